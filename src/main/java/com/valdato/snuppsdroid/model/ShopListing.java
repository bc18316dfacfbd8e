/*
 * Describes a shop listing with a nullable status and type, a non-null id and a
 * ShopListingAuthority. The type may be unset but cannot be set to null.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;

public interface ShopListing extends Model {
    @Nullable
    ShopListingStatus getListingStatus();

    void setListingStatus(@Nullable ShopListingStatus listingStatus);

    @Nullable
    ShopListingType getListingType();

    void setListingType(@NonNull ShopListingType listingType);

    @NonNull
    ShopListingAuthority getAuthority();

    @NonNull
    String getListingId();
}
