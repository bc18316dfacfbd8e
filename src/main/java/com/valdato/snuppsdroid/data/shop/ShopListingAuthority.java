/*
 * Lists the listing authorities, each with a lowercase value and a display name. The value serves
 * as JSON and preference key elsewhere in this package. fromValue turns a string into a constant,
 * giving null for null input. fromValueExact throws NullPointerException on null and
 * IllegalArgumentException when nothing matches.
 */
package com.valdato.snuppsdroid.data.shop;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;

public enum ShopListingAuthority {
    EBAY("ebay", "eBay"),
    VALDATO("valdato", "Valdato");

    private final String value;
    private final String displayName;

    ShopListingAuthority(String value, String displayName) {
        this.value = value;
        this.displayName = displayName;
    }

    public final String getValue() {
        return this.value;
    }

    public final String getDisplayName() {
        return displayName;
    }

    @Nullable
    public static ShopListingAuthority fromValue(String value) {
        if (value == null) {
            return null;
        } else {
            // Matching ignores case, so "EBAY" and "Ebay" both map to EBAY.
            return IterableUtil.find(values(), authority -> authority.getValue().equalsIgnoreCase(value));
        }
    }

    @NonNull
    public static ShopListingAuthority fromValueExact(String value) {
        if (value == null) {
            throw new NullPointerException("value == null");
        } else {
            ShopListingAuthority type = IterableUtil.find(values(), authority -> authority.getValue().equalsIgnoreCase(value));
            if (type == null) {
                throw new IllegalArgumentException(value + " is not an enum type.");
            } else {
                return type;
            }
        }
    }
}
