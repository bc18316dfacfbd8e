package com.valdato.snuppsdroid.listener;

import android.animation.Animator;

/**
 * Animator listener with empty callbacks, so callers override only the events they need.
 */
public class SAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
