/*
 * Swipe-to-refresh container that leaves horizontal drags to its children and can ignore its own
 * touch handling. On touch down it records the x position; on a move whose horizontal distance
 * passes the touch slop it declines to intercept, and every other case goes to the superclass.
 * mAcceptEvents, set true on attach, false on detach and changeable through the setter, decides
 * whether touches reach the refresh handling.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.valdato.snuppsdroid.R;

/**
 * Swipe-to-refresh container that does not intercept horizontal swipes.
 */
public class SwipeToRefreshThatYieldsToHorizontalSwipes extends SwipeRefreshLayout {
    private int mTouchSlop;
    private float mPrevX;
    public SwipeToRefreshThatYieldsToHorizontalSwipes(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColorSchemeResources(R.color.colorTint);
        // Slop in pixels, scaled for this display.
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPrevX = MotionEvent.obtain(event).getX();
                break;
            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                float xDiff = Math.abs(eventX - mPrevX);
                // With a slop of 16 and a touch down at x=100, a move to x=120 gives 20 > 16, so
                // the gesture is left to the child; vertical distance is not checked here.
                if (xDiff > mTouchSlop) {
                    return false;
                }
        }
        return super.onInterceptTouchEvent(event);
    }

    private boolean mAcceptEvents;
    @Override
    public boolean onTouchEvent(MotionEvent motionEvent) {
        if (mAcceptEvents) {
            return super.onTouchEvent(motionEvent);
        }
        else {
            // The event is consumed without any refresh handling, so it doesn't pass on to the
            // parent either.
            return true;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        mAcceptEvents = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        mAcceptEvents = false;
    }

    public void setAcceptEvents(boolean b) {
        mAcceptEvents = b;
    }
}
