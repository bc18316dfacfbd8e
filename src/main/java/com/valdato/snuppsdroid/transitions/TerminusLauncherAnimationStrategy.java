/*
 * Applies the terminus fragment animation resources to each launched transaction and leaves
 * preCommit and prepareFragment empty, so no shared elements or transitions are set.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdato.snuppsdroid.R;

/**
 * Launcher animation strategy using the terminus fragment animations.
 */
public class TerminusLauncherAnimationStrategy implements LauncherAnimationStrategy {
    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {
        // Argument order is enter, exit, pop enter, pop exit, pairing each terminus resource with
        // the role its name gives.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_terminus_enter,
                                                R.anim.fragment_terminus_exit,
                                                R.anim.fragment_terminus_pop_enter,
                                                R.anim.fragment_terminus_pop_exit);
    }

    @Override
    public void preCommit(FragmentTransaction fragmentTransaction) {

    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {

    }
}
