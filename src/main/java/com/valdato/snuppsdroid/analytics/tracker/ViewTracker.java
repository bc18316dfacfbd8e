/*
 * Tracks analytics for one root view and its descriptor tree. start registers a detach listener
 * and a one-shot layout listener, and starts a RecyclerViewTracker for each descriptor view that
 * is a RecyclerView. Once the root has been laid out, and on every refresh, detectChanges begins
 * the root descriptor, begins or ends each sub descriptor by its view's visibility, then publishes
 * through its own AnalyticsManager. Detaching from the window calls destroy, which unregisters
 * listeners, force-publishes and destroys the child trackers.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;

import java.util.ArrayList;
import java.util.List;

class ViewTracker implements View.OnAttachStateChangeListener, AnalyticsTracker {

    /**
     * Null once destroy has run; destroy, startSubDescriptors and detectChanges treat null as
     * destroyed and return early.
     */
    private View rootView;

    private View descriptorView;

    /**
     * Pending one-shot listener; destroy removes it only if the first layout has not fired yet.
     */
    private ViewGlobalLayoutListener layoutListener;

    private final AnalyticsDescriptor descriptor;

    private final AnalyticsManager manager;

    private final List<AnalyticsTracker> managedTrackers;

    /**
     * View classes that already have a dedicated tracker. detectSubDescriptorsChanges compares a
     * view's exact getClass() against this list.
     */
    private final List<Class> managedTrackerTypes;

    ViewTracker(View view, AnalyticsDescriptor descriptor) {
        if (view == null) {
            throw new IllegalArgumentException("view cannot be null.");
        }
        if (descriptor == null) {
            throw new IllegalArgumentException("descriptor cannot be null.");
        }

        this.rootView = view;
        this.descriptor = descriptor;
        this.manager = new AnalyticsManager();
        this.managedTrackers = new ArrayList<>();
        this.managedTrackerTypes = new ArrayList<>();
    }

    @Override
    public void destroy() {
        // destroy can be reached both directly and through onViewDetachedFromWindow; the null
        // check turns the second call into a no-op.
        if (rootView == null) {
            return;
        }
        rootView.removeOnAttachStateChangeListener(this);
        if (layoutListener != null) {
            rootView.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            layoutListener = null;
        }
        // Flushed before the child trackers are destroyed so that pending tracks are still sent.
        manager.forcePublish();

        for (AnalyticsTracker tracker : managedTrackers) {
            tracker.destroy();
        }
        managedTrackers.clear();
        rootView = null;
        descriptorView = null;
    }

    @Override
    public void start() {
        // Dereferences rootView, so start must be called before destroy.
        rootView.addOnAttachStateChangeListener(this);
        View view = rootView;
        layoutListener = new ViewGlobalLayoutListener(view, this);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);

        // A view item id of -1 means the descriptor names no view; only its sub descriptors are
        // attached.
        if (descriptor.getViewItemId() != -1) {
            descriptorView = descriptorView == null ? view.findViewById(descriptor.getViewItemId()) : descriptorView;
            if (descriptorView == null) {
                throw new IllegalStateException("Unable to find any views with the provided id.");
            }

            attachTrackers(descriptorView, descriptor);
        }

        startSubDescriptors();
    }

    @Override
    public void stop() {
    }

    @Override
    public void refresh() {
        detectChanges();

        for (AnalyticsTracker tracker : managedTrackers) {
            tracker.refresh();
        }
    }

    @Override
    public void onViewAttachedToWindow(View v) {

    }

    @Override
    public void onViewDetachedFromWindow(View v) {
        // Tracking ends permanently here; onViewAttachedToWindow does not restart it.
        destroy();
    }

    private void attachTrackers(View view, AnalyticsDescriptor descriptor) {
        if (view == null) {
            return;
        }

        // Only RecyclerViews get a dedicated tracker.
        if (view instanceof RecyclerView) {
            attachRecyclerViewTracker(view, descriptor);
            // Recorded so that later visibility passes skip this view and leave it to its own
            // tracker.
            managedTrackerTypes.add(RecyclerView.class);
        }
    }

    private void startSubDescriptors() {
        if (descriptor.getSubDescriptors() == null) {
            return;
        }

        if (rootView == null) {
            return;
        }

        for (AnalyticsDescriptor subDescriptor : descriptor.getSubDescriptors()) {
            if (subDescriptor.getViewItemId() != -1) {
                subDescriptor.setParentDescriptor(descriptor);
                // May be null; attachTrackers then returns without doing anything.
                View subView = rootView.findViewById(subDescriptor.getViewItemId());
                attachTrackers(subView, subDescriptor);
            }
        }
    }

    private void attachRecyclerViewTracker(View view, AnalyticsDescriptor descriptor) {
        RecyclerViewTracker recyclerViewTracker = new RecyclerViewTracker((RecyclerView) view, descriptor);
        recyclerViewTracker.start();
        managedTrackers.add(recyclerViewTracker);
    }

    private void detectChanges() {
        if (rootView == null) {
            return;
        }

        // The root descriptor is begun on every pass, sub descriptors follow, and publish sends
        // the result.
        manager.beginTrack(descriptor);
        detectSubDescriptorsChanges();

        manager.publish();
    }

    private void detectSubDescriptorsChanges() {
        if (descriptor.getSubDescriptors() == null) {
            return;
        }

        for (AnalyticsDescriptor subDescriptor : descriptor.getSubDescriptors()) {
            // Filters by descriptor id, while startSubDescriptors filters by view item id.
            if (subDescriptor.getDescriptorId() == -1L) {
                continue;
            }

            View subView = rootView.findViewById(subDescriptor.getViewItemId());
            if (subView == null) {
                continue;
            }

            // For example, a sub view whose class is exactly RecyclerView matches the recorded
            // RecyclerView.class and is skipped.
            if (managedTrackerTypes.contains(subView.getClass())) {
                continue;
            }

            if (AnalyticsUtil.isViewVisible(subView)) {
                manager.beginTrack(subDescriptor);
            } else {
                manager.endTrack(subDescriptor);
            }
        }
    }

    static class ViewGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private View currentView;

        private ViewTracker currentTracker;

        ViewGlobalLayoutListener(View view, ViewTracker tracker) {
            this.currentView = view;
            this.currentTracker = tracker;
        }

        @Override
        public void onGlobalLayout() {
            // A height of 0 means the view has not been laid out yet, so the listener stays
            // registered and checks again on the next layout.
            if (currentView.getMeasuredHeight() > 0) {
                currentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                currentTracker.detectChanges();
                cleanup();
            }
        }

        /**
         * Drops the references so that the view and tracker are not held after the single run.
         */
        private void cleanup() {
            currentView = null;
            currentTracker = null;
        }
    }
}
