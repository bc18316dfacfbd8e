package com.valdato.snuppsdroid.transitions;

import androidx.fragment.app.Fragment;

/**
 * Image launcher animation strategy for shelf animations.
 */
public class ShelfLauncherAnimationStrategy extends ImageLauncherAnimationStrategy {
    /**
     * Starts with no shared views; addView must be called before prepareFragment, which reads
     * element 0.
     */
    public ShelfLauncherAnimationStrategy(Fragment currentFragment) {
        super(currentFragment);
    }
}
