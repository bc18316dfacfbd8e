/*
 * Maps the three listing states to and from their text forms: fromValue finds a state by its text,
 * and getValue returns that text.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public enum ShopListingStatus {
    ACTIVE("Active"),
    SOLD("Sold"),
    ENDED("Ended")
    ;

    private final String value;

    ShopListingStatus(String value) {
        this.value = value;
    }

    @Nullable
    public static ShopListingStatus fromValue(String value) {
        return fromValue(value, null);
    }
    
    @Nullable
    public static ShopListingStatus fromValue(String value, @Nullable ShopListingStatus defaultValue) {
        if (StringUtil.isNullOrWhitespace(value)) {
            // defaults
            return defaultValue;
        }

        // Matching ignores case, so "sold" and "SOLD" both give SOLD. A non-blank text that
        // matches nothing gets no default, only what find yields.
        return IterableUtil.find(
                values(),
                x -> x.getValue().equalsIgnoreCase(value));
    }

    public final String getValue() {
        return this.value;
    }
}
