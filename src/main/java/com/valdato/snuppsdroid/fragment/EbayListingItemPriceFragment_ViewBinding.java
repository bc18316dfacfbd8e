/*
 * Binds each annotated view field of EbayListingItemPriceFragment to the view with the matching id
 * in the inflated layout, and clears them again on unbind. The constructor fills all nine fields
 * at once, and ButterKnife's findRequired helpers throw when a view is missing or, for the typed
 * lookups, of another class, naming the field in the message.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SellingTypeButton;

public class EbayListingItemPriceFragment_ViewBinding implements Unbinder {
  private EbayListingItemPriceFragment target;

  @UiThread
  public EbayListingItemPriceFragment_ViewBinding(EbayListingItemPriceFragment target, View source) {
    this.target = target;

    target.fixedPriceButton = Utils.findRequiredViewAsType(source, R.id.fixed_price_button, "field 'fixedPriceButton'", SellingTypeButton.class);
    target.auctionButton = Utils.findRequiredViewAsType(source, R.id.auction_button, "field 'auctionButton'", SellingTypeButton.class);
    // endsTimeLayout is used only as a plain View, so no type check is made.
    target.endsTimeLayout = Utils.findRequiredView(source, R.id.ends_time_layout, "field 'endsTimeLayout'");
    target.endsTime = Utils.findRequiredViewAsType(source, R.id.ends_time, "field 'endsTime'", TextView.class);
    target.sellingStartingPriceLabel = Utils.findRequiredViewAsType(source, R.id.selling_price, "field 'sellingStartingPriceLabel'", TextView.class);
    target.sellingStartingPrice = Utils.findRequiredViewAsType(source, R.id.selling_price_value, "field 'sellingStartingPrice'", EditText.class);
    target.sellingStartingPriceCurrency = Utils.findRequiredViewAsType(source, R.id.selling_price_currency, "field 'sellingStartingPriceCurrency'", TextView.class);
    target.itemLocation = Utils.findRequiredViewAsType(source, R.id.item_location, "field 'itemLocation'", EditText.class);
    target.payPalEmailAddress = Utils.findRequiredViewAsType(source, R.id.paypal_email_address, "field 'payPalEmailAddress'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingItemPriceFragment target = this.target;
    // A second unbind throws, because the target reference is dropped on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields releases the fragment's references to the destroyed views, so they read
    // null after onDestroyView until the next bind.
    target.fixedPriceButton = null;
    target.auctionButton = null;
    target.endsTimeLayout = null;
    target.endsTime = null;
    target.sellingStartingPriceLabel = null;
    target.sellingStartingPrice = null;
    target.sellingStartingPriceCurrency = null;
    target.itemLocation = null;
    target.payPalEmailAddress = null;
  }
}
