/*
 * Applies the drawer fragment animation resources when a fragment is launched from a drawer; no
 * shared elements or transitions are set.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdato.snuppsdroid.R;

/**
 * Use this when a drawer is launching a fragment.
 */
public class DrawerLauncherAnimationStrategy implements LauncherAnimationStrategy {
    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {
        // Resources map to enter, exit, pop enter and pop exit in that order, so the pop pair
        // plays when the fragment is popped back.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_drawer_enter,
                                                R.anim.fragment_drawer_exit,
                                                R.anim.fragment_drawer_pop_enter,
                                                R.anim.fragment_drawer_pop_exit);
    }

    @Override
    public void preCommit(FragmentTransaction transaction) {
        //Intentional space
    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {
        //Intentional space
    }
}
