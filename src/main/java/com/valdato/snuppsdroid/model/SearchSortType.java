/*
 * Sort options; each value is sent as the sort parameter, and NONE carries a null value.
 */
package com.valdato.snuppsdroid.model;

public enum SearchSortType {
    NONE(null),
    TRENDING("trending"),
    LATEST("latest"),
    ALPHABETIC("az");

    private final String value;

    SearchSortType(String value) {
        this.value = value;
    }

    public final String getValue() {
        return value;
    }
}
