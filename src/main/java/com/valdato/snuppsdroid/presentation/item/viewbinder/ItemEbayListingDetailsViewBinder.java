/*
 * Connects one EbayListingSellerModel to the listing details layout: it supplies the layout,
 * creates the holder, and pushes the model's listing type, price and end date into it when
 * binding. Four optional ViewHolderClickListeners are kept on the binder. At bind time each one is
 * wrapped in a View.OnClickListener that passes the clicked view together with this binder.
 * Listeners must be set before bindViewHolder runs to take effect on that bind.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.presentation.item.model.seller.EbayListingSellerModel;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class ItemEbayListingDetailsViewBinder extends TypedDataBinder<EbayListingSellerModel, ItemEbayListingDetailsViewHolder> {

    /**
     * Each listener may be null, in which case its button gets no click handler on the next bind.
     */
    private ViewHolderClickListener<ItemEbayListingDetailsViewBinder> endListingClickListener;
    private ViewHolderClickListener<ItemEbayListingDetailsViewBinder> viewOnEBayClickListener;
    private ViewHolderClickListener<ItemEbayListingDetailsViewBinder> manageListingClickListener;
    private ViewHolderClickListener<ItemEbayListingDetailsViewBinder> relistClickListener;

    public ItemEbayListingDetailsViewBinder(EbayListingSellerModel model) {
        super(model);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_ebay_listing_details_layout;
    }

    @Override
    public ItemEbayListingDetailsViewHolder newViewHolder(View view) {
        return new ItemEbayListingDetailsViewHolder(view);
    }

    /**
     * A null wrapper is passed for each missing listener, which clears any handler a reused holder
     * kept from an earlier bind.
     */
    @Override
    public void bindViewHolder(ItemEbayListingDetailsViewHolder viewHolder) {
        final EbayListingSellerModel model = getModel();

        viewHolder.setListingType(model);
        // Auctions show the last bid price; every other listing type shows the fixed price.
        viewHolder.setPrice(model.listingType == ShopListingType.AUCTION ? model.lastBidPrice : model.fixedPrice);
        viewHolder.setEndDate(model.listingEndDate);

        View.OnClickListener endClickListener = null;
        if (endListingClickListener != null) {
            // The lambda reads the field at click time, so replacing the listener after binding
            // changes which callback runs.
            endClickListener = view -> endListingClickListener.onClick(view, this);
        }
        viewHolder.setOnEndListingClickListener(endClickListener);

        View.OnClickListener viewOnEBayClickListener = null;
        if (this.viewOnEBayClickListener != null){
            viewOnEBayClickListener = view -> this.viewOnEBayClickListener.onClick(view, this);
        }
        viewHolder.setOnViewOnEBayClickListener(viewOnEBayClickListener);

        View.OnClickListener manageListingClickListener = null;
        if (this.manageListingClickListener != null){
            manageListingClickListener = view -> this.manageListingClickListener.onClick(view, this);
        }
        viewHolder.setOnManageListingClicked(manageListingClickListener);

        View.OnClickListener relistClickListener = null;
        if (this.relistClickListener != null){
            relistClickListener = view -> this.relistClickListener.onClick(view, this);
        }
        viewHolder.setOnRelistClicked(relistClickListener);
    }

    public void setOnEndListingClickListener(ViewHolderClickListener<ItemEbayListingDetailsViewBinder> endListingClickListener) {
        this.endListingClickListener = endListingClickListener;
    }

    public void setOnViewOnEBayClickListener(ViewHolderClickListener<ItemEbayListingDetailsViewBinder> viewOnEBayClickListener) {
        this.viewOnEBayClickListener = viewOnEBayClickListener;
    }

    public void setOnManageListingClickListener(ViewHolderClickListener<ItemEbayListingDetailsViewBinder> manageListingClickListener) {
        this.manageListingClickListener = manageListingClickListener;
    }

    public void setOnRelistClickListener(ViewHolderClickListener<ItemEbayListingDetailsViewBinder> relistClickListener) {
        this.relistClickListener = relistClickListener;
    }
}
