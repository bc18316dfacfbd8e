package com.valdato.snuppsdroid.listener;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * Defines the behaviour of a listener to capture a click event on an image view that displays an Item (or subclass of Item)'s main image.
 */
public interface ItemImageClickListener {
    /**
     * Passes the item id, name and list position; id and name are never null.
     */
    void onItemImageClicked(View view, @NonNull String itemId, @NonNull String itemName, int position);
}
