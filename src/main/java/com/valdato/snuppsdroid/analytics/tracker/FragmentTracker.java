/*
 * Tracks analytics for one fragment's screen and for the scrolling views inside it. onStart keeps
 * the fragment and runs start(), which finds the descriptor's view and each sub-descriptor's view
 * in the fragment's view or dialog window. It attaches a child tracker for each RecyclerView,
 * ViewPager or AppBarLayout among them. Visibility changes from the lifecycle and from the hint
 * listener all pass through detectChanges, which uses previousVisibilityStatus to begin or end
 * this descriptor's track and to start or stop the children. onStop and onDestroy run destroy(),
 * which publishes pending data, tears down children and listeners, and resets state so a later
 * onStart can rebuild everything.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.fragment.UserVisibilityHintProvider;
import com.valdato.snuppsdroid.listener.OnLifecycleChangeListener;
import com.valdato.snuppsdroid.listener.OnUserVisibilityHintChangedListener;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final
class FragmentTracker implements AnalyticsTracker, OnLifecycleChangeListener<Fragment>, OnUserVisibilityHintChangedListener {

    /**
     * A descriptor named NONE gets no track of its own; only its child trackers report.
     */
    private final AnalyticsDescriptor descriptor;
    /**
     * Each tracker owns its manager, and destroy() force-publishes it.
     */
    private final AnalyticsManager manager;
    /**
     * Child trackers. The ViewPager layout listeners hold this same list and append child
     * FragmentTrackers for pager pages to it.
     */
    private final List<AnalyticsTracker> managedTrackers;
    private final List<ViewPagerGlobalLayoutListener> layoutListeners;

    /**
     * The last visibility applied by detectChanges. Trackers attached later use it to decide
     * whether to start at once.
     */
    private boolean previousVisibilityStatus;
    /**
     * Null before onStart and after destroy(); destroy() and onResume check it.
     */
    private Fragment fragment;
    /**
     * Cached so that a second start() reuses the view found the first time.
     */
    private View descriptorView;

    public FragmentTracker(AnalyticsDescriptor descriptor) {
        this.descriptor = descriptor;
        manager = new AnalyticsManager();
        managedTrackers = new ArrayList<>();
        layoutListeners = new ArrayList<>();
    }

    /**
     * Tracking waits for onStart; nothing happens here.
     */
    @Override
    public void onActivityCreated(Fragment origin) {

    }

    @Override
    public final void onStart(Fragment origin) {
        // Assigned before start(), which reads fragment to find the view and the visibility hint.
        fragment = origin;
        start();
    }

    @Override
    public void onVisibilityHintChanged(boolean newVisibilityHint) {
        // Reaches here only while registered by start() on a UserVisibilityHintProvider fragment.
        detectChanges(newVisibilityHint);
    }

    @Override
    public void onResume(Fragment origin) {
        // After onStop has run destroy(), fragment is null and resume does nothing until onStart.
        if (fragment != null) {
            detectChanges(fragment.getUserVisibleHint());
        }
    }

    @Override
    public final void onStop(Fragment origin) {
        // Stopping destroys everything, so the next onStart builds the trackers from scratch.
        destroy();
    }

    @Override
    public final void onPause(Fragment origin) {
        // Ends the descriptor's track and stops child trackers; onResume begins them again if the
        // fragment is still visible.
        detectChanges(false);
    }

    @Override
    public final void onDestroy(Fragment origin) {
        destroy();
    }

    @Override
    public void destroy() {
        // This also makes the second call a no-op when onStop and onDestroy both run.
        if (fragment == null) {
            return;
        }

        // Pending data is flushed before the children are destroyed and forgotten.
        manager.forcePublish();

        for (AnalyticsTracker tracker : managedTrackers) {
            tracker.destroy();
        }

        if (fragment instanceof UserVisibilityHintProvider) {
            ((UserVisibilityHintProvider)(fragment)).removeOnUserVisibilityHintChangedListener(this);
        }

        fragment = null;
        descriptorView = null;
        managedTrackers.clear();
        for (ViewPagerGlobalLayoutListener layoutListener : layoutListeners) {
            layoutListener.detach();
        }
        layoutListeners.clear();
        // Resetting to false means the next start() sees a change. For example, if the tracker was
        // visible before destroy, a later start with hint true begins the track again.
        previousVisibilityStatus = false;
    }

    @Override
    public void stop() {
        // Visibility ends through detectChanges(false) instead, and stopManagedTrackers never
        // calls this on a FragmentTracker.
        throw new IllegalStateException("Stopping FragmentTracker is not supported.");
    }

    @Override
    public void start() {
        if (fragment instanceof UserVisibilityHintProvider) {
            ((UserVisibilityHintProvider)(fragment)).addOnUserVisibilityHintChangedListener(this);
        }

        // For a DialogFragment this is the dialog window's decor view.
        final View root = getViewFrom(fragment);
        if (root == null) {
            return;
        }

        // NO_ID means the descriptor has no view of its own, so only its sub-descriptors are
        // searched.
        if (descriptor.getViewItemId() != View.NO_ID) {
            // A view is looked up only once. A non-NO_ID id that matches nothing throws, while
            // missing sub-descriptor views are skipped.
            descriptorView = (descriptorView == null)? root.findViewById(descriptor.getViewItemId()) : descriptorView;
            if (descriptorView == null) {
                throw new IllegalStateException("Unable to find any views with the provided id.");
            }
            attachTrackers(descriptorView, descriptor);
        }

        startSubDescriptors();
        // Trackers attached above stay unstarted while previousVisibilityStatus is false. This
        // call starts them when the fragment's hint is true.
        detectChanges(fragment.getUserVisibleHint());
    }

    @Override
    public void refresh() {
        throw new IllegalStateException("Refreshing FragmentTracker is not supported.");
    }

    private void startSubDescriptors() {
        // Null means no sub-descriptors. Each sub-descriptor is linked to this descriptor as its
        // parent before its view is searched.
        if (descriptor.getSubDescriptors() == null) {
            return;
        }

        final View root = getViewFrom(fragment);
        if (root == null) {
            return;
        }

        for (AnalyticsDescriptor subDescriptor: descriptor.getSubDescriptors()) {
            subDescriptor.setParentDescriptor(descriptor);
            if (subDescriptor.getViewItemId() != View.NO_ID) {
                // findViewById may return null, and attachTrackers ignores null.
                attachTrackers(root.findViewById(subDescriptor.getViewItemId()), subDescriptor);
            }
        }
    }

    private void attachTrackers(View view, AnalyticsDescriptor descriptor) {
        if (view == null) {
            return;
        }

        // Views of any other type get no tracker.
        if (view instanceof RecyclerView) {
            attachRecyclerViewTracker(view, descriptor);
        } else if (view instanceof ViewPager) {
            attachViewPagerTracker(view, descriptor);
        } else if (view instanceof AppBarLayout) {
            attachAppBarTracker(view, descriptor);

        }
    }

    private void attachViewPagerTracker(View view, AnalyticsDescriptor descriptor) {
        // A NONE-named descriptor is passed to the child as null, so the child's items get no
        // parent descriptor from it.
        final AnalyticsDescriptor targetDescriptor = (descriptor.getDescriptorName() == AnalyticsViewName.NONE)? null : descriptor;
        final ViewPager viewPager = (ViewPager)view;
        ViewTreeObserver viewTreeObserver = viewPager.getViewTreeObserver();
        // The listener is kept so destroy() can remove it; it also removes itself once the adapter
        // can return its first fragment.
        ViewPagerGlobalLayoutListener layoutListener = new ViewPagerGlobalLayoutListener(viewPager, targetDescriptor, managedTrackers);
        layoutListeners.add(layoutListener);
        viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
    }

    private void attachRecyclerViewTracker(@NotNull View view, AnalyticsDescriptor descriptor) {
        final AnalyticsDescriptor targetDescriptor = (descriptor.getDescriptorName() == AnalyticsViewName.NONE)? null : descriptor;
        RecyclerViewTracker recyclerViewTracker = new RecyclerViewTracker((RecyclerView) view, targetDescriptor);
        // A tracker attached while already visible starts now. Otherwise startManagedTrackers
        // starts it on the next change to visible.
        if (previousVisibilityStatus) {
            recyclerViewTracker.start();
        }
        managedTrackers.add(recyclerViewTracker);
    }

    private void attachAppBarTracker(@NotNull View view, @NotNull AnalyticsDescriptor descriptor) {
        final AnalyticsDescriptor targetDescriptor = (descriptor.getDescriptorName() == AnalyticsViewName.NONE)? null : descriptor;
        AppBarTracker appBarTracker = new AppBarTracker((AppBarLayout)view, targetDescriptor);
        if (previousVisibilityStatus) {
            appBarTracker.start();
        }
        managedTrackers.add(appBarTracker);
    }

    private void detectChanges(boolean newVisibilityStatus) {
        // A repeated status is ignored. For example, onResume with hint true right after start()
        // applied true does nothing.
        if (previousVisibilityStatus == newVisibilityStatus) {
            return;
        }

        previousVisibilityStatus = newVisibilityStatus;
        if (newVisibilityStatus) {
            if (descriptor.getDescriptorName() != AnalyticsViewName.NONE) {
                manager.beginTrack(descriptor);
            }
            startManagedTrackers();
        } else {
            if (descriptor.getDescriptorName() != AnalyticsViewName.NONE) {
                manager.endTrack(descriptor);
            }
            stopManagedTrackers();
        }
    }

    private void startManagedTrackers() {
        for (AnalyticsTracker tracker: managedTrackers) {
            // A child FragmentTracker re-reads its page fragment's own hint instead of calling
            // start(), which would register listeners and attach trackers again.
            if (tracker instanceof FragmentTracker) {
                FragmentTracker fragmentTracker = (FragmentTracker) tracker;
                fragmentTracker.detectChanges(fragmentTracker.fragment.getUserVisibleHint());
            } else {
                tracker.start();
            }
        }
    }

    private void stopManagedTrackers() {
        for (AnalyticsTracker tracker: managedTrackers) {
            if (tracker instanceof FragmentTracker) {
                ((FragmentTracker) tracker).detectChanges(false);
            } else {
                // The branch exists because stop() on a FragmentTracker throws.
                tracker.stop();
            }
        }
    }

    @Nullable
    private static
    View getViewFrom(Fragment origin) {
        View view = null;
        // A dialog's window may be null, which returns null just like a fragment with no view.
        if (origin instanceof DialogFragment) {
            Window tempWindow = ((DialogFragment) origin).getDialog().getWindow();
            if (tempWindow == null) {
                return view;
            }
            view = tempWindow.getDecorView();
        } else {
            view = origin.getView();
        }
        return view;
    }

    /**
     * Waits through layout passes until the pager's adapter is an
     * ExtendedFragmentStatePagerAdapter whose page 0 fragment exists. It then creates a started
     * child FragmentTracker for every page fragment that is an AnalyticsDescriptor, adds them to
     * the shared child list, removes itself and drops its references.
     */
    static class ViewPagerGlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

        private ViewPager viewPager;
        private AnalyticsDescriptor descriptor;
        private List<AnalyticsTracker> managedTrackers;

        ViewPagerGlobalLayoutListener(ViewPager viewPager, AnalyticsDescriptor descriptor, List<AnalyticsTracker> managedTrackers) {
            this.viewPager = viewPager;
            this.descriptor = descriptor;
            this.managedTrackers = managedTrackers;
        }

        @Override
        public void onGlobalLayout() {
            // Null once cleanup() has run.
            if (viewPager == null) {
                return;
            }

            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter == null) {
                return;
            }

            // With any other adapter type, the listener stays registered and does nothing.
            if (adapter instanceof ExtendedFragmentStatePagerAdapter) {
                ExtendedFragmentStatePagerAdapter fragmentStatePagerAdapter = (ExtendedFragmentStatePagerAdapter)(adapter);
                if (fragmentStatePagerAdapter.getFragment(0) == null) {
                    return;
                }

                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                attachFragmentTrackers(fragmentStatePagerAdapter);
                cleanup();
            }
        }

        private void cleanup() {
            viewPager = null;
            descriptor = null;
            managedTrackers = null;
        }

        private void detach() {
            if (viewPager != null) {
                viewPager.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            }
            cleanup();
        }

        /**
         * Every page index is visited, not only loaded ones; a page whose fragment is not an
         * AnalyticsDescriptor is skipped.
         */
        private void attachFragmentTrackers(ExtendedFragmentStatePagerAdapter fragmentStatePagerAdapter) {
            for (int i = 0; i < fragmentStatePagerAdapter.getCount(); i++) {
                Fragment auxFragment = fragmentStatePagerAdapter.getFragment(i);
                if (auxFragment instanceof AnalyticsDescriptor) {
                    AnalyticsDescriptor auxDescriptor = (AnalyticsDescriptor)auxFragment;
                    // The page fragment is its own descriptor. Its parent is the pager's
                    // descriptor, or null when that descriptor was NONE.
                    auxDescriptor.setParentDescriptor(descriptor);
                    FragmentTracker fragmentTracker = new FragmentTracker(auxDescriptor);
                    // Set directly because start() reads fragment, and this child never receives
                    // onStart from this class.
                    fragmentTracker.fragment = auxFragment;
                    // start() applies the page fragment's own visibility hint, so only the visible
                    // page begins a track.
                    fragmentTracker.start();
                    managedTrackers.add(fragmentTracker);
                }
            }
        }
    }
}
