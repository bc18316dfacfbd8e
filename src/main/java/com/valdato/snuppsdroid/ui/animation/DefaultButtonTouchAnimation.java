/*
 * Press feedback for a button. Touching down springs the view's X and Y scale to 0.95 and fades it
 * to 40% alpha over 200 ms, and releasing springs it back to full scale and opacity. The two
 * SpringAnimations are created on first use and then reused with a new target each time, so they
 * stay bound to the first view passed in, and one instance serves one view. Cancel eases the scale
 * back with a ViewPropertyAnimator instead of the springs.
 */
package com.valdato.snuppsdroid.ui.animation;

import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.annotation.NonNull;
import androidx.dynamicanimation.animation.DynamicAnimation;
import androidx.dynamicanimation.animation.SpringAnimation;
import androidx.dynamicanimation.animation.SpringForce;

import com.valdato.snuppsdroid.ui.TouchAnimation;

final class DefaultButtonTouchAnimation implements TouchAnimation {
    private static final int ANIMATION_DURATION = 200;
    private static final float FINAL_UP_POSITION = 1.0F;
    private static final float FINAL_DOWN_POSITION = 0.95F;
    private static final float UP_ALPHA = 1.0F;
    private static final float DOWN_ALPHA = 0.4F;
    private SpringAnimation animationX;
    private SpringAnimation animationY;

    @Override
    public void onTouchUpAnimation(@NonNull View view) {
        getAnimationX(view, FINAL_UP_POSITION).start();
        getAnimationY(view, FINAL_UP_POSITION).start();
        view.animate().alpha(UP_ALPHA).setDuration(ANIMATION_DURATION);
    }

    @Override
    public void onTouchDownAnimation(@NonNull View view) {
        getAnimationX(view, FINAL_DOWN_POSITION).start();
        getAnimationY(view, FINAL_DOWN_POSITION).start();
        view.animate().alpha(DOWN_ALPHA).setDuration(ANIMATION_DURATION);
    }

    @Override
    public void onTouchCancelAnimation(@NonNull View view) {
        view.animate().scaleX(1.0F).scaleY(1.0F).setInterpolator(new AccelerateInterpolator()).setDuration(ANIMATION_DURATION);
        view.animate().alpha(UP_ALPHA).setDuration(ANIMATION_DURATION);
    }

    /**
     * Creates the X spring for the given view on the first call; later calls ignore the view
     * argument and only move the spring's target.
     */
    @NonNull
    private SpringAnimation getAnimationX(@NonNull View view, float finalPosition) {
        if (animationX == null) {
            animationX = createSpringAnimation(view, DynamicAnimation.SCALE_X, finalPosition);
        } else {
            setFinalPosition(animationX, finalPosition);
        }

        return animationX;
    }

    @NonNull
    private SpringAnimation getAnimationY(@NonNull View view, float finalPosition) {
        if (animationY == null) {
            animationY = createSpringAnimation(view, DynamicAnimation.SCALE_Y, finalPosition);
        } else {
            setFinalPosition(animationY, finalPosition);
        }

        return animationY;
    }

    /**
     * Cancelling first stops a spring still heading to the old target, so the following start()
     * begins from the view's current scale toward the new one.
     */
    private static void setFinalPosition(@NonNull SpringAnimation animation, float finalPosition) {
        animation.cancel();
        animation.getSpring().setFinalPosition(finalPosition);
    }

    private static SpringAnimation createSpringAnimation(@NonNull View view, @NonNull DynamicAnimation.ViewProperty property, float finalPosition) {
        SpringAnimation animation = new SpringAnimation(view, property);
        SpringForce springForce = new SpringForce(finalPosition);
        // A damping ratio below 1 lets the scale overshoot its target and settle with a small
        // bounce.
        springForce.setStiffness(435.0F);
        springForce.setDampingRatio(0.43F);
        animation.setSpring(springForce);

        return animation;
    }
}
