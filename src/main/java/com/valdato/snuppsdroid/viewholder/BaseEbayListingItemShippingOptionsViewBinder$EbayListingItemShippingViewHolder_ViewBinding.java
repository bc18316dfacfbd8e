/*
 * Connects the shipping view holder's three view fields to views found under a source view, and
 * clears them again on unbind. The title and subtitle must be in the layout, while the check box
 * may be missing and is then left null.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class BaseEbayListingItemShippingOptionsViewBinder$EbayListingItemShippingViewHolder_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can clear the holder's fields; it is set to null by the first unbind.
   */
  private BaseEbayListingItemShippingOptionsViewBinder.EbayListingItemShippingViewHolder target;

  @UiThread
  public BaseEbayListingItemShippingOptionsViewBinder$EbayListingItemShippingViewHolder_ViewBinding(BaseEbayListingItemShippingOptionsViewBinder.EbayListingItemShippingViewHolder target,
      View source) {
    this.target = target;

    target.shippingTitle = Utils.findRequiredViewAsType(source, R.id.shipping_title, "field 'shippingTitle'", TextView.class);
    target.shippingSubTitle = Utils.findRequiredViewAsType(source, R.id.shipping_sub_title, "field 'shippingSubTitle'", TextView.class);
    target.checkBox = Utils.findOptionalViewAsType(source, R.id.check_box, "field 'checkBox'", CheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseEbayListingItemShippingOptionsViewBinder.EbayListingItemShippingViewHolder target = this.target;
    // A second unbind call fails here instead of silently doing nothing, because the target was
    // dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.shippingTitle = null;
    target.shippingSubTitle = null;
    target.checkBox = null;
  }
}
