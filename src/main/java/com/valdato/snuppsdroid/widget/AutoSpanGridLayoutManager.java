/*
 * Sets a GridLayoutManager span count from how many items of a given size fit across the grid. The
 * size is the maxSize given to the constructor or setter, or, when that is 0, the width of the
 * first visible item, measured once and cached. The count is worked out in onLayoutChildren only
 * while invalidated and only once an item is visible, so an early pass keeps the starting count
 * and a later one applies the computed count; after that only setMaxSize with a new value triggers
 * it again.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class AutoSpanGridLayoutManager extends GridLayoutManager {

    /**
     * Used by the one-argument constructor and whenever there is no grid size or item size to
     * measure from.
     */
    private static int DEFAULT_SPAN_COUNT = 2;
    private boolean invalidate;

    private int maxSize;

    public AutoSpanGridLayoutManager(Context context) {
        super(context, DEFAULT_SPAN_COUNT);
        invalidate = true;
    }

    public AutoSpanGridLayoutManager(Context context, int maxSize, int orientation) {
        // Starts with one span until a measured layout replaces it.
        super(context, 1, orientation, false);
        invalidate = true;
        setMaxSize(maxSize);
    }

    @Override
    public void setAutoMeasureEnabled(boolean autoMeasure) {
        super.setAutoMeasureEnabled(autoMeasure);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (invalidate) {
            int pos = findFirstVisibleItemPosition();
            // No visible item yet, as before any child is laid out: invalidate stays set, so the
            // count is worked out on a later pass.
            if (pos >= 0) {
                int n = measureSpanCount();
                setSpanCount(n);
                invalidate = false;
            }
        }

        super.onLayoutChildren(recycler, state);
    }

    private int getMaxSize() {
        if (maxSize == 0) {
            // The measured width is stored in maxSize, so later calls reuse it until setMaxSize
            // changes it.
            maxSize = measureColumnWidth();
        }
        return maxSize;
    }

    public void setMaxSize(int maxSize) {
        // An equal value keeps the current span count; any other marks it for recompute on the
        // next layout.
        if (maxSize == this.maxSize)
            return;

        this.maxSize = maxSize;
        invalidate = true;
    }

    private int measureSpanCount() {

        int totalSpace;
        int measuredSize;
        int width = getWidth();
        int height = getHeight();
        int columnSize = getMaxSize();

        if (columnSize > 0 && width > 0 && height > 0) {
            if (getOrientation() == LinearLayoutManager.VERTICAL) {
                totalSpace = width - getPaddingRight() - getPaddingLeft();
            } else {
                totalSpace = height - getPaddingTop() - getPaddingBottom();
            }

            // Integer division, floored to at least 1: 1080px wide with 16px padding on each side
            // and 300px items gives 1048 / 300 = 3 spans; items wider than the space still get 1.
            measuredSize = totalSpace / columnSize;
            return Math.max(1, measuredSize);
        } else {
            return DEFAULT_SPAN_COUNT;
        }

    }

    private int measureColumnWidth() {
        // Returns 0 when no view is found, which sends measureSpanCount to the default count.
        View view = findViewByPosition(findFirstVisibleItemPosition());
        if (view != null) {
            return view.getWidth();
        } else {
            return 0;
        }
    }
}
