/*
 * Static helpers for view animations: replaying a touch animation against a view's pressed state,
 * growing a view from 1 px to its natural height, shrinking it to 1 px and then hiding it, and
 * building a horizontal shake. Expand and collapse set the view's layout-params height on every
 * ValueAnimator frame and request a new layout, so the view must already have layout params when
 * they run. Both accept an optional callback that runs when the animator ends. With a negative
 * duration, the duration follows the view's height.
 */
package com.valdato.snuppsdroid.ui.animation;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.util.StateSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.CycleInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.TranslateAnimation;

import androidx.annotation.NonNull;
import androidx.interpolator.view.animation.FastOutLinearInInterpolator;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.ui.TouchAnimation;
import com.valdato.snuppsdroid.util.DisplayUtil;

public final class AnimationUtil {
    /**
     * Shared interpolator instances for the standard material easing curves.
     */
    public static final Interpolator FAST_OUT_LINEAR_IN_INTERPOLATOR =
            new FastOutLinearInInterpolator();
    public static final Interpolator LINEAR_OUT_SLOW_IN_INTERPOLATOR =
            new LinearOutSlowInInterpolator();
    public static final Interpolator FAST_OUT_SLOW_IN_INTERPOLATOR = new FastOutSlowInInterpolator();

    /**
     * A pressed view gets the down animation and every other drawable state gets the up animation;
     * the cancel animation is never chosen here.
     */
    public static void animateTouchEvent(@NonNull View view, @NonNull TouchAnimation animation) {
        if (StateSet.stateSetMatches(new int[]{android.R.attr.state_pressed}, view.getDrawableState())) {
            animation.onTouchDownAnimation(view);
        } else {
            animation.onTouchUpAnimation(view);
        }
    }

    /**
     * Uses the height-derived default duration and no end callback.
     */
    public static void collapse(@NonNull View view) {
        collapse(view, -1, null);
    }

    public static TouchAnimation createButtonTouchAnimation() {
        return new DefaultButtonTouchAnimation();
    }

    public static void expand(@NonNull View view) {
        expand(view, -1, null);
    }

    /**
     * Measuring with two UNSPECIFIED specs gives the height the view wants with no parent limit,
     * and that height becomes the target. Only once the animator starts is the height set to 1 and
     * the view made visible. Example: a 300 px target with duration -1 runs for
     * DisplayUtil.dpToPx(context, 300) milliseconds, so taller views open more slowly.
     */
    public static void expand(@NonNull View view, int duration, ConsumerOf<Animator> onAnimationEnded) {
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        final int targetHeight = view.getMeasuredHeight();
        final ValueAnimator valueAnimator = ValueAnimator.ofInt(1, targetHeight);
        valueAnimator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(final Animator animation) {
                view.getLayoutParams().height = 1;
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(final Animator animation) {
                if (onAnimationEnded != null) {
                    onAnimationEnded.accept(animation);
                }
            }
        });
        valueAnimator.setDuration(duration < 0 ? (long) DisplayUtil.dpToPx(view.getContext(), targetHeight) : duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * Starts from getMeasuredHeight(), so the view must already have been measured, for instance
     * by an earlier layout pass. At the end the view is set to GONE before the callback runs.
     */
    public static void collapse(@NonNull final View view, int duration, final ConsumerOf<Animator> onAnimationEnded) {
        final int initialHeight = view.getMeasuredHeight();
        ValueAnimator valueAnimator = ValueAnimator.ofInt(initialHeight, 1);
        valueAnimator.addUpdateListener(animation -> {
            view.getLayoutParams().height = (Integer) animation.getAnimatedValue();
            view.requestLayout();
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                view.setVisibility(View.GONE);
                if (onAnimationEnded != null) {
                    onAnimationEnded.accept(animation);
                }
            }
        });
        valueAnimator.setDuration(duration < 0 ? (long) DisplayUtil.dpToPx(view.getContext(), initialHeight) : duration);
        valueAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
        valueAnimator.start();
    }

    /**
     * CycleInterpolator(3) turns the 0 to 10 px move into three back-and-forth swings between 10
     * px left and 10 px right within 500 ms, ending where the view started. The caller starts it,
     * for example with View.startAnimation.
     */
    public static TranslateAnimation shakeErrorEffect() {
        TranslateAnimation translate = new TranslateAnimation(0, 10, 0, 0);
        translate.setDuration(500);
        translate.setInterpolator(new CycleInterpolator(3));
        return translate;
    }
}
