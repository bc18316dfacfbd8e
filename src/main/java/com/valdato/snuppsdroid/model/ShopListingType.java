/*
 * Maps the three listing kinds to and from their text forms, such as "FixedPriceItem": fromValue
 * finds a kind by its text, and getValue returns it.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public enum ShopListingType {
    AUCTION("Auction"),
    FIXED_PRICE_ITEM("FixedPriceItem"),
    AVAILABLE_FOR_OFFER("AvailableForOffer")
    ;

    private final String value;

    ShopListingType(String value) {
        this.value = value;
    }

    @Nullable
    public static ShopListingType fromValue(String value) {
        return fromValue(value, null);
    }

    @Nullable
    public static ShopListingType fromValue(String value, @Nullable ShopListingType defaultValue) {
        if (StringUtil.isNullOrWhitespace(value)) {
            // defaults
            return defaultValue;
        }

        // Comparison ignores case, so "auction" gives AUCTION. defaultValue is used only for null
        // or whitespace text and is not consulted for non-blank text.
        return IterableUtil.find(
                values(),
                x -> x.getValue().equalsIgnoreCase(value));
    }


    public final String getValue() {
        return this.value;
    }
}
