/*
 * Keeps three things in line by position: itemIds, savedStates and fragments. notifyDataSetChanged
 * moves saved states and live fragments to their pages' new positions, and getItemPosition reports
 * those positions to the ViewPager. instantiateItem and destroyItem queue adds and removes in one
 * transaction, which finishUpdate commits. saveState and restoreState write the ids, saved states
 * and live fragments to a Bundle and read them back.
 */
package com.valdato.snuppsdroid.adapter;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * FragmentStatePagerAdapter whose pages may be reordered, added or removed. Live fragments and
 * saved states are tied to each page's getItemId, so after notifyDataSetChanged a page keeps its
 * fragment and state wherever it moved, and removed pages are dropped.
 *
 * <p>Subclasses call {@link #createIdCache()} once their data is in place, since the data is not
 * there yet while this constructor runs.</p>
 */
public abstract class SortableFragmentStatePagerAdapter extends PagerAdapter {

    private final FragmentManager fragmentManager;
    /**
     * Opened on the first add or remove of an update pass and committed, then cleared, in
     * finishUpdate.
     */
    private FragmentTransaction currentTransaction = null;

    /**
     * Page ids as last recorded; index i is the page at position i.
     */
    private long[] itemIds = new long[0];
    /**
     * Lined up with itemIds by position; may be shorter than itemIds, with null entries where
     * nothing is saved.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragments by position; null where a page is not instantiated.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private Fragment currentPrimaryItem = null;

    public SortableFragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    /**
     * Stable id of the page at this position; equal ids mean the same page.
     */
    public abstract long getItemId(int position);

    /**
     * Records the current page ids, the baseline the next notifyDataSetChanged compares with.
     */
    protected void createIdCache() {
        itemIds = currentItemIds();
    }

    private long[] currentItemIds() {
        long[] ids = new long[getCount()];
        for (int i = 0; i < ids.length; i++) {
            ids[i] = getItemId(i);
        }
        return ids;
    }

    @Override
    public void notifyDataSetChanged() {
        long[] newItemIds = currentItemIds();
        // Unchanged ids leave states and fragments where they are.
        if (!Arrays.equals(itemIds, newItemIds)) {
            ArrayList<Fragment.SavedState> newSavedStates = new ArrayList<>();
            ArrayList<Fragment> newFragments = new ArrayList<>();

            // For example, old ids [10, 20, 30] and new ids [30, 10]: position 0 moves to 1, 20 is
            // not found and is dropped, and position 2 moves to 0, so fragments [A, B, C] become
            // [C, A].
            for (int oldPosition = 0; oldPosition < itemIds.length; oldPosition++) {
                int newPosition = POSITION_NONE;
                // This linear search takes the first match, so if ids repeat, both pages map to
                // the same new position and the later one overwrites the earlier.
                for (int i = 0; i < newItemIds.length; i++) {
                    if (itemIds[oldPosition] == newItemIds[i]) {
                        newPosition = i;
                        break;
                    }
                }
                // POSITION_NONE is negative, so this holds only when the id still exists.
                if (newPosition >= 0) {
                    if (oldPosition < savedStates.size()) {
                        Fragment.SavedState savedState = savedStates.get(oldPosition);
                        if (savedState != null) {
                            setAt(newSavedStates, newPosition, savedState);
                        }
                    }
                    if (oldPosition < fragments.size()) {
                        Fragment fragment = fragments.get(oldPosition);
                        if (fragment != null) {
                            setAt(newFragments, newPosition, fragment);
                        }
                    }
                }
            }

            itemIds = newItemIds;
            savedStates = newSavedStates;
            fragments = newFragments;
        }
        // super makes the ViewPager call getItemPosition, which must already see the moved
        // fragments, so the remapping has to come first.
        super.notifyDataSetChanged();
    }

    private static <T> void setAt(ArrayList<T> list, int position, T value) {
        // Pads with nulls up to the index. For example, a list of size 1 set at position 3 grows
        // to size 4 first.
        while (list.size() <= position) {
            list.add(null);
        }
        list.set(position, value);
    }

    @Override
    public int getItemPosition(Object object) {
        // Fragments were moved to their new positions by notifyDataSetChanged; one not found
        // belongs to a removed page.
        int index = fragments.indexOf(object);
        // POSITION_NONE makes the ViewPager destroy the page; any other index tells it where the
        // page now sits.
        return index < 0 ? POSITION_NONE : index;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Fragments are added into the container by its id, so a container without an id can't
        // host them.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A fragment still alive at this position is returned as it is, with no new transaction.
        if (fragments.size() > position) {
            Fragment f = fragments.get(position);
            if (f != null) {
                return f;
            }
        }

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }

        Fragment fragment = getItem(position);
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                // Restores state saved when this page was last destroyed, or moved here by
                // notifyDataSetChanged.
                fragment.setInitialSavedState(fss);
            }
        }
        // New pages start hidden; setPrimaryItem makes the current page visible.
        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        setAt(fragments, position, fragment);
        // Only queued here; the fragment is attached when finishUpdate commits.
        currentTransaction.add(container.getId(), fragment);
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        // The page may have moved since it was created; its state is kept at its current index.
        int index = fragments.indexOf(fragment);
        if (index >= 0) {
            // Only a fragment that was added has state to save; otherwise null replaces any older
            // state at that index.
            setAt(savedStates, index, fragment.isAdded() ? fragmentManager.saveFragmentInstanceState(fragment) : null);
            fragments.set(index, null);
        }
        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Visibility flags change only when the primary page changes.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            if (fragment != null) {
                fragment.setMenuVisibility(true);
                fragment.setUserVisibleHint(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            // Commits at once, even after the host's state has been saved, so the fragments exist
            // as soon as the update pass ends.
            currentTransaction.commitNowAllowingStateLoss();
            currentTransaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public Parcelable saveState() {
        Bundle state = new Bundle();
        // The ids are saved with the states so that, after a restore, notifyDataSetChanged
        // compares against the same positions the states belong to.
        state.putLongArray("itemIds", itemIds);
        if (savedStates.size() > 0) {
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                // Each key is "f" plus the fragment's position, which restoreState parses back
                // into an index.
                fragmentManager.putFragment(state, "f" + i, f);
            }
        }
        return state;
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state == null) {
            return;
        }
        Bundle bundle = (Bundle) state;
        bundle.setClassLoader(loader);
        long[] ids = bundle.getLongArray("itemIds");
        if (ids != null) {
            // If the Bundle has no ids, the current itemIds are kept.
            itemIds = ids;
        }
        Parcelable[] fss = bundle.getParcelableArray("states");
        // Everything from before is dropped, so only what the Bundle holds is restored.
        savedStates.clear();
        fragments.clear();
        if (fss != null) {
            for (Parcelable fs : fss) {
                savedStates.add((Fragment.SavedState) fs);
            }
        }
        for (String key : bundle.keySet()) {
            // "itemIds" and "states" don't start with "f", so only the fragment keys reach
            // parseInt.
            if (key.startsWith("f")) {
                int index = Integer.parseInt(key.substring(1));
                Fragment f = fragmentManager.getFragment(bundle, key);
                if (f != null) {
                    // Restored fragments start hidden until setPrimaryItem picks the current page.
                    f.setMenuVisibility(false);
                    setAt(fragments, index, f);
                }
            }
        }
    }
}
