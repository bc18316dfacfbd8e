/*
 * Drag-and-drop callbacks by IndexPath; the allow check and the move both return booleans.
 */
package com.valdato.snuppsdroid.listener;

import com.valdato.snuppsdroid.adapter.builder.IndexPath;

public interface DragDropDelegate {
    void onDrag(IndexPath indexPath);
    void onDragDropFinished(IndexPath indexPath);
    boolean isDragDropAllowed(IndexPath from, IndexPath to);
    boolean move(IndexPath from, IndexPath to);
}
