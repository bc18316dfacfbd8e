/*
 * Tracks an app bar as one analytics descriptor and manages RecyclerView trackers for its
 * sub-descriptors. Offset changes drive it: a fully collapsed bar ends tracking for the bar and
 * stops the child trackers. Any other offset opens a record (or keeps one running) and refreshes
 * the children. start, stop, refresh and destroy forward to the children. destroy also
 * force-publishes this tracker's own AnalyticsManager.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.util.LongSparseArray;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;

import org.jetbrains.annotations.NotNull;

final class AppBarTracker implements AppBarLayout.OnOffsetChangedListener, AnalyticsTracker {

    /**
     * Child trackers keyed by sub-descriptor id, so each sub-descriptor gets at most one tracker.
     */
    private final LongSparseArray<AnalyticsTracker> managedTrackers;
    private final AnalyticsManager manager;
    private final AnalyticsDescriptor descriptor;

    private AppBarLayout rootView;

    AppBarTracker(AppBarLayout root, AnalyticsDescriptor descriptor) {
        if (root == null) {
            throw new IllegalArgumentException("view cannot be null.");
        }

        this.rootView = root;
        this.descriptor = descriptor;
        this.manager = new AnalyticsManager();
        this.managedTrackers = new LongSparseArray<>();
    }

    /**
     * rootView is nulled at the end, so a second destroy returns immediately; start or stop after
     * destroy would dereference a null rootView.
     */
    @Override
    public final void destroy() {
        if (rootView == null) {
            return;
        }

        rootView.removeOnOffsetChangedListener(this);
        manager.forcePublish();

        for (int i = 0; i < managedTrackers.size(); i++) {
            long id = managedTrackers.keyAt(i);
            AnalyticsTracker tracker = managedTrackers.get(id);
            if (tracker != null) {
                tracker.destroy();
            }
        }

        managedTrackers.clear();

        rootView = null;
    }

    @Override
    public final void start() {
        rootView.addOnOffsetChangedListener(this);
        attachTrackers();
    }

    @Override
    public final void refresh() {
        detectChanges();
    }

    @Override
    public final void stop() {
        rootView.removeOnOffsetChangedListener(this);
        manager.endTrack(descriptor);
        stopManagedTrackers();
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        // Collapse closes the record, and any other offset reopens one; beginTrack ignores calls
        // while a record is open, so frequent offset events do not create duplicates.
        if (isCollapsed(verticalOffset)) {
            manager.endTrack(descriptor);
            stopManagedTrackers();
        } else {
            detectChanges();
        }
    }

    private void attachTrackers() {
        AnalyticsDescriptor[] subDescriptors = descriptor.getSubDescriptors();
        if (subDescriptors == null) {
            return;
        }

        for (AnalyticsDescriptor subDescriptor : subDescriptors) {
            // A view item id of -1 marks a sub-descriptor with no view to look up.
            if (subDescriptor.getViewItemId() == -1) {
                continue;
            }

            View trackerView = rootView.findViewById(subDescriptor.getViewItemId());
            // Only RecyclerView sub-views get a tracker; other view types and missing views are
            // skipped.
            if (trackerView instanceof RecyclerView) {
                attachRecyclerViewTracker(trackerView, subDescriptor);
            }
        }
    }

    private void stopManagedTrackers() {
        for (int i = 0; i < managedTrackers.size(); i++) {
            long key = managedTrackers.keyAt(i);
            AnalyticsTracker tracker = managedTrackers.get(key);

            if (tracker != null) {
                tracker.stop();
            }
        }
    }

    private void attachRecyclerViewTracker(@NotNull View trackerView, AnalyticsDescriptor recyclerViewDescriptor) {
        // One tracker per sub-descriptor id, so calling start again adds no duplicates; a kept
        // tracker was stopped with this one and is started again.
        AnalyticsTracker tracker = managedTrackers.get(recyclerViewDescriptor.getDescriptorId());
        if (tracker != null) {
            tracker.start();
            return;
        }

        tracker = new RecyclerViewTracker((RecyclerView) trackerView, recyclerViewDescriptor);
        tracker.start();
        managedTrackers.put(recyclerViewDescriptor.getDescriptorId(), tracker);
    }

    /**
     * Opens a record for the bar, or keeps the open one, and then refreshes every child tracker.
     */
    private void detectChanges() {
        manager.beginTrack(descriptor);

        for (int i = 0; i < managedTrackers.size(); i++) {
            long key = managedTrackers.keyAt(i);
            AnalyticsTracker tracker = managedTrackers.get(key);

            if (tracker != null) {
                tracker.refresh();
            }
        }
    }

    /**
     * Collapsed only when the offset reaches the full scroll range; an offset of -300 with a range
     * of 300 gives 0, so the bar counts as collapsed.
     */
    private boolean isCollapsed(int verticalOffset) {
        return Math.abs(verticalOffset) - rootView.getTotalScrollRange() == 0;
    }
}
