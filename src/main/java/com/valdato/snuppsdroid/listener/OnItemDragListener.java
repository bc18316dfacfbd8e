/*
 * Drag callback that carries the Item the drag concerns.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.model.Item;

public interface OnItemDragListener {
    void onDrag(Item item);
}
