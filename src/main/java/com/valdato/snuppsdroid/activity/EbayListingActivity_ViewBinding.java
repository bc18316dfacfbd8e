/*
 * Fills EbayListingActivity's view fields with views looked up by id under a root view, attaches
 * click handlers to three of them, and undoes both in unbind. Each lookup goes through
 * ButterKnife's Utils, which throws if a required id is missing or the view has the wrong type.
 * The three clickable views are also kept in this object so that unbind can detach their
 * listeners. unbind can run only once, because a second call finds target already null and throws.
 */
package com.valdato.snuppsdroid.activity;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;

public class EbayListingActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeated unbind is
   * detected.
   */
  private EbayListingActivity target;

  /**
   * Kept only so unbind can remove this view's click listener after the activity's own field has
   * been cleared.
   */
  private View prevButtonView;

  private View nextButtonView;

  private View actionCloseView;

  /**
   * Uses the window's decor view as the root, so every id is searched across the whole window.
   */
  @UiThread
  public EbayListingActivity_ViewBinding(EbayListingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EbayListingActivity_ViewBinding(final EbayListingActivity target, View source) {
    this.target = target;

    View view;
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressBar'", ProgressBar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
    // One lookup serves two purposes: castView assigns the view to the field, and the same view
    // gets the click listener. That is why the error text names both the field and the method.
    view = Utils.findRequiredView(source, R.id.prevButton, "field 'prevButton' and method 'onNavigationButtonClick'");
    target.prevButton = Utils.castView(view, R.id.prevButton, "field 'prevButton'", ImageButton.class);
    prevButtonView = view;
    // ButterKnife's DebouncingOnClickListener filters out rapid repeated clicks before it calls
    // doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationButtonClick(p0);
      }
    });
    // Both navigation buttons call the same onNavigationButtonClick, and the clicked view is
    // passed in, so that view is the only thing telling the two apart.
    view = Utils.findRequiredView(source, R.id.nextButton, "field 'nextButton' and method 'onNavigationButtonClick'");
    target.nextButton = Utils.castView(view, R.id.nextButton, "field 'nextButton'", Button.class);
    nextButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNavigationButtonClick(p0);
      }
    });
    target.monthlySellingLimitValue = Utils.findRequiredViewAsType(source, R.id.monthly_selling_limit_value, "field 'monthlySellingLimitValue'", TextView.class);
    target.monthlySellingLimitItems = Utils.findRequiredViewAsType(source, R.id.monthly_selling_limit_items, "field 'monthlySellingLimitItems'", TextView.class);
    target.monthlySellingLimitContainer = Utils.findRequiredViewAsType(source, R.id.monthly_selling_limit_container, "field 'monthlySellingLimitContainer'", FrameLayout.class);
    // Unlike the navigation handler, onClose is called without the clicked view.
    view = Utils.findRequiredView(source, R.id.action_close, "field 'actionClose' and method 'onClose'");
    target.actionClose = Utils.castView(view, R.id.action_close, "field 'actionClose'", ImageButton.class);
    actionCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClose();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.listing_title, "field 'title'", TextView.class);
    target.actionButton = Utils.findRequiredViewAsType(source, R.id.action_button, "field 'actionButton'", Button.class);
    target.bottomButtonContainer = Utils.findRequiredViewAsType(source, R.id.bottom_button_container, "field 'bottomButtonContainer'", ConstraintLayout.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appBarLayout'", AppBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingActivity target = this.target;
    // Guard against a second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressBar = null;
    target.container = null;
    target.prevButton = null;
    target.nextButton = null;
    target.monthlySellingLimitValue = null;
    target.monthlySellingLimitItems = null;
    target.monthlySellingLimitContainer = null;
    target.actionClose = null;
    target.title = null;
    target.actionButton = null;
    target.bottomButtonContainer = null;
    target.appBarLayout = null;

    // Listeners are cleared through the views kept in this object, because the matching activity
    // fields were already nulled above.
    prevButtonView.setOnClickListener(null);
    prevButtonView = null;
    nextButtonView.setOnClickListener(null);
    nextButtonView = null;
    actionCloseView.setOnClickListener(null);
    actionCloseView = null;
  }
}
