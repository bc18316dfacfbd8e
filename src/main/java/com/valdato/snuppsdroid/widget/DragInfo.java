package com.valdato.snuppsdroid.widget;

import android.graphics.Point;

/**
 * Metadata carried with a drag as its local state.
 * <p>
 * Holds the dragged item's id and the drag shadow's size and touch point.
 */
public final class DragInfo {
    public final long itemId;
    public final Point shadowSize;
    public final Point shadowTouchPoint;

    /**
     * Copies both points, so later changes to the caller's Point objects do not affect the drag
     * metadata.
     */
    public DragInfo(final long itemId, final Point shadowSize, final Point shadowTouchPoint) {
        this.itemId = itemId;
        this.shadowSize = new Point(shadowSize);
        this.shadowTouchPoint = new Point(shadowTouchPoint);
    }
}
