/*
 * Filters for member searches. findByName matches ignoring case, lowercasing both sides with
 * Locale.US so results don't vary with device locale; null input returns null silently, and an
 * unknown name logs a warning and returns null.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.util.LogUtil;

import java.util.Locale;

public enum MemberSearchFilterType
{
    ALL,
    ADMIN,
    FRIEND,
    MEMBER;

    @Nullable
    public static MemberSearchFilterType findByName(String filterName) {

        if (filterName == null) {
            return null;
        }

        for (MemberSearchFilterType filter : values()) {
            if (filter.toString().toLowerCase(Locale.US).equals(filterName.toLowerCase(Locale.US))) {
                return filter;
            }
        }

        LogUtil.warn("MemberSearchFilterType - type not found " + filterName);

        return null;
    }
}
