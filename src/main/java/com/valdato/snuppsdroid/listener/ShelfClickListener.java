/*
 * Single no-argument callback for a request to add an item.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface ShelfClickListener
{
  public abstract void onAddItem();
}
