/*
 * Click callback passing the Item and the View that was clicked.
 */
package com.valdato.snuppsdroid.listener;

import android.view.View;

import com.valdato.snuppsdroid.model.Item;

public abstract interface UnshelvedItemsCarouselClickListener
{
  public abstract void onCarouselUnshelvedItemClick(Item item, View view);
}
