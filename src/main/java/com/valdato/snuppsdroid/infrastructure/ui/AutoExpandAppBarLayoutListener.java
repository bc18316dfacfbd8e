package com.valdato.snuppsdroid.infrastructure.ui;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

/**
 * This is specifically for CoordinatorLayout with an AppBarLayout that has a scroll behavior.
 * <p>
 * Use this to listen to a generic RecyclerView scrolling behavior. When the RecyclerView is idle
 * and its first item is completely visible, the AppBarLayout will expand automatically.
 */
public final class AutoExpandAppBarLayoutListener extends RecyclerView.OnScrollListener {

    private final AppBarLayout appBarLayout;

    public AutoExpandAppBarLayoutListener(AppBarLayout appBarLayout) {
        this.appBarLayout = appBarLayout;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Handles the moment scrolling settles, for example after a fling stops at the top.
        expandAppBarLayout(recyclerView, newState);
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        // Scroll callbacks can also arrive while idle, for example after a programmatic scroll or
        // layout change, so those are checked too.
        expandAppBarLayout(recyclerView, recyclerView.getScrollState());
    }

    private void expandAppBarLayout(RecyclerView recyclerView, int scrollState) {
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) return;
        // Other layout managers cannot report the first visible position, so they are ignored.
        if (!(recyclerView.getLayoutManager() instanceof LinearLayoutManager)) return;

        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
        // Expands only when item 0 is fully visible, not just partly shown.
        if (linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
            appBarLayout.setExpanded(true, true);
        }
    }

}
