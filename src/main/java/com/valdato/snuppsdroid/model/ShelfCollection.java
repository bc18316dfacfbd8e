/*
 * Exposes an ordered, change-tracked list of shelves.
 */
package com.valdato.snuppsdroid.model;

public interface ShelfCollection extends Model {
    ChangeModelList<Shelf> getShelves();
}
