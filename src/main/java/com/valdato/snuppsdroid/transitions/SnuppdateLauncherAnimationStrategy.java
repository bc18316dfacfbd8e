/*
 * Image strategy for a single view. On Lollipop and later it tells an end fragment implementing
 * SingleTransitionName that the first shared view's transition name is the primary one, before the
 * inherited preparation sets the transitions.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.fragment.SingleTransitionName;
import com.valdato.snuppsdroid.model.Model;

/**
 * Snuppdate Launcher animation strategy to make Snuppdate animations.
 */
public class SnuppdateLauncherAnimationStrategy extends ImageLauncherAnimationStrategy {
    /**
     * View comes before model here and is passed on in the parent's model, view order.
     */
    public SnuppdateLauncherAnimationStrategy(Fragment currentFragment,
                                              View view,
                                              Model model) {
        super(currentFragment, model, view);
    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                endFragment instanceof SingleTransitionName) {
            SingleTransitionName stn = (SingleTransitionName) endFragment;
            // The name is read from the view at preparation time, so it must already be set by
            // then.
            stn.setPrimaryTransitionName(sharedElements.get(0).getView().getTransitionName());
        }

        super.prepareFragment(startActivity, endFragment);
    }
}
