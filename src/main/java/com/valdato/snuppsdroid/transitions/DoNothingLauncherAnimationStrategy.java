/*
 * Leaves all three hooks empty, so this strategy sets no custom animations, shared elements or
 * transitions on a launched fragment.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

/**
 * Use this when there should be no transition between states.
 */
public class DoNothingLauncherAnimationStrategy implements LauncherAnimationStrategy {
    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void preCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {

    }
}
