/*
 * Maps a group-shareable object to one of four kinds so view models can show what is attached,
 * with NONE covering both nothing and unknown kinds.
 */
package com.valdato.snuppsdroid.presentation.group.viewmodel;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;

public enum SelectedContentType {
    NONE,
    ITEM,
    SHELF,
    SNUPPDATE;

    /**
     * Checks run in the order Item, Shelf, Snuppdate. Null or any other GroupShareable type gives
     * NONE, so the result is never null.
     */
    @NonNull
    public static SelectedContentType find(final GroupShareable object) {

        if (object == null) {
            return SelectedContentType.NONE;
        }

        if (object instanceof Item) {
            return SelectedContentType.ITEM;
        }

        if (object instanceof Shelf) {
            return SelectedContentType.SHELF;
        }

        if (object instanceof Snuppdate) {
            return SelectedContentType.SNUPPDATE;
        }

        return SelectedContentType.NONE;
    }
}
