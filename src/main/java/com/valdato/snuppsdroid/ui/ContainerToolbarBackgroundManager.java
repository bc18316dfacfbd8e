/*
 * Scroll listener that switches a toolbar background between a gradient look and a solid dark
 * layer according to the list's scroll position. The constructor registers it on the RecyclerView
 * and keeps the layout manager present at that time. On every scroll it finds the first fully
 * visible adapter position; from position 2 on it fades the dark layer in, and below that it fades
 * it out. The isDark flag makes each fade run only on a change of state, while a
 * ContainerToolbarBackgroundChangedEvent goes to the Bus on every scroll.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.event.ContainerToolbarBackgroundChangedEvent;

public class ContainerToolbarBackgroundManager extends RecyclerView.OnScrollListener {

    /**
     * Static, so one decelerating interpolator is shared by all instances for both fades.
     */
    private static Interpolator animationInterpolator = new DecelerateInterpolator();

    private ViewGroup darkBackground;
    private RecyclerView recyclerView;
    private final RecyclerView.LayoutManager layoutManager;

    private boolean isDark = false;

    public ContainerToolbarBackgroundManager(ViewGroup darkBackground, RecyclerView recyclerView) {
        this.darkBackground = darkBackground;
        this.recyclerView = recyclerView;
        this.layoutManager = recyclerView.getLayoutManager();
        this.recyclerView.addOnScrollListener(this);
    }

    public int findFirstCompletelyVisibleItemPosition() {
        // Scans children in layout order and accepts only fully visible ones, with no fallback; it
        // returns NO_POSITION when none is found, which onScrolled treats as the gradient case.
        View child = findOneVisibleChild(0, recyclerView.getLayoutManager().getChildCount(), true, false);
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    // Returns the first child in the range that is visible; when completelyVisible is set, only a fully
    // visible child counts, optionally falling back to the first partially visible one.
    View findOneVisibleChild(int fromIndex, int toIndex, boolean completelyVisible, boolean acceptPartiallyVisible) {
        // The helper measures start and end along the scroll axis, vertical when the layout
        // manager scrolls vertically and horizontal otherwise, inside the padding.
        OrientationHelper helper;
        if (layoutManager.canScrollVertically()) {
            helper = OrientationHelper.createVerticalHelper(layoutManager);
        } else {
            helper = OrientationHelper.createHorizontalHelper(layoutManager);
        }

        final int start = helper.getStartAfterPadding();
        final int end = helper.getEndAfterPadding();
        // A toIndex below fromIndex walks backwards, so the loop also serves a reverse scan; the
        // range excludes toIndex itself.
        final int next = toIndex > fromIndex ? 1 : -1;
        View partiallyVisible = null;
        for (int i = fromIndex; i != toIndex; i += next) {
            final View child = this.layoutManager.getChildAt(i);
            final int childStart = helper.getDecoratedStart(child);
            final int childEnd = helper.getDecoratedEnd(child);
            // A child overlaps the visible area when it starts before the end and ends after the
            // start; with start 0 and end 1000, a child from 950 to 1100 overlaps but is not fully
            // visible.
            if (childStart < end && childEnd > start) {
                if (completelyVisible) {
                    if (childStart >= start && childEnd <= end) {
                        return child;
                    } else if (acceptPartiallyVisible && partiallyVisible == null) {
                        partiallyVisible = child;
                    }
                } else {
                    return child;
                }
            }
        }
        return partiallyVisible;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int firstVisibleItemPos = this.findFirstCompletelyVisibleItemPosition();

        // Position 2 or more means items 0 and 1 are no longer fully visible, so the dark layer
        // shows.
        if(firstVisibleItemPos >= 2) {
            becomeWhite();
            return;
        }

        becomeGradient();
    }

    private void becomeWhite() {
        if(!isDark) {
            isDark = true;

            this.animateIn(darkBackground, 300);
        }

        // The event carries false here and true in becomeGradient, and is posted on every scroll,
        // even when the state has not changed.
        Bus.post(new ContainerToolbarBackgroundChangedEvent(false));
    }

    private void becomeGradient() {
        if(isDark) {
            isDark = false;

            this.animateOut(darkBackground, 300);
        }

        Bus.post(new ContainerToolbarBackgroundChangedEvent(true));
    }

    private void animateIn(final View view, int duration) {
        view.setVisibility(View.VISIBLE);
        // Starting at alpha 0 makes each fade-in begin from transparent.
        view.setAlpha(0.f);

        view.animate()
                .alpha(1.0f)
                .setDuration(duration)
                .setInterpolator(animationInterpolator)
                .start();
    }

    private void animateOut(final View view, int duration) {
        // The fade-out leaves the view visible at alpha 0 rather than hiding it.
        view.animate()
                .alpha(0.0f)
                .setDuration(duration)
                .setInterpolator(animationInterpolator)
                .start();
    }
}
