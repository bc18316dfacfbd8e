/*
 * Holds buyer-side data for one active eBay listing. ItemListingBuyerModel builds it only when the
 * listing has a type and a start time, and it passes a fixed price only for FIXED_PRICE_ITEM
 * listings.
 */
package com.valdato.snuppsdroid.presentation.item.model.buyer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.ShopListingType;

public final class EbayListingBuyerModel {

  @NonNull public final EbayShopListing listing;
  @NonNull public final ShopListingType listingType;
  public final String lastBidPrice;
  @Nullable public final Integer bidCount;
  @Nullable public final String fixedPrice;
  public final long listingStartDate;

  public EbayListingBuyerModel(@NonNull EbayShopListing listing,
                               @NonNull ShopListingType listingType,
                               Integer bidCount,
                               String fixedPrice,
                               long listingStartDate
  ) {
    this.listing = listing;
    this.listingType = listingType;
    this.bidCount = bidCount;
    this.fixedPrice = fixedPrice;
    this.listingStartDate = listingStartDate;
    // Derived from the listing itself: for an AUCTION, the listing's formatted price serves as the
    // last bid price; for every other type it stays null.
    lastBidPrice = (listingType == ShopListingType.AUCTION) ? listing.getPriceFormatted() : null;
  }
}
