/*
 * Scrolls its content slowly up and down on its own, one pixel every 100ms after a 250ms delay,
 * turning at each end, and ignores touch. Panning runs only when no accessibility service is
 * enabled; otherwise startAutoPanning does nothing and no layout listener is added. The first step
 * needs a nonzero height: either the one-shot layout listener or startAutoPanning sets isReady and
 * positions the content as startFromTop says. A background Timer drives the steps and posts each
 * one to the UI thread, where autoPan moves the scroll and picks the direction.
 */
package com.valdato.snuppsdroid.widget;

import android.accessibilityservice.AccessibilityServiceInfo;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.accessibility.AccessibilityManager;

import androidx.core.widget.NestedScrollView;

import java.util.Timer;
import java.util.TimerTask;

public class AutoPanScrollView extends NestedScrollView {

    private Timer timer;

    /**
     * Read when the view first becomes ready; changing it later does not move content that is
     * already positioned.
     */
    private boolean startFromTop;

    /**
     * Set once the view has a nonzero height; the timer posts no steps before then.
     */
    private boolean isReady;
    /**
     * Current direction: true moves one pixel toward the top each step, false toward the bottom.
     */
    private boolean isReverse;
    /**
     * Fixed at construction from the accessibility state at that moment.
     */
    private boolean allowAnimation;

    public AutoPanScrollView(Context context) {
        this(context, null);
    }

    public AutoPanScrollView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AutoPanScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        allowAnimation = shouldAllowAnimation(context);
        if (allowAnimation) {
            getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // A zero height means no real layout yet, so the listener waits for a later
                    // pass; it then removes itself and positions the content once, and isReady
                    // keeps it from repeating what startAutoPanning already did.
                    if (getHeight() > 0) {
                        getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        if (!isReady) {
                            isReady = true;
                            loadAtTop(startFromTop);
                        }
                    }
                }
            });
        }
    }

    public boolean isStartFromTop() {
        return startFromTop;
    }

    public void setStartFromTop(boolean startFromTop) {
        this.startFromTop = startFromTop;
    }

    public void startAutoPanning() {
        if (!allowAnimation) {
            return;
        }

        // If already laid out, position now; otherwise the layout listener does it once the height
        // appears.
        if (getHeight() > 0) {
            isReady = true;
            loadAtTop(startFromTop);
        }

        // Schedule the timer, after 250ms the TimerTask will run every 100ms(0.1s)
        timer = new Timer();
        // Timer callbacks run on a background thread, so each pan step is posted to the UI thread.
        // The timer is not cancelled before a new one is made, so callers should stop before
        // starting again.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                if (isReady) {
                    post(AutoPanScrollView.this::autoPan);
                }
            }
        }, 250, 100);
    }

    public void stopAutoPanning() {
        if (timer != null) {
            // Cancel ends the schedule and purge drops the cancelled task; the Timer object stays
            // in the field.
            timer.cancel();
            timer.purge();
        }
    }

    private void loadAtTop(boolean startFromTop) {
        int yPos = 0;
        // With startFromTop the step is scrollBy(0, 0), so the current scroll is kept; otherwise
        // it scrolls by content height minus view height, e.g. 1000 - 400 = 600 pixels, which from
        // the top reaches the bottom.
        if (!startFromTop) {
            // The last child is taken as the scrolling content; with no children there is nothing
            // to move.
            View childView = getChildAt(getChildCount() - 1);
            if (childView == null) {
                return;
            }
            yPos = childView.getHeight() - getHeight();
        }
        scrollBy(0, yPos);
    }

    private void autoPan() {
        View childView = getChildAt(getChildCount() - 1);
        if (childView == null) {
            return;
        }

        // lowerBound is the content still hidden below the viewport and listViewHeight the full
        // scroll range. With a 1000px child at 0 and a 400px view: at scrollY 600, lowerBound =
        // 1000 - 1000 = 0, so the direction turns up; at scrollY 0, lowerBound = 600 equals the
        // range, so it turns down. Between the ends the direction is left as it was.
        int lowerBound = childView.getBottom() - (getHeight() + getScrollY());
        int listViewHeight = childView.getHeight() - getHeight();

        if (lowerBound <= 0) {
            isReverse = true;
        } else if (lowerBound >= listViewHeight) {
            isReverse = false;
        }

        int dy = (isReverse) ? -1 : 1;
        scrollBy(0, dy);
    }

    private boolean shouldAllowAnimation(Context context) {
        // Any enabled accessibility service, of any feedback type, turns panning off; a missing
        // manager counts as none.
        AccessibilityManager accessibilityManager = (AccessibilityManager) context.getSystemService(Context.ACCESSIBILITY_SERVICE);
        if (accessibilityManager == null)
            return true;

        return accessibilityManager.getEnabledAccessibilityServiceList(
                AccessibilityServiceInfo.FEEDBACK_ALL_MASK
        ).isEmpty();
    }

    /**
     * Returning true claims each event without passing it to NestedScrollView, so drags and flings
     * never scroll the content.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Disable touch
        return true;
    }
}
