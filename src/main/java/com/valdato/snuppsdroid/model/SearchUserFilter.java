/*
 * User search filters, each holding a non-null string value that getValue returns.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

public enum SearchUserFilter {

    ALL (""),
    FOLLOWING("following");

    @NonNull
    private final String value ;

    SearchUserFilter(@NonNull String value) {
        this.value = value;
    }

    @NonNull
    public final String getValue(){return value;}
}
