/*
 * Sort orders for member searches. findByName needs an exact, case-sensitive match, so "latest"
 * finds nothing; any miss, including null, logs a warning and returns null.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.LogUtil;

public enum MemberSearchSortType
{
    TRENDING,
    LATEST,
    DISCOVER;

    public static MemberSearchSortType findByName(String searchTypeName) {
        for (MemberSearchSortType type : values()) {
            if (type.toString().equals(searchTypeName)) {
                return type;
            }
        }

        LogUtil.warn("MemberSearchSortType - type not found " + searchTypeName);

        return null;
    }
}
