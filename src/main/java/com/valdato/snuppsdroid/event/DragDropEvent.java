/*
 * Immutable description of a drag-and-drop outcome: one of five operation types, plus the Shelf it
 * applies to when one is given.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.model.Shelf;

public class DragDropEvent {

    public enum DragDropEventType {
        NONE,
        COPY,
        MOVE,
        REMOVE,
        DELETE
    }

    private final Shelf selectedShelf;
    private final DragDropEventType eventType;

    public DragDropEvent (DragDropEventType eventType, Shelf selectedShelf) {
        this.eventType = eventType;
        this.selectedShelf = selectedShelf;
    }

    /**
     * Single-argument form leaves the shelf null, so receivers must null-check getSelectedShelf
     * for events built this way.
     */
    public DragDropEvent (DragDropEventType eventType) {
        this.eventType = eventType;
        this.selectedShelf = null;
    }

    public Shelf getSelectedShelf() {
        return selectedShelf;
    }

    public DragDropEventType getEventType() {
        return eventType;
    }
}
