/*
 * Wraps a Valdato listing for buyer screens and resolves the offer state once, at construction.
 * Readers therefore always get a non-null offerStatus, even when no offer exists.
 */
package com.valdato.snuppsdroid.presentation.item.model.buyer;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.model.Offer;
import com.valdato.snuppsdroid.model.ShopListingOfferStatus;
import com.valdato.snuppsdroid.model.ValdatoShopListing;

/**
 * Buyer-side data for an active Valdato listing, together with the buyer's offer if there is one.
 */
public final class ValdatoListingBuyerModel {

  @NonNull public final ValdatoShopListing listing;
  public final long listingCreated;
  @Nullable
  public final Offer offer;
  @NonNull public final ShopListingOfferStatus offerStatus;
  public final Long offerUpdatedDate;

  public ValdatoListingBuyerModel(@NonNull ValdatoShopListing listing, long listingCreated, @Nullable Offer offer) {
    this.listing = listing;
    this.listingCreated = listingCreated;
    this.offer = offer;
    // With no offer, the status falls back to NOT_OFFERED and the update date to null, which keeps
    // offerStatus non-null as its annotation states.
    if (offer == null) {
      offerStatus = ShopListingOfferStatus.NOT_OFFERED;
      offerUpdatedDate = null;
    }
    else {
      offerStatus = offer.getOfferStatus();
      offerUpdatedDate = offer.getLastUpdated();
    }
  }

  @NonNull
  public final String getListingId() {
    return listing.getListingId();
  }

  @NonNull
  public final String getCurrencyCode() {
    // The getter is annotated non-null, so the currency code is checked through Contracts before
    // it is returned.
    Contracts.ensureNonNull(listing.getCurrencyCode(), "CurrencyCode here should not be null");
    return listing.getCurrencyCode();
  }
}
