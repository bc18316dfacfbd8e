/*
 * Three sort orders: manual, by title, or most recent first.
 */
package com.valdato.snuppsdroid.model;

public enum MyStuffSortType {
    MANUAL,
    TITLE,
    MOST_RECENT
}
