/*
 * Single-method contract through which a screen receives the current search text to filter its
 * content.
 */
package com.valdato.snuppsdroid.fragment;

import org.jetbrains.annotations.NotNull;

public interface Searchable {
    void setSearchExpr(@NotNull String searchExpr);
}
