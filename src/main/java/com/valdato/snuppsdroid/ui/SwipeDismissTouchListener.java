/*
 * The listener keeps one gesture's state in fields between events. ACTION_DOWN records the start
 * point and obtains a VelocityTracker only if canDismiss allows it; a null tracker means no
 * gesture is tracked, so later events are ignored. ACTION_MOVE turns into a swipe once past the
 * touch slop and mostly sideways, then moves and fades the view. ACTION_UP chooses a dismiss or a
 * spring back, and ACTION_UP or ACTION_CANCEL resets the fields. A dismiss runs two animations in
 * turn: slide and fade, then performDismiss collapses the height before calling onDismiss.
 */
package com.valdato.snuppsdroid.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Touch listener that lets a view be swiped sideways off the screen. A swipe past half the view's
 * width, or a fast enough fling, slides the view out, collapses its height and then reports the
 * dismissal; a shorter swipe springs back. The view is put back to its original state after the
 * callback, so the callback decides whether it goes away.
 */
public class SwipeDismissTouchListener implements View.OnTouchListener {

    /**
     * Asked before a swipe starts, and told once the view has been swiped away.
     */
    public interface DismissCallbacks {
        /**
         * Asked on every ACTION_DOWN; false means no tracker is obtained, so the whole gesture
         * leaves the view alone.
         */
        boolean canDismiss(Object token);

        /**
         * Called when the height collapse ends, before the view's alpha, translation and height
         * are put back.
         */
        void onDismiss(View view, Object token);
    }

    private final int slop;
    private final int minFlingVelocity;
    private final int maxFlingVelocity;
    private final long animationTime;

    private final View view;
    private final Object token;
    private final DismissCallbacks callbacks;
    private int viewWidth = 1; // 1 and not 0 to prevent dividing by zero

    private float downX;
    private float downY;
    private boolean swiping;
    /**
     * Plus or minus slop, by the side the swipe started on; subtracted from the translation so the
     * view does not jump by the slop distance when the swipe begins.
     */
    private int swipingSlop;
    private VelocityTracker velocityTracker;
    /**
     * Horizontal distance of the current swipe, added to each event's location; back to 0 when the
     * gesture ends.
     */
    private float translationX;

    public SwipeDismissTouchListener(View view, Object token, DismissCallbacks callbacks) {
        ViewConfiguration vc = ViewConfiguration.get(view.getContext());
        slop = vc.getScaledTouchSlop();
        // The system minimum fling speed times 16, so only a much faster fling dismisses.
        minFlingVelocity = vc.getScaledMinimumFlingVelocity() * 16;
        maxFlingVelocity = vc.getScaledMaximumFlingVelocity();
        animationTime = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.token = token;
        this.callbacks = callbacks;
    }

    @Override
    public boolean onTouch(View v, MotionEvent motionEvent) {
        // The event is read relative to the screen, since the view itself moves while swiped.
        motionEvent.offsetLocation(translationX, 0);

        // viewWidth is reread while below 2, which covers the initial 1 before layout; once a real
        // width is seen it is kept.
        if (viewWidth < 2) {
            viewWidth = view.getWidth();
        }

        switch (motionEvent.getActionMasked()) {
            case MotionEvent.ACTION_DOWN: {
                downX = motionEvent.getRawX();
                downY = motionEvent.getRawY();
                if (callbacks.canDismiss(token)) {
                    velocityTracker = VelocityTracker.obtain();
                    velocityTracker.addMovement(motionEvent);
                }
                // Returns false so the view still gets the down event for its own press handling.
                return false;
            }

            case MotionEvent.ACTION_UP: {
                if (velocityTracker == null) {
                    break;
                }
                float deltaX = motionEvent.getRawX() - downX;
                velocityTracker.addMovement(motionEvent);
                // A unit of 1000 gives velocities in pixels per second.
                velocityTracker.computeCurrentVelocity(1000);
                float velocityX = velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(velocityTracker.getYVelocity());
                boolean dismiss = false;
                boolean dismissRight = false;
                // Distance wins first: with a 400 px wide view, a swipe of more than 200 px either
                // way dismisses in the swipe's direction at any speed.
                if (Math.abs(deltaX) > viewWidth / 2f && swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0;
                } else if (minFlingVelocity <= absVelocityX && absVelocityX <= maxFlingVelocity
                        && absVelocityY < absVelocityX && swiping) {
                    // A fling only dismisses when it goes the same way as the swipe.
                    dismiss = (velocityX < 0) == (deltaX < 0);
                    // The side comes from the fling's direction, which matches the swipe's
                    // whenever dismiss is true.
                    dismissRight = velocityTracker.getXVelocity() > 0;
                }
                if (dismiss) {
                    // Slides a full width off to that side while fading out; only when this
                    // animation ends does the height collapse start.
                    view.animate()
                            .translationX(dismissRight ? viewWidth : -viewWidth)
                            .alpha(0)
                            .setDuration(animationTime)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    performDismiss();
                                }
                            });
                } else if (swiping) {
                    // A tap that never became a swipe leaves the view as it is.
                    cancelSwipe();
                }
                // Resets all gesture fields so the next ACTION_DOWN starts fresh.
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_CANCEL: {
                if (velocityTracker == null) {
                    break;
                }
                // A cancelled gesture always springs back, even after passing the dismiss
                // distance.
                cancelSwipe();
                velocityTracker.recycle();
                velocityTracker = null;
                translationX = 0;
                downX = 0;
                downY = 0;
                swiping = false;
                break;
            }

            case MotionEvent.ACTION_MOVE: {
                if (velocityTracker == null) {
                    break;
                }
                velocityTracker.addMovement(motionEvent);
                float deltaX = motionEvent.getRawX() - downX;
                float deltaY = motionEvent.getRawY() - downY;
                // Example with a slop of 16: a move of dx 30 and dy 14 starts a swipe, while dy 15
                // does not, since dy must stay under half of dx.
                if (Math.abs(deltaX) > slop && Math.abs(deltaY) < Math.abs(deltaX) / 2) {
                    swiping = true;
                    swipingSlop = (deltaX > 0 ? slop : -slop);
                    // Stops the parent, such as a scrolling list, from taking the gesture away
                    // mid-swipe.
                    view.getParent().requestDisallowInterceptTouchEvent(true);

                    // Cancels the press on the view's children once the swipe has started.
                    MotionEvent cancelEvent = MotionEvent.obtain(motionEvent);
                    // The cancel keeps the pointer index bits of the current event.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL
                            | (motionEvent.getActionIndex() << MotionEvent.ACTION_POINTER_INDEX_SHIFT));
                    view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (swiping) {
                    translationX = deltaX;
                    // The view trails the finger by the slop; for a 400 px wide view the alpha is
                    // 0.5 at a 100 px swipe and 0 at 200 px.
                    view.setTranslationX(deltaX - swipingSlop);
                    // Fades out as the view moves away, fully transparent at twice its width.
                    view.setAlpha(Math.max(0f, Math.min(1f,
                            1f - 2f * Math.abs(deltaX) / viewWidth)));
                    // Consuming the move keeps the later events of the swipe coming to this
                    // listener.
                    return true;
                }
                break;
            }

            default:
                break;
        }
        return false;
    }

    private void cancelSwipe() {
        view.animate()
                .translationX(0)
                .alpha(1)
                .setDuration(animationTime)
                .setListener(null);
    }

    /**
     * Collapses the view's height, reports the dismissal, then restores the view.
     */
    private void performDismiss() {
        // The same LayoutParams object is changed on every frame and finally set back to
        // originalHeight.
        final ViewGroup.LayoutParams lp = view.getLayoutParams();
        final int originalHeight = view.getHeight();

        // Shrinks the height from its measured value down to 1 px over the same short animation
        // time.
        ValueAnimator animator = ValueAnimator.ofInt(originalHeight, 1).setDuration(animationTime);

        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                callbacks.onDismiss(view, token);
                view.setAlpha(1f);
                view.setTranslationX(0);
                lp.height = originalHeight;
                view.setLayoutParams(lp);
            }
        });

        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                lp.height = (Integer) valueAnimator.getAnimatedValue();
                view.setLayoutParams(lp);
            }
        });

        animator.start();
    }
}
