/*
 * Callbacks from a shelves list: the watch button, sharing, opening a shelf, its watching count,
 * its owner, and items on a shelf.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.viewBinder.ShelfCardViewBinder;

public abstract interface ShelvesDelegate {
    /**
     * Takes the card's ShelfCardViewBinder rather than a Shelf, unlike the other callbacks here.
     */
    public abstract void onShelfWatchButtonClicked(View view, ShelfCardViewBinder cardViewBinder);

    public abstract void onShelvesShelfShareClick(Shelf shelf);

    public abstract void onShelvesShelfClick(Shelf shelf);

    public abstract void onShelvesWatchingClick(Shelf shelf);

    public abstract void onShelvesUserClick(User user);

    public abstract void onShelvesShelfItemClick(Shelf shelf, Item item, View view);
}
