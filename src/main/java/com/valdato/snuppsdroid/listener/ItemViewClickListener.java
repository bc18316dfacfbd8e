/*
 * Click callbacks for an item view: the item itself with its Model, its wows button, and its
 * comments.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.widget.WowButton;

public interface ItemViewClickListener {
    void onItemClick(Item item, Model model);

    void onWowsClick(WowButton wowButton, Item item);

    void onCommentsClick(View view, Item item);
}
