/*
 * A RecyclerView that turns off nested scrolling in each of its three constructors, so scroll
 * gestures are not shared with a nested-scrolling parent.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Recycler view with nested scrolling disabled
 */
public class DispatchThroughRecyclerView extends RecyclerView {
    public DispatchThroughRecyclerView(Context context) {
        super(context);
        // Each constructor calls a different super constructor rather than chaining to the others,
        // so the call is repeated in all three.
        setNestedScrollingEnabled(false);
    }

    public DispatchThroughRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setNestedScrollingEnabled(false);
    }

    public DispatchThroughRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setNestedScrollingEnabled(false);
    }
}
