/*
 * Single no-argument callback for the end of a drag.
 */
package com.valdato.snuppsdroid.listener;

public interface EndDragDropListener {
    void onEndDrag();
}
