package com.valdato.snuppsdroid.infrastructure;

import androidx.annotation.Nullable;

/**
 * Direction of a sort. NONE is for orders that have no direction, such as manual order.
 */
public enum SortDirection {
    ASCENDING, DESCENDING, NONE;

    /**
     * @param descending the stored "descending" flag; null (no flag) gives NONE.
     */
    public static SortDirection from(@Nullable Boolean descending) {
        if (descending == null) {
            return NONE;
        }
        return descending ? DESCENDING : ASCENDING;
    }
}
