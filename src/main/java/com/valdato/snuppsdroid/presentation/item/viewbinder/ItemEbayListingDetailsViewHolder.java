/*
 * Shows the price, end date and action buttons for one eBay listing, with its views bound by id in
 * the constructor. setListingType picks which buttons appear and which price and end-date titles
 * to use from the model's status, type and flags. The binder passes in the price string and the
 * end time, and attaches the button click handlers, which may be null.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ShopListingType;
import com.valdato.snuppsdroid.presentation.item.model.seller.EbayListingSellerModel;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.text.DateFormats;

public final class ItemEbayListingDetailsViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_ebay_listing_details_layout;

    @BindView(R.id.end_listing) TitledImageButton endListingButton;
    @BindView(R.id.view_on_ebay) TitledImageButton viewOnEbayButton;
    @BindView(R.id.manage_listing) TitledImageButton manageListingButton;
    @BindView(R.id.relist) TitledImageButton relistButton;
    @BindView(R.id.price) TextView priceTextView;
    @BindView(R.id.price_value) TextView priceValueTextView;
    @BindView(R.id.end_date) TextView endDateTextView;
    @BindView(R.id.end_date_value) TextView endDateValueTextView;

    public ItemEbayListingDetailsViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void setOnEndListingClickListener(View.OnClickListener listener){
        endListingButton.setOnClickListener(listener);
    }

    public void setOnViewOnEBayClickListener(View.OnClickListener listener){
        viewOnEbayButton.setOnClickListener(listener);
    }

    public void setOnManageListingClicked(View.OnClickListener listener){
        manageListingButton.setOnClickListener(listener);
    }

    public void setOnRelistClicked(View.OnClickListener listener){
        relistButton.setOnClickListener(listener);
    }

    /**
     * An ended listing shows only the relist button and leaves the title texts unchanged.
     */
    public void setListingType(@NonNull EbayListingSellerModel model) {

        ShopListingType type = model.listingType;
        if (model.listingStatus == ShopListingStatus.ENDED){
            endListingButton.setVisibility(View.GONE);
            manageListingButton.setVisibility(View.GONE);
            viewOnEbayButton.setVisibility(View.GONE);
            relistButton.setVisibility(View.VISIBLE);
        }
        else {
            // Listing types other than these two leave the price and end-date titles unchanged.
            switch (type) {
                case AUCTION:
                    // An auction with no bids is titled as a starting price; after the first bid,
                    // it becomes the last bid.
                    priceTextView.setText(model.bidCount == 0 ? R.string.listing_auction_starting_price_title : R.string.listing_auction_last_bid_title);
                    endDateTextView.setText(R.string.listing_auction_ends_title);
                    break;
                case FIXED_PRICE_ITEM:
                    priceTextView.setText(R.string.listing_selling_price_title);
                    endDateTextView.setText(R.string.listing_auction_ends_title);
                    break;
            }

            // End is offered only when the listing can be ended but not managed. INVISIBLE rather
            // than GONE keeps the button's space, so the layout does not shift.
            endListingButton.setVisibility((model.canEnd && !model.canManage) ? View.VISIBLE : View.INVISIBLE);
            manageListingButton.setVisibility(model.canManage ?  View.VISIBLE : View.INVISIBLE);
            viewOnEbayButton.setVisibility(View.VISIBLE);
            relistButton.setVisibility(View.GONE);
        }
    }

    public void setPrice(String price) {
        priceValueTextView.setText(price);
    }

    /**
     * The end time in milliseconds is formatted with DateTimeUtil in the DAYS_AGO_AT_TIME format.
     */
    public void setEndDate(long endTimeMillis) {
        Context context = itemView.getContext();
        CharSequence endDateValue = DateTimeUtil.format(context, DateFormats.DAYS_AGO_AT_TIME, endTimeMillis);
        endDateValueTextView.setText(endDateValue);
    }
}
