/*
 * Binds the submitted fragment's views and connects its OK button to onActionOk. The constructor
 * fills the fragment's fields from the root view and registers a debounced click listener.
 * unbind() clears the fields and removes that listener. A binding can be unbound only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class EbayListingItemSubmittedFragment_ViewBinding implements Unbinder {
  private EbayListingItemSubmittedFragment target;

  /**
   * Kept so unbind() can remove the click listener from the same view it was set on.
   */
  private View actionOkView;

  @UiThread
  public EbayListingItemSubmittedFragment_ViewBinding(final EbayListingItemSubmittedFragment target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    target.titleListingCompletion = Utils.findRequiredViewAsType(source, R.id.title_listing_completion, "field 'titleListingCompletion'", TextView.class);
    target.messageListingCompletion = Utils.findRequiredViewAsType(source, R.id.message_listing_completion, "field 'messageListingCompletion'", TextView.class);
    target.actionLearnMore = Utils.findRequiredViewAsType(source, R.id.action_learn_more, "field 'actionLearnMore'", Button.class);
    // The view is fetched as a plain View for the listener and cast separately for the field. The
    // description names both the field and the method so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.action_ok, "field 'actionOk' and method 'onActionOk'");
    target.actionOk = Utils.castView(view, R.id.action_ok, "field 'actionOk'", Button.class);
    actionOkView = view;
    // The debouncing listener ignores a rapid repeat tap, so one burst of taps does not call
    // onActionOk (and finish) more than once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onActionOk(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // this.target is cleared first so that a second unbind() throws.
    EbayListingItemSubmittedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.titleListingCompletion = null;
    target.messageListingCompletion = null;
    target.actionLearnMore = null;
    target.actionOk = null;

    // Removing the listener drops the view's reference to the fragment through the anonymous
    // class.
    actionOkView.setOnClickListener(null);
    actionOkView = null;
  }
}
