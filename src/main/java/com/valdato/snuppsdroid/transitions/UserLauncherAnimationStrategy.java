/*
 * Image strategy for one view. On Lollipop and later an end fragment implementing
 * SingleTransitionName first gets the first shared view's transition name as its primary one, and
 * then the inherited preparation sets up the transitions.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.fragment.SingleTransitionName;
import com.valdato.snuppsdroid.model.Model;

/**
 * User Launcher animation strategy to make user animations.
 */
public class UserLauncherAnimationStrategy extends ImageLauncherAnimationStrategy {
    /**
     * Takes view then model and forwards them to the parent as model, view.
     */
    public UserLauncherAnimationStrategy(Fragment currentFragment,
                                         View view,
                                         Model model) {
        super(currentFragment, model, view);
    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                endFragment instanceof SingleTransitionName) {
            SingleTransitionName stn = (SingleTransitionName) endFragment;
            // Relies on the single view added by the constructor, at index 0.
            stn.setPrimaryTransitionName(sharedElements.get(0).getView().getTransitionName());
        }

        super.prepareFragment(startActivity, endFragment);
    }
}
