/*
 * Adds the close button of the product search view to the base search sheet's bindings and routes
 * its clicks to onCloseClicked. The base constructor binds the shared views first. unbind clears
 * the close button, then hands over to the base unbind.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;

import androidx.annotation.UiThread;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EbayListingProductSearchView_ViewBinding extends EbayListingSearchBottomSheetView_ViewBinding {
  private EbayListingProductSearchView target;

  private View closeButtonView;

  @UiThread
  public EbayListingProductSearchView_ViewBinding(EbayListingProductSearchView target) {
    this(target, target);
  }

  @UiThread
  public EbayListingProductSearchView_ViewBinding(final EbayListingProductSearchView target,
      View source) {
    super(target, source);

    // Kept apart from the base class's private target, so this unbind can detect a repeated call
    // by itself.
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.action_close, "field 'closeButton' and method 'onCloseClicked'");
    target.closeButton = Utils.castView(view, R.id.action_close, "field 'closeButton'", ImageButton.class);
    closeButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onCloseClicked();
      }
    });
  }

  @Override
  public void unbind() {
    EbayListingProductSearchView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.closeButton = null;

    closeButtonView.setOnClickListener(null);
    closeButtonView = null;

    // Runs last and clears the shared views; it also throws on a second call.
    super.unbind();
  }
}
