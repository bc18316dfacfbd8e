/*
 * Decides whether each ClippyType should be shown by combining an in-memory set of types requested
 * for display with a set of dismissed types stored by name in SharedPreferences. A type shows only
 * while it is requested and not dismissed. Dismissals survive restarts, while show requests start
 * again from the single default type whenever the object is built or cleared.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public class LocalClippyManager implements ClippyManager {

    private static final String CLIPPY_DISMISSED_STATES = "CLIPPY_DISMISSED_STATES";

    /**
     * Once a type is here, shouldShow is false for it whatever showStates holds; saved after every
     * change.
     */
    private Set<ClippyType> dismissedStates;
    /**
     * Never persisted; rebuilt by initShowStates.
     */
    private Set<ClippyType> showStates;

    private Context context;
    private SharedPreferences sharedPreferences;

    public LocalClippyManager(Context context, SharedPreferences sharedPreferences) {
        this.context = context;
        this.sharedPreferences = sharedPreferences;
        // Dismissed states must load first so a null preferences object still leaves an empty,
        // usable set.
        loadDismissedStates();
        initShowStates();
    }

    @Override
    public void setShowState(ClippyType type, boolean show) {
        if (type == null) {
            return;
        }
        if (show) {
            showStates.add(type);
        } else {
            showStates.remove(type);
        }
    }

    @Override
    public boolean shouldShow(ClippyType type) {
        return type != null && !dismissedStates.contains(type) && showStates.contains(type);
    }

    @Override
    public void dismissed(ClippyType type) {

        if (type == null) {
            return;
        }

        dismissedStates.add(type);
        saveDismissedStates();
    }

    @Override
    public void clearStates() {
        dismissedStates.clear();
        saveDismissedStates();
        // Resets show requests to the default as well as wiping stored dismissals.
        initShowStates();
    }

    private void initShowStates() {
        showStates = new HashSet<>();
        showStates.add(ClippyType.CLIPPY_NEW_NAV);
    }

    private void loadDismissedStates() {
        dismissedStates = new HashSet<>();
        if (sharedPreferences == null) {
            return;
        }
        Set<String> strSet = sharedPreferences.getStringSet(CLIPPY_DISMISSED_STATES, new HashSet<String>());
        for (String str: strSet) {
            ClippyType type = ClippyType.findByName(str);
            // Names that findByName no longer resolves are skipped, and since each save rewrites
            // the whole set, such stale entries vanish on the next save.
            if (type != null) dismissedStates.add(type);
        }
    }

    private void saveDismissedStates() {
        if (sharedPreferences == null) {
            return;
        }
        Set<String> strSet = new HashSet<>();
        for (ClippyType type : dismissedStates) {
            strSet.add(type.getName());
        }
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putStringSet(CLIPPY_DISMISSED_STATES, strSet);
        // apply writes in the background; the stored set is replaced, not merged.
        editor.apply();
    }

    @Override
    public boolean canBeSwipeDismissed(ClippyType type) {
        return true;
    }
}
