/*
 * Enumerates the offer states of a shop listing, each tied to the string value used to parse it.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.util.StringUtil;

public enum ShopListingOfferStatus {
    NOT_OFFERED("NOT_OFFERED"),
    OFFERED("OFFERED"),
    WITHDRAWN("WITHDRAWN"),
    ACCEPTED("ACCEPTED"),
    REJECTED("REJECTED");

    private final String value;

    ShopListingOfferStatus(String value) {
        this.value = value;
    }

    @Nullable
    public static ShopListingOfferStatus fromValue(final String value) {
        return fromValue(value, null);
    }

    @Nullable
    public static ShopListingOfferStatus fromValue(final String value, @Nullable final ShopListingOfferStatus defaultValue) {
        // Null or whitespace-only input returns the default, which is null in the one-argument
        // form. Other input is matched case-insensitively, so "offered" yields OFFERED. The
        // default applies only to blank input.
        if (StringUtil.isNullOrWhitespace(value)) {
            return defaultValue;
        }
        return IterableUtil.find(values(), input -> input.getValue().equalsIgnoreCase(value));
    }

    public final String getValue() {
        return value;
    }
}
