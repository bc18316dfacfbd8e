package com.valdato.snuppsdroid.infrastructure.preferences;

/**
 * What a recent-search entry points at: a typed query, or one of the model kinds it was picked
 * from.
 */
public enum SearchHistoryType {
    QUERY, USER, ITEM, SHELF, SNUPPDATE, GROUP
}
