/*
 * Holds an immutable seller-side view of a Valdato listing, with its status, offer count, offers
 * and creation time all supplied by the caller rather than read from the listing.
 * ItemListingSellerModel fills it from an active listing and that listing's Offers.
 */
package com.valdato.snuppsdroid.presentation.item.model.seller;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.Offers;
import com.valdato.snuppsdroid.model.ShopListingStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;

/**
 * Seller-side view of an active Valdato listing together with its offers.
 */
public final class ValdatoListingSellerModel
{
    @NonNull public final ValdatoShopListing listing;
    @NonNull public final ShopListingStatus listingStatus;
    /**
     * Stored apart from offers; ItemListingSellerModel passes offers.getTotalCount() here.
     */
    public final int offerCount;
    public final long created;


    @NonNull public final Offers offers;

    public ValdatoListingSellerModel(@NonNull ValdatoShopListing valdatoShopListing,
            @NonNull ShopListingStatus shopListingStatus,
            int offerCount,
            @NonNull Offers offers,
            long created)
    {
        this.listing = valdatoShopListing;
        this.listingStatus = shopListingStatus;
        this.offerCount = offerCount;
        this.offers = offers;
        this.created = created;
    }

    @NonNull
    public String getCurrencyCode()
    {
        // Checks the listing's currency code through Contracts before returning it, since callers
        // rely on a non-null result.
        Contracts.ensureNonNull(listing.getCurrencyCode(), "CurrencyCode here should not be null");
        return listing.getCurrencyCode();
    }
}
