package com.valdato.snuppsdroid.infrastructure.ui;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * While the RecyclerView is being dragged, this scroll listener
 * disables the given views. When the dragging stops, the listener
 * enables the views again.
 */
public final class DisableWhileScrollingListener extends RecyclerView.OnScrollListener {

    private final View[] views;

    /**
     * @param views Views to be disabled while scrolling occurs.
     */
    public DisableWhileScrollingListener(View ... views) {
        this.views = views;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        if (views == null || views.length == 0) return;
        // Views are disabled only while dragging; settling and idle both re-enable them.
        boolean enabled = newState != RecyclerView.SCROLL_STATE_DRAGGING;
        // A null element in the varargs array would throw here.
        for (View view : views) view.setEnabled(enabled);
    }

}
