package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * A strategy interface for managing the animation between two states, applied each time a new
 * fragment is launched.
 */
public interface LauncherAnimationStrategy {
    /**
     * Sets the transaction's custom animations, if any.
     */
    void initTransactionManager(FragmentTransaction fragmentTransaction);

    /**
     * The final piece before your {@link FragmentTransaction} is committed.
     *
     * @param fragmentTransaction The fragment transaction.
     */
    void preCommit(FragmentTransaction fragmentTransaction);

    /**
     * Sets transitions on the fragments before the transaction is committed.
     */
    void prepareFragment(Activity startActivity, Fragment endFragment);
}
