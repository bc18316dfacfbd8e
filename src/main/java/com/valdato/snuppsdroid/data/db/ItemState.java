/*
 * Item task lifecycle. toString prints the short label, for example LIST_ITEM. DBTasks counts
 * CREATING_ITEM and UPDATING_ITEM as running.
 */
package com.valdato.snuppsdroid.data.db;

public enum ItemState
{
   ITEM_STATE_RAW("RAW"),
   ITEM_STATE_CREATING_ITEM("CREATING_ITEM"),
   ITEM_STATE_UPDATE_ITEM("UPDATE_ITEM"),
   ITEM_STATE_UPDATING_ITEM("UPDATING_ITEM"),
   ITEM_STATE_LIST_ITEM("LIST_ITEM"),
   ITEM_STATE_LISTING_ITEM("LISTING_ITEM"),
   ;

   private String name;

   private ItemState(String name)
   {
      this.name = name;
   }

   @Override
   public final String toString() { return this.name; }
}
