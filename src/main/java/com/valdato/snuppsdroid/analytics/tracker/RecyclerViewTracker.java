/*
 * Tracks which rows of a RecyclerView, and which views inside them, are on screen; it casts to
 * LinearLayoutManager and BaseRecyclerViewAdapter. A scan runs on start, on refresh, when
 * scrolling goes idle, on the first global layout after start or stop, and when the adapter
 * reports onChanged. Each scan walks the visible positions, begins tracks for visible descriptor
 * views, and creates or refreshes nested trackers for nested RecyclerViews and
 * WrapContentViewPagers, recording ids in trackingIds. It then ends every other track and destroys
 * nested trackers whose ids were not seen, before publishing. destroy() removes the scroll, layout
 * and adapter observers and destroys all nested trackers.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.util.LongSparseArray;
import android.view.View;
import android.view.ViewTreeObserver;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptorObject;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.rmqr.Base57;
import com.valdato.snuppsdroid.ui.WrapContentViewPager;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

final
class RecyclerViewTracker extends RecyclerView.OnScrollListener implements ViewTreeObserver.OnGlobalLayoutListener, AnalyticsTracker {

    /**
     * Set as the parent of every row descriptor on each scan; it may be null.
     */
    private final AnalyticsDescriptor parentDescriptor;
    private final AnalyticsManager manager;
    /**
     * Nested trackers keyed by createTrackingId, so the same nested view across scans reuses one
     * tracker.
     */
    private final LongSparseArray<AnalyticsTracker> managedTrackers;
    /**
     * Ids seen in the current scan; anything missing at the end is ended or destroyed, then the
     * list is cleared.
     */
    private final List<Long> trackingIds;

    /**
     * The adapter last seen in onGlobalLayout and its observer, kept so that a swapped adapter's
     * observer can be unregistered.
     */
    private RecyclerView.Adapter currentAdapter;
    private AdapterDataObserver dataObserver;
    /**
     * False until the first global layout after construction or stop(); that layout then triggers
     * one scan.
     */
    private boolean isVisible;
    /**
     * Null after destroy(), which the scan methods check.
     */
    private RecyclerView rootView;

    RecyclerViewTracker(RecyclerView recyclerView, AnalyticsDescriptor descriptor) {
        if (recyclerView == null) {
            throw new IllegalArgumentException("recyclerView cannot be null.");
        }

        parentDescriptor = descriptor;
        manager = new AnalyticsManager();
        rootView = recyclerView;
        managedTrackers = new LongSparseArray<>();
        trackingIds = new ArrayList<>();
    }

    @Override
    public void onScrollStateChanged(final RecyclerView recyclerView, final int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // Scanning only when idle avoids a scan on every scroll frame.
        if (newState != RecyclerView.SCROLL_STATE_IDLE) {
            return;
        }
        detectChanges();
    }

    @Override
    public void destroy() {
        rootView.removeOnScrollListener(this);
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        if (currentAdapter != null && dataObserver != null) {
            currentAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        // Flushed before the nested trackers are destroyed.
        manager.forcePublish();

        for (int i = 0; i < managedTrackers.size(); i++) {
            managedTrackers.valueAt(i).destroy();
        }
        managedTrackers.clear();

        currentAdapter = null;
        dataObserver = null;
        currentAdapter = null;
        rootView = null;
    }

    @Override
    public void start() {
        rootView.addOnScrollListener(this);
        // Both listeners are added on every start; stop() and destroy() remove both.
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        detectChanges();
    }

    @Override
    public void refresh() {
        // A parent RecyclerViewTracker calls this when a nested view it already tracks shows up in
        // a later scan.
        detectChanges();
    }

    @Override
    public void stop() {
        rootView.removeOnScrollListener(this);
        rootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

        isVisible = false;
        manager.forcePublish();

        // Children are destroyed and forgotten, so start() creates fresh nested trackers.
        for (int i = 0; i < managedTrackers.size(); i++) {
            managedTrackers.valueAt(i).destroy();
        }
        managedTrackers.clear();
    }

    @Override
    public void onGlobalLayout() {
        if (rootView == null) {
            return;
        }

        final RecyclerView.Adapter tempAdapter = rootView.getAdapter();
        // Compared by identity. This also runs on the first layout, when currentAdapter is still
        // null.
        if (currentAdapter != tempAdapter) {
            onRecyclerViewAdapterChanged(tempAdapter);
        }

        // Later layouts while isVisible is true do not rescan; scrolling and data changes do.
        if (!isVisible) {
            isVisible = true;
            detectChanges();
        }
    }

    private void onRecyclerViewAdapterChanged(RecyclerView.Adapter newAdapter) {
        if (currentAdapter != null && dataObserver != null) {
            currentAdapter.unregisterAdapterDataObserver(dataObserver);
        }

        currentAdapter = newAdapter;
        dataObserver = new AdapterDataObserver();
        // onGlobalLayout calls this whenever the adapter changes, including to null, so a null
        // adapter is not observed.
        if (currentAdapter != null) {
            currentAdapter.registerAdapterDataObserver(dataObserver);
        }
    }

    private static
    List<AnalyticsDescriptor> createDescriptors(List<Base57Model> base57Models, AnalyticsDescriptor descriptor) {
        // A model that fails to convert is logged and skipped, so the result can be shorter than
        // the model list.
        List<AnalyticsDescriptor> descriptors = new ArrayList<>(base57Models.size());
        for (Base57Model model: base57Models) {
            try {
                descriptors.add(createDescriptor(model, descriptor));
            } catch (Exception e) {
                LogUtil.error("Unable to create descriptor.", e);
            }
        }
        return descriptors;
    }

    private static
    AnalyticsDescriptor createDescriptor(Base57Model base57Model, AnalyticsDescriptor descriptor) {
        // A copy of the pager's descriptor for one model: it keeps the same name, view id and
        // sub-descriptors, takes its id from Base57.decode of the model's id, and carries the
        // model.
        AnalyticsDescriptor rootDescriptor = new AnalyticsDescriptorObject(
                descriptor.getDescriptorName(),
                Base57.decode(base57Model.getBase57Id()),
                descriptor.getViewItemId(),
                base57Model,
                descriptor.getSubDescriptors());

        // The new descriptor gets descriptor's parent, not descriptor, and each ancestor is
        // re-linked to its own parent. For example, with parent P and grandparent G the loop sets
        // new→P and then P→G.
        AnalyticsDescriptor parent = descriptor.getParentDescriptor();
        if (parent != null) {
            AnalyticsDescriptor currentDescriptor = rootDescriptor;
            do {
                currentDescriptor.setParentDescriptor(parent);
                currentDescriptor = parent;
                parent = parent.getParentDescriptor();
            } while (parent != null);
        }
        return rootDescriptor;
    }

    private boolean canDetectChanges() {
        if (rootView == null) {
            return false;
        }
        if (!AnalyticsUtil.isViewVisible(rootView)) {
            return false;
        }

        final RecyclerView.Adapter adapter = rootView.getAdapter();
        // findFirst/LastVisibleItemPosition return a negative position when no row is laid out,
        // which blocks the scan.
        final LinearLayoutManager layoutManager = (LinearLayoutManager)rootView.getLayoutManager();
        return  adapter != null &&
                adapter.getItemCount() > 0 &&
                layoutManager.findFirstVisibleItemPosition() >= 0 &&
                layoutManager.findLastVisibleItemPosition() >= 0;
    }

    private void detectChanges() {
        if (rootView == null) {
            return;
        }
        if (!canDetectChanges()) {
            return;
        }
        detectViewChanges(rootView);
        manager.publish();
    }

    private void detectViewChanges(@NotNull RecyclerView recyclerView) {
        LinearLayoutManager layoutManager = (LinearLayoutManager)recyclerView.getLayoutManager();
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter)recyclerView.getAdapter();

        int firstPosition = layoutManager.findFirstVisibleItemPosition();
        int lastPosition = layoutManager.findLastVisibleItemPosition();
        // Both ends are included; positions run from the first to the last visible row.
        for (int i = firstPosition; i <= lastPosition; i++) {
            // When no data element exists at this position, the section header at the same
            // position is used.
            ViewDataBinder viewDataBinder = adapter.getElementAtDataPosition(i);
            if (viewDataBinder == null) {
                viewDataBinder = adapter.getHeaderForSection(i);
            }

            // A row whose binder is not a descriptor adds no id, so any earlier track for it ends
            // below.
            AnalyticsDescriptor currentDescriptor = (viewDataBinder instanceof AnalyticsDescriptor)? (AnalyticsDescriptor)viewDataBinder : null;
            if (currentDescriptor == null) {
                continue;
            }
            // Rewritten on every scan, because binders are reused as rows move.
            currentDescriptor.setParentDescriptor(parentDescriptor);

            View currentView;
            // With no item id, the whole row view is tracked; otherwise the matching view inside
            // that row is used.
            if (currentDescriptor.getViewItemId() == View.NO_ID) {
                currentView = layoutManager.findViewByPosition(i);
            } else {
                View rowView = layoutManager.findViewByPosition(i);
                currentView = rowView != null ? rowView.findViewById(currentDescriptor.getViewItemId()) : null;
            }

            // A visible descriptor row with no laid-out view, or without the id, throws rather
            // than being skipped.
            if (currentView == null) {
                throw new IllegalStateException("Unable to find any views for \"" + AnalyticsUtil.buildDescriptorName(currentDescriptor) + "\".");
            }

            // When a nested tracker takes over the view, no track begins here. A plain view begins
            // a track only while it is visible.
            if (!attachTracker(currentView, currentDescriptor)) {
                if (AnalyticsUtil.isViewVisible(currentView)) {
                    manager.beginTrack(currentDescriptor);
                    // Recording the id keeps this track alive through endAllExcept.
                    trackingIds.add(currentDescriptor.getDescriptorId());
                }
            }

            // Sub-views are scanned for container rows too.
            detectSubViewChanges(currentDescriptor, currentView);
        }

        // Ends every track not seen in this scan; nested trackers whose ids were not seen are
        // destroyed and dropped.
        manager.endAllExcept(trackingIds);
        stopManagedResourcesExcept(trackingIds);
        // Cleared so the next scan starts from nothing.
        trackingIds.clear();
    }

    private void stopManagedResourcesExcept(List<Long> trackingIds) {
        // Ids are removed after the loop, because removing by key while walking by index would
        // shift later entries.
        List<Long> trackingIdsToRemove = new ArrayList<>();
        for (int i = 0; i < managedTrackers.size(); i++) {
            long id = managedTrackers.keyAt(i);
            if (!trackingIds.contains(id)) {
                managedTrackers.get(id).destroy();
                trackingIdsToRemove.add(id);
            }
        }

        for (long id: trackingIdsToRemove) {
            managedTrackers.remove(id);
        }
    }

    /**
     * The name's int hash widened to long, plus the descriptor id. For example, a hash of 100 and
     * an id of 5 give 105. These keys share trackingIds with plain descriptor ids.
     */
    private long createTrackingId(@NotNull AnalyticsDescriptor descriptor) {
        return AnalyticsUtil.buildDescriptorName(descriptor).hashCode() + descriptor.getDescriptorId();
    }

    /**
     * Recursive: each sub-view found is tracked, and then its own sub-descriptors are searched
     * inside it.
     */
    private void detectSubViewChanges(AnalyticsDescriptor rootDescriptor, View rootView) {
        AnalyticsDescriptor[] subDescriptors = rootDescriptor.getSubDescriptors();
        if (subDescriptors == null || subDescriptors.length == 0) {
            return;
        }

        View tempView;
        for (int i = 0; i < subDescriptors.length; i++) {
            AnalyticsDescriptor subDescriptor = subDescriptors[i];
            if (subDescriptor instanceof AnalyticsDescriptorObject) {
                AnalyticsDescriptorObject auxDescriptor = (AnalyticsDescriptorObject) subDescriptor;
                // A NONE sub-descriptor takes the row's name, model and parent. Its id is row id +
                // view id + index; for example, row id 1000, view id 42 and index 2 give 1044, so
                // the same sub-view gets a different id in each row.
                if (subDescriptor.getDescriptorName() == AnalyticsViewName.NONE) {
                    auxDescriptor.setDescriptorName(rootDescriptor.getDescriptorName());
                    auxDescriptor.setDescriptorId(rootDescriptor.getDescriptorId() + subDescriptor.getViewItemId() + i);
                    auxDescriptor.setBase57Model(rootDescriptor.getBase57Model());
                    auxDescriptor.setParentDescriptor(rootDescriptor.getParentDescriptor());
                } else if (subDescriptor.getDescriptorId() == -1) {
                    auxDescriptor.setDescriptorId(rootDescriptor.getDescriptorId() + subDescriptor.getViewItemId() + i);
                }
            }

            if (subDescriptor.getParentDescriptor() == null && rootDescriptor != null) {
                subDescriptor.setParentDescriptor(rootDescriptor);
            }

            // A missing sub-view is skipped, unlike a missing row view, which throws.
            tempView = rootView.findViewById(subDescriptor.getViewItemId());
            if (tempView == null) {
                continue;
            }

            if (!attachTracker(tempView, subDescriptor)) {
                if (AnalyticsUtil.isViewVisible(tempView)) {
                    manager.beginTrack(subDescriptor);
                    trackingIds.add(subDescriptor.getDescriptorId());
                }
            }

            detectSubViewChanges(subDescriptor, tempView);
        }
    }

    /**
     * Returns true when a nested tracker now owns the view, so the caller begins no track for it.
     */
    private boolean attachTracker(View view, AnalyticsDescriptor descriptor) {
        if (view instanceof RecyclerView) {
            attachRecyclerViewTracker((RecyclerView)view, descriptor);
            return true;
        } else if (view instanceof WrapContentViewPager) {
            attachViewPager((WrapContentViewPager)view, descriptor);
            return true;
        }
        return false;
    }

    private void attachViewPager(WrapContentViewPager viewPager, AnalyticsDescriptor descriptor) {
        // The descriptor must also be a ViewDataBinder whose model is a List of Base57Model;
        // otherwise these casts throw.
        final ViewDataBinder viewDataBinder = (ViewDataBinder)descriptor;
        final long trackingId = createTrackingId(descriptor);
        // Recording the key keeps this pager tracker from being destroyed at the end of the scan.
        trackingIds.add(trackingId);
        final List<AnalyticsDescriptor> descriptors = createDescriptors((List<Base57Model>)viewDataBinder.getModel(), descriptor);
        SimpleViewPagerTracker viewPagerTracker = (SimpleViewPagerTracker)managedTrackers.get(trackingId);
        // An existing tracker gets the rebuilt list and re-checks its current page; a new one is
        // started right away.
        if (viewPagerTracker != null) {
            viewPagerTracker.setDataSource(descriptors);
            viewPagerTracker.refresh();
        } else {
            viewPagerTracker = new SimpleViewPagerTracker(viewPager, descriptors, descriptor);
            viewPagerTracker.start();
            managedTrackers.put(trackingId, viewPagerTracker);
        }
    }

    private void attachRecyclerViewTracker(RecyclerView recyclerView, AnalyticsDescriptor descriptor) {
        final long trackingId = createTrackingId(descriptor);
        trackingIds.add(trackingId);
        // Reused when the same key was stored on an earlier scan; otherwise a new nested tracker
        // is created and started immediately.
        AnalyticsTracker nestedRecyclerViewTracker = managedTrackers.get(trackingId);
        if (nestedRecyclerViewTracker != null) {
            nestedRecyclerViewTracker.refresh();
        } else {
            nestedRecyclerViewTracker = new RecyclerViewTracker(recyclerView, descriptor);
            nestedRecyclerViewTracker.start();
            managedTrackers.put(trackingId, nestedRecyclerViewTracker);
        }
    }

    /**
     * An inner class so it can call the outer detectChanges. Only onChanged is overridden, so
     * item-range notifications trigger no scan.
     */
    class AdapterDataObserver extends RecyclerView.AdapterDataObserver {

        @Override
        public void onChanged() {
            super.onChanged();
            detectChanges();
        }
    }
}
