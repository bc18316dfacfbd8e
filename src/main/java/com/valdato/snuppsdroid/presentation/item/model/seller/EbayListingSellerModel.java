/*
 * Builds a display snapshot of a seller's eBay listing. The constructor copies the listing's type,
 * status, bid count and start and end times. It puts the formatted price into either the auction
 * field or the fixed-price field. It also asks ShopListingBusinessLogic once whether the listing
 * can be ended, and whether it can be managed in the EDIT_ITEM context. ItemListingSellerModel
 * creates instances through the package-private constructor after checking that the time fields
 * are present.
 */
package com.valdato.snuppsdroid.presentation.item.model.seller;

import android.content.res.Resources;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.shop.ShopListingBusinessLogic;
import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ShopListingType;

public final class EbayListingSellerModel
{
    @NonNull public final EbayShopListing listing;
    @NonNull public final ShopListingType listingType;
    @NonNull public final ShopListingStatus listingStatus;
    @Nullable public final Integer bidCount;
    @Nullable public final String lastBidPrice;
    @Nullable public final String fixedPrice;
    public final long listingStartDate;
    public final long listingEndDate;
    public final boolean canEnd;
    public final boolean canManage;
    /**
     * Holds the caller's eBay item status id unchanged; the listing is never consulted for it.
     */
    public final int appearance;

    EbayListingSellerModel(@NonNull EbayShopListing ebayListing, int ebayItemStatusId)
    {
        Contracts.ensureNonNull(ebayListing, "listing cannot be null.");
        Contracts.ensureNonNull(ebayListing.getListingType(), "listing type cannot be null.");
        Contracts.ensureNonNull(ebayListing.getListingStatus(), "listing status cannot be null.");

        final String formattedPrice = ebayListing.getPriceFormatted();
        final ShopListingBusinessLogic businessLogic = new ShopListingBusinessLogic(ebayListing);
        this.appearance = ebayItemStatusId;
        this.listing = ebayListing;
        this.listingType = ebayListing.getListingType();
        this.listingStatus = ebayListing.getListingStatus();
        this.bidCount = ebayListing.getBidCount();
        // At most one price field is set: an auction fills lastBidPrice, a fixed-price item fills
        // fixedPrice, and any other type leaves both null.
        this.lastBidPrice = listingType == ShopListingType.AUCTION ? formattedPrice : null;
        this.fixedPrice = listingType == ShopListingType.FIXED_PRICE_ITEM ? formattedPrice : null;
        // Start and end times are unboxed into long fields, which is why ItemListingSellerModel
        // rejects listings lacking either before calling here.
        this.listingStartDate = ebayListing.getStartTime();
        this.listingEndDate = ebayListing.getEndTime();
        this.canEnd = businessLogic.canEnd();
        this.canManage = businessLogic.canManage(ShopListingBusinessLogic.Where.EDIT_ITEM);
    }

    /**
     * bidCount is both the plural quantity and the format argument, so 3 selects the matching
     * plural form and prints 3; it is unboxed, so call this only when bidCount is non-null.
     */
    public String getBidCountFormatted(@NonNull Resources resources)
    {
        return resources.getQuantityString(R.plurals.listing_auction_bid_count_title,
                bidCount, bidCount);
    }
}
