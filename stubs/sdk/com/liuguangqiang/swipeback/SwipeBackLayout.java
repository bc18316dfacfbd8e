// Stand-in for com.liuguangqiang.swipeback.SwipeBackLayout (not served by any registry): a layout
// with one child that the user pulls away from the drag edge; released past half the layout (or
// flung, when fling-back is on) it finishes the host Activity, otherwise the child slides back.
package com.liuguangqiang.swipeback;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

public class SwipeBackLayout extends ViewGroup {

    public enum DragEdge {
        LEFT, TOP, RIGHT, BOTTOM
    }

    public interface OnPullToBackListener {
        /**
         * @param fractionAnchor the pull as a share of the distance that finishes, 0 to 1
         * @param fractionScreen the pull as a share of the layout's size, 0 to 1
         */
        void onViewPositionChanged(float fractionAnchor, float fractionScreen);
    }

    private static final float BACK_FACTOR = 0.5f;
    private static final float AUTO_FINISHED_SPEED_LIMIT = 2000f;

    private DragEdge dragEdge = DragEdge.TOP;
    private boolean enablePullToBack = true;
    private boolean enableFlingBack = true;
    private OnPullToBackListener listener;

    private final int touchSlop;
    private VelocityTracker velocityTracker;
    private float downX, downY, lastX, lastY;
    private boolean dragging;
    private float dragOffset;
    private ValueAnimator settleAnimator;

    public SwipeBackLayout(Context context) {
        this(context, null);
    }

    public SwipeBackLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setDragEdge(DragEdge dragEdge) {
        this.dragEdge = dragEdge;
    }

    public void setEnableFlingBack(boolean enableFlingBack) {
        this.enableFlingBack = enableFlingBack;
    }

    public void setEnablePullToBack(boolean enablePullToBack) {
        this.enablePullToBack = enablePullToBack;
    }

    public void setOnPullToBackListener(OnPullToBackListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() > 1) {
            throw new IllegalStateException("SwipeBackLayout must contains only one direct child.");
        }
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int height = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(width, height);
        if (getChildCount() == 1) {
            getChildAt(0).measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (getChildCount() == 1) {
            getChildAt(0).layout(0, 0, r - l, b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enablePullToBack || getChildCount() == 0) {
            return false;
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                break;
            case MotionEvent.ACTION_MOVE:
                startDragIfPulled(ev);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endTracking();
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enablePullToBack || getChildCount() == 0) {
            return false;
        }
        track(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(ev);
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!dragging) {
                    startDragIfPulled(ev);
                } else {
                    setOffset(dragOffset + along(ev.getX() - lastX, ev.getY() - lastY));
                    lastX = ev.getX();
                    lastY = ev.getY();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    velocityTracker.computeCurrentVelocity(1000);
                    float velocity = along(velocityTracker.getXVelocity(), velocityTracker.getYVelocity());
                    if (dragOffset > dragRange() * BACK_FACTOR
                            || (enableFlingBack && velocity > AUTO_FINISHED_SPEED_LIMIT)) {
                        finishActivity();
                    } else {
                        settleBack();
                    }
                }
                endTracking();
                return true;
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    settleBack();
                }
                endTracking();
                return true;
        }
        return true;
    }

    private void down(MotionEvent ev) {
        downX = lastX = ev.getX();
        downY = lastY = ev.getY();
        dragging = false;
        if (settleAnimator != null) {
            settleAnimator.cancel();
        }
    }

    /** Starts a drag once the finger moved past the slop away from the edge, mostly along it. */
    private void startDragIfPulled(MotionEvent ev) {
        float pulled = along(ev.getX() - downX, ev.getY() - downY);
        float sideways = isVertical() ? ev.getX() - downX : ev.getY() - downY;
        if (pulled > touchSlop && pulled > Math.abs(sideways) && !childCanScroll()) {
            dragging = true;
            lastX = ev.getX();
            lastY = ev.getY();
            getParent().requestDisallowInterceptTouchEvent(true);
        }
    }

    private void track(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
    }

    private void endTracking() {
        dragging = false;
        if (velocityTracker != null) {
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    private boolean isVertical() {
        return dragEdge == DragEdge.TOP || dragEdge == DragEdge.BOTTOM;
    }

    private int dragRange() {
        return isVertical() ? getHeight() : getWidth();
    }

    /** The part of a movement that points away from the drag edge. */
    private float along(float dx, float dy) {
        switch (dragEdge) {
            case TOP:
                return dy;
            case BOTTOM:
                return -dy;
            case LEFT:
                return dx;
            default:
                return -dx;
        }
    }

    /** True if the child can still scroll the way the pull goes, so the pull is its own. */
    private boolean childCanScroll() {
        View child = getChildAt(0);
        switch (dragEdge) {
            case TOP:
                return child.canScrollVertically(-1);
            case BOTTOM:
                return child.canScrollVertically(1);
            case LEFT:
                return child.canScrollHorizontally(-1);
            default:
                return child.canScrollHorizontally(1);
        }
    }

    private void setOffset(float offset) {
        int range = dragRange();
        dragOffset = Math.max(0, Math.min(offset, range));
        View child = getChildAt(0);
        if (isVertical()) {
            child.setTranslationY(dragEdge == DragEdge.TOP ? dragOffset : -dragOffset);
        } else {
            child.setTranslationX(dragEdge == DragEdge.LEFT ? dragOffset : -dragOffset);
        }
        if (listener != null && range > 0) {
            float fractionAnchor = Math.min(1f, dragOffset / (range * BACK_FACTOR));
            listener.onViewPositionChanged(fractionAnchor, dragOffset / range);
        }
    }

    /**
     * Slides the child back with a 200 ms ValueAnimator, whereas the library settles it through
     * ViewDragHelper.
     */
    private void settleBack() {
        settleAnimator = ValueAnimator.ofFloat(dragOffset, 0f).setDuration(200);
        settleAnimator.addUpdateListener(animation -> setOffset((Float) animation.getAnimatedValue()));
        settleAnimator.start();
    }

    private void finishActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper && !(context instanceof Activity)) {
            context = ((ContextWrapper) context).getBaseContext();
        }
        if (context instanceof Activity) {
            ((Activity) context).finish();
            ((Activity) context).overridePendingTransition(0, android.R.anim.fade_out);
        }
    }
}
