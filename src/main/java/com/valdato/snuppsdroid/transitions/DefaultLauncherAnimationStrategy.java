/*
 * Applies the default fragment animation resources to each launched transaction and leaves the
 * other hooks empty; ImageLauncherAnimationStrategy extends this class and uses these animations
 * only below Lollipop.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.valdato.snuppsdroid.R;

/**
 * Default launcher animation strategy, using the default fragment animations.
 */
public class DefaultLauncherAnimationStrategy implements LauncherAnimationStrategy {
    @Override
    public void initTransactionManager(FragmentTransaction fragmentTransaction) {
        // Argument order is enter, exit, pop enter, pop exit; GatewayLauncherAnimationStrategy
        // uses the same resources with the pairs swapped.
        fragmentTransaction.setCustomAnimations(R.anim.fragment_default_enter,
                                                R.anim.fragment_default_exit,
                                                R.anim.fragment_default_pop_enter,
                                                R.anim.fragment_default_pop_exit);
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
