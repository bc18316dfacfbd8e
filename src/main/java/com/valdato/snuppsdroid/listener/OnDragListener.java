/*
 * Single no-argument drag callback; OnItemDragListener, by contrast, passes the Item.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface OnDragListener {
    public abstract void onDrag();
}
