/*
 * Model whose contents are a ChangeModelList of Item.
 */
package com.valdato.snuppsdroid.model;

public interface ItemCollection extends Model {

    ChangeModelList<Item> getItems();

}
