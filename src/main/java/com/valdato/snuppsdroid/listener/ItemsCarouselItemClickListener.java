/*
 * Click callback passing the chosen Item and the View that was clicked.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.Item;

public abstract interface ItemsCarouselItemClickListener {
    public abstract void onItemClick(Item item, View view);
}
