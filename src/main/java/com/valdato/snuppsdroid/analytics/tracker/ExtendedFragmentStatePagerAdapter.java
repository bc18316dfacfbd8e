/*
 * Pager adapter that creates a fragment per position through getItem and keeps the live ones in a
 * position-indexed list. When a page is destroyed, it saves the fragment's instance state to
 * restore later. Adds and removes go into one lazily opened transaction, which finishUpdate
 * commits and executes. saveState and restoreState carry both the saved states and the live
 * fragments across recreation. getFragment exposes the live fragment at a position.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.Iterator;

public abstract class ExtendedFragmentStatePagerAdapter extends PagerAdapter {

    private static final String LOG_TAG = "FragmentStatePagerAdapter";

    private final FragmentManager fragmentManager;
    /**
     * Opened on demand by instantiateItem or destroyItem and set back to null by finishUpdate, so
     * each update batch uses one transaction.
     */
    private FragmentTransaction currentTransaction = null;
    private Fragment currentPrimaryItem;

    /**
     * Saved instance state per position, padded with nulls for positions never destroyed.
     */
    private ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragment per position; an entry is null where the page was destroyed or never created.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();

    public ExtendedFragmentStatePagerAdapter(FragmentManager fm) {
        fragmentManager = fm;
    }

    public abstract Fragment getItem(int position);

    @Override
    public void startUpdate(ViewGroup container) {
    }

    /**
     * Returns the live fragment if there is one; otherwise it creates a fragment, applies any
     * saved state and pads the list. For position 3 with a list of size 1, three nulls are added
     * before setting index 3.
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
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
                fragment.setInitialSavedState(fss);
            }
        }
        while (fragments.size() <= position) {
            fragments.add(null);
        }
        // The menu stays hidden until setPrimaryItem makes this page the current one.
        fragment.setMenuVisibility(false);
        fragments.set(position, fragment);
        currentTransaction.add(container.getId(), fragment);

        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;

        if (currentTransaction == null) {
            currentTransaction = fragmentManager.beginTransaction();
        }
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }
        savedStates.set(position, fragmentManager.saveFragmentInstanceState(fragment));
        fragments.set(position, null);

        currentTransaction.remove(fragment);
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // Swaps the visibility hint and menu from the previous primary fragment to the new one;
        // repeated calls with the same fragment change nothing.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setUserVisibleHint(false);
                currentPrimaryItem.setMenuVisibility(false);
            }
            if (fragment != null) {
                fragment.setUserVisibleHint(true);
                fragment.setMenuVisibility(true);
            }
            currentPrimaryItem = fragment;
        }
    }

    /**
     * Executing pending transactions right after the commit attaches the added fragments before
     * the pager continues.
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (currentTransaction != null) {
            currentTransaction.commitAllowingStateLoss();
            currentTransaction = null;
            fragmentManager.executePendingTransactions();
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Stores the saved states under "states" and each live fragment under "f" plus its position;
     * it returns null when both are empty.
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null) {
                if (state == null) {
                    state = new Bundle();
                }
                String key = "f" + i;
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    /**
     * Rebuilds both lists from the bundle; the key "f2" is parsed to index 2, and a fragment the
     * manager cannot find is logged and left null.
     */
    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
        if (state != null) {
            Bundle bundle = (Bundle) state;
            bundle.setClassLoader(loader);
            Parcelable[] fss = bundle.getParcelableArray("states");
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (Parcelable fs : fss) {
                    savedStates.add((Fragment.SavedState) fs);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    Fragment f = fragmentManager.getFragment(bundle, key);
                    if (f != null) {
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        f.setMenuVisibility(false);
                        fragments.set(index, f);
                    } else {
                        LogUtil.warn(LOG_TAG, "Bad fragment at key " + key);
                    }
                }
            }
        }
    }

    /**
     * Null for positions past the list or for pages currently destroyed.
     */
    public Fragment getFragment(int position) {
        if (position < fragments.size()) {
            return fragments.get(position);
        }
        return null;
    }

    protected FragmentManager getFragmentManager() {
        return fragmentManager;
    }

}
