/*
 * Shelf callbacks for opening a Shelf or adding to it.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Shelf;

public abstract interface ShelvesFoursquareClickListener
{
  public abstract void onShelfClick(Shelf shelf);
  
  public abstract void onAddToShelfClick(Shelf shelf);
}
