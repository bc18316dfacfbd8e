/*
 * Binds and later releases the eight views of an eBay listing details view holder: the constructor
 * finds each required child of the source view by id, checks its type and stores it on the target,
 * and unbind sets those fields back to null. The constructor must run before unbind. Unbind works
 * once per binding, because a second call finds the target already cleared and throws.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

/**
 * Generated class from Butter Knife. Do not modify; changes will be overwritten by the processor.
 */
public final class ItemEbayListingDetailsViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound view holder until unbind; null afterwards marks the binding as cleared.
   */
  private ItemEbayListingDetailsViewHolder target;

  @UiThread
  public ItemEbayListingDetailsViewHolder_ViewBinding(ItemEbayListingDetailsViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is missing from the source view or the
    // view has a different class, so a layout lacking any of these eight views cannot bind at all.
    target.priceTextView = Utils.findRequiredViewAsType(source, R.id.price, "field 'priceTextView'", TextView.class);
    target.priceValueTextView = Utils.findRequiredViewAsType(source, R.id.price_value, "field 'priceValueTextView'", TextView.class);
    target.endDateTextView = Utils.findRequiredViewAsType(source, R.id.end_date, "field 'endDateTextView'", TextView.class);
    target.endDateValueTextView = Utils.findRequiredViewAsType(source, R.id.end_date_value, "field 'endDateValueTextView'", TextView.class);
    target.endListingButton = Utils.findRequiredViewAsType(source, R.id.end_listing, "field 'endListingButton'", TitledImageButton.class);
    target.viewOnEbayButton = Utils.findRequiredViewAsType(source, R.id.view_on_ebay, "field 'viewOnEbayButton'", TitledImageButton.class);
    target.manageListingButton = Utils.findRequiredViewAsType(source, R.id.manage_listing, "field 'manageListingButton'", TitledImageButton.class);
    target.relistButton = Utils.findRequiredViewAsType(source, R.id.relist, "field 'relistButton'", TitledImageButton.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is nulled before the views are released, so
    // any later unbind call hits the exception below.
    final ItemEbayListingDetailsViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    // Clearing every field drops the holder's references to the views once the binding is
    // released.
    target.priceTextView = null;
    target.priceValueTextView = null;
    target.endDateTextView = null;
    target.endDateValueTextView = null;
    target.endListingButton = null;
    target.viewOnEbayButton = null;
    target.manageListingButton = null;
    target.relistButton = null;
  }
}
