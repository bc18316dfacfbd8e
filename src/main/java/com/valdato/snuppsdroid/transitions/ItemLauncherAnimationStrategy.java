/*
 * Image strategy for one view. On Lollipop and later it first gives an end fragment implementing
 * SingleTransitionName the first shared view's transition name, then runs the inherited
 * preparation.
 */
package com.valdato.snuppsdroid.transitions;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.valdato.snuppsdroid.fragment.SingleTransitionName;
import com.valdato.snuppsdroid.model.Model;

/**
 * Item animation strategy for item to item animations.
 */
public class ItemLauncherAnimationStrategy extends ImageLauncherAnimationStrategy {
    /**
     * Takes view before model and passes them to the parent in model, view order.
     */
    public ItemLauncherAnimationStrategy(Fragment currentFragment, View view, Model model) {
        super(currentFragment, model, view);
    }

    @Override
    public void prepareFragment(Activity startActivity, Fragment endFragment) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP &&
                endFragment instanceof SingleTransitionName) {
            SingleTransitionName stn = (SingleTransitionName) endFragment;
            stn.setPrimaryTransitionName(sharedElements.get(0).getView().getTransitionName());
        }

        super.prepareFragment(startActivity, endFragment);
    }
}
