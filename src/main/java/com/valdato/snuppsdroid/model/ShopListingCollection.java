/*
 * Exposes a non-null, change-tracked list of shop listings.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

public interface ShopListingCollection {
    @NonNull
    ChangeModelList<ShopListing> getShopListings();
}
