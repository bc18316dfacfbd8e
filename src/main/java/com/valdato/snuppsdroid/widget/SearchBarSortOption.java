/*
 * Describes one sort choice: a string resource for its label, a value of any type, a sort
 * direction and a selected flag. Without explicit arguments the direction is ascending and the
 * option starts unselected. Re-selecting an option that is already selected, with switching
 * requested, flips between ascending and descending, and NONE never changes.
 */
package com.valdato.snuppsdroid.widget;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.infrastructure.SortDirection;

public class SearchBarSortOption<TValue> {
    private
    @StringRes
    int textResourceId;

    private boolean selected;

    private SortDirection sortDirection;

    private TValue value;

    public SearchBarSortOption(
            @StringRes int textResourceId,
            @NonNull TValue value) {
        this(textResourceId, value, SortDirection.ASCENDING);
    }

    public SearchBarSortOption(
            @StringRes int textResourceId,
            @NonNull TValue value,
            SortDirection sortDirection) {
        this(textResourceId, value, sortDirection, false);
    }

    public SearchBarSortOption(
            @StringRes int textResourceId,
            @NonNull TValue value,
            SortDirection sortDirection,
            boolean selected) {
        this.textResourceId = textResourceId;
        this.sortDirection = sortDirection;
        this.selected = selected;
        this.value = value;
    }

    @NonNull
    public TValue getValue() {
        return value;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        setSelected(selected, false);
    }

    /**
     * The switch checks the state before the update, so only an option that was already selected
     * flips; for example, a selected ASCENDING option given setSelected(true, true) becomes
     * DESCENDING.
     */
    public void setSelected(boolean selected, boolean switchSortDirection) {
        if (this.selected && switchSortDirection) {
            switchSortDirection();
        }

        this.selected = selected;
    }

    public int getTextResourceId() {
        return textResourceId;
    }

    public SortDirection getSortDirection() {
        return sortDirection;
    }

    public void setSortDirection(SortDirection sortDirection) {
        this.sortDirection = sortDirection;
    }

    /**
     * Compares by reference with ==, not with equals.
     */
    public boolean is(TValue value) {
        return this.value == value;
    }

    private void switchSortDirection() {
        if (sortDirection == SortDirection.NONE) {
            return;
        }

        this.sortDirection = sortDirection == SortDirection.ASCENDING
                ? SortDirection.DESCENDING
                : SortDirection.ASCENDING;
    }
}
