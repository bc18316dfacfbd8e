/*
 * Reuses the default fragment animations with the forward and pop pairs swapped, and sets no
 * shared elements or transitions.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdato.snuppsdroid.R;

/**
 * Used when showing the gateway.  Plays the default fragment animations in reverse.
 */
public class GatewayLauncherAnimationStrategy implements LauncherAnimationStrategy {
    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {
        // The pop resources fill the enter and exit slots and the default enter and exit resources
        // fill the pop slots, so showing the gateway plays like going back and popping it plays
        // like going forward.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_default_pop_enter,
                                                R.anim.fragment_default_pop_exit,
                                                R.anim.fragment_default_enter,
                                                R.anim.fragment_default_exit);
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
