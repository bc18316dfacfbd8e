/*
 * Scrolls a fragment's list to its last entry and watches the RecyclerView until the next scroll
 * that the user did not start by dragging. doScrollToComment resets the fragment's flag and
 * ignoreScrollEvent, asks the fragment to scroll, then attaches the listener. A drag sets
 * ignoreScrollEvent, and while it is set scroll callbacks leave the listener attached; otherwise
 * the first scroll callback removes it.
 */
package com.valdato.snuppsdroid.ui;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;

public class ScrollToCommentHandler<F extends RecyclerView.Adapter> {
    private F adapter;
    private BaseRecyclerFragment fragment;
    /**
     * Shared by the listener and the public getter and setter; reset to false by
     * doScrollToComment.
     */
    private boolean ignoreScrollEvent = false;
    private RecyclerView recyclerView;
    private RecyclerView.OnScrollListener scrollListener;

    public ScrollToCommentHandler(RecyclerView recyclerView, F adapter, BaseRecyclerFragment fragment) {
        this.recyclerView = recyclerView;
        this.adapter = adapter;
        this.fragment = fragment;

        this.scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only a drag counts as a user scroll; settling and idle states leave the flag as
                // it is.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    ignoreScrollEvent = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (!ignoreScrollEvent) {
                    release();
                    ignoreScrollEvent = false;
                }
            }

            private void release() {
                // Removes the single listener instance, so doScrollToComment can attach the same
                // object again.
                recyclerView.removeOnScrollListener(scrollListener);
            }
        };
    }

    public boolean isIgnoreScrollEvent() {
        return ignoreScrollEvent;
    }

    public void setIgnoreScrollEvent(boolean ignoreScrollEvent) {
        this.ignoreScrollEvent = ignoreScrollEvent;
    }

    public void doScrollToComment() {
        fragment.setLastScrollToLastDone(false);
        // Reset before scrolling, so a flag left over from an earlier drag can't keep the listener
        // attached.
        setIgnoreScrollEvent(false);
        fragment.scrollToLast();
        // Attached after scrollToLast is requested, so it sees the scroll callbacks that follow.
        recyclerView.addOnScrollListener(scrollListener);
    }
}
