/*
 * A touch layer for editing tag bubbles: dispatchTouchEvent follows each gesture and sorts it into
 * a drag, a tap or a pass-through. Once movement passes mSlop while over a bubble, the bubble
 * follows the finger by translation; on release it animates back fully inside and is brought to
 * the front. A tap on a bubble shows or hides its delete button, or removes the bubble if the tap
 * lands on that button; a tap on empty space goes to OnPointClickListener. mMovingRect is shared
 * scratch space, written by every hit test and bounds check.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.listener.SAnimatorListener;
import com.valdato.snuppsdroid.util.DeviceUtil;

import org.jetbrains.annotations.NotNull;

public class SnuppdateLayout extends AbstractSnuppdateLayout {
    private static final boolean DEBUG = false;
    /**
     * Set when a gesture moves without a bubble under it; the rest of that gesture skips drag
     * handling until up or cancel.
     */
    private boolean mIgnoreTouchEvents;

    private int mDownX;
    private int mDownY;

    /**
     * Distance from the finger to the dragged bubble's left and top edges, kept so the bubble does
     * not jump under the finger.
     */
    private int mMovingOffsetX;
    private int mMovingOffsetY;

    private int mTargetX = -1;
    private int mTargetY = -1;

    private boolean mMoving;
    private Rect mMovingRect = new Rect();
    private SnuppdateBubble mMovingView;
    private OnPointClickListener mPointClickListener;


    public SnuppdateLayout(Context context) {
        super(context);

    }

    public SnuppdateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public SnuppdateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SnuppdateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        int x = (int) event.getX();
        int y = (int) event.getY();
        log("Touch X:%s Y:%s, Action:%s", x, y, translate(action));

        if (mIgnoreTouchEvents) {
            switch (action) {
                case MotionEvent.ACTION_UP:
                    // A tap is still reported in pass-through mode; UP then falls through into the
                    // CANCEL reset.
                    checkClick(x, y);
                case MotionEvent.ACTION_CANCEL:
                    mIgnoreTouchEvents = false;
                    mMoving = false;
                    if (mMovingView != null) {
                        mMovingView.setPressed(false);
                        mMovingView = null;
                    }
                    requestDisallowInterceptTouchEvent(false);
                    return super.dispatchTouchEvent(event) || false;
            }
            return super.dispatchTouchEvent(event) || false;
        }
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                mDownX = x;
                mDownY = y;

                break;
            case MotionEvent.ACTION_MOVE:
                // Example: layout 1000 wide, bubble 200 wide, so halfWidth is 100 and targetX is
                // held within -100 to 900; at most half the bubble can leave either edge.
                if (mMoving) {
                    int newLeft = x - mMovingOffsetX;
                    int newTop = y - mMovingOffsetY;
                    int width = mMovingView.getWidth();
                    int halfWidth = width >> 1;
                    int height = mMovingView.getHeight();
                    int halfHeight = height >> 1;
                    int targetX = Math.min(getWidth() - width + halfWidth, Math.max(-halfWidth, newLeft));
                    int targetY = Math.min(getHeight() - height + halfHeight, Math.max(-halfHeight, newTop));

                    mMovingView.setTranslationX(targetX);
                    mMovingView.setTranslationY(targetY);
                    mMovingView.setHasBeenMovedByUser(true);

                } else {
                    // A small move below mSlop leaves mMoving false, but the bubble under the
                    // finger is still pressed and tracked, so a later move past mSlop starts the
                    // drag.
                    mMoving = Math.abs(mDownX - x) > mSlop || Math.abs(mDownY - y) > mSlop;
                    if (mMovingView != null) {
                        mMovingView.setPressed(false);
                    }
                    mMovingView = getView(x, y);
                    log("View:" + mMovingView);
                    if (mMovingView != null) {
                        mMovingView.setPressed(true);
                        // Relies on getView having just left mMovingRect set to this bubble, since
                        // its loop stops at the matching child.
                        mMovingOffsetX = x - mMovingRect.left;
                        mMovingOffsetY = y - mMovingRect.top;

                        // Stops parents such as scrolling containers from taking over the drag.
                        requestDisallowInterceptTouchEvent(true);
                    } else {
                        // Movement that starts away from every bubble, even within mSlop, turns on
                        // pass-through mode for the rest of the gesture.
                        mIgnoreTouchEvents = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mMoving) {
                    checkMovingViewPosition(mMovingView);
                    // bringToFront moves the bubble to the end of the child list, so it draws on
                    // top and getView, which scans from the end, picks it first where bubbles
                    // overlap.
                    mMovingView.bringToFront();

                }
                checkClick(x, y);
                // Falls through to CANCEL on purpose so the drag state is reset after each
                // release.
                requestDisallowInterceptTouchEvent(false);

            case MotionEvent.ACTION_CANCEL:
                mMoving = false;
                if (mMovingView != null) {
                    mMovingView.setPressed(false);
                    mMovingView = null;
                }
                break;
            default:
                break;
        }

        return super.dispatchTouchEvent(event) || false;
    }

    @Override
    protected void dispatchSetPressed(boolean pressed) {
    }


    @Override
    public void removeSnuppdateBubble(@NotNull final SnuppdateBubble view) {
        if (DeviceUtil.isLollipop()) {
            int width = view.getWidth();
            int height = view.getHeight();
            // The circle shrinks from radius max(width, height) to 0 around the centre; for a
            // 200x80 bubble that is centre (100, 40), radius 200. The view is removed only when
            // the animation ends.
            final Animator reveal = ViewAnimationUtils.createCircularReveal(view,
                    width >> 1,
                    height >> 1,
                    Math.max(width, height),
                    0);
            reveal.addListener(new SAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    removeView(view);
                }
            });
            reveal.start();
        } else {
            removeView(view);
        }
    }

    public void moveItemToPosition(int index, float[] itemPoint) {
        // Expects the child at index to be a SnuppdateBubble; the cast fails otherwise.
        moveItemToPosition((SnuppdateBubble) getChildAt(index), itemPoint);
    }

    public void animateItemToPosition(int index, float[] itemPoint) {
        animateItemToPosition((SnuppdateBubble) getChildAt(index), itemPoint);
    }

    public void moveItemToPosition(SnuppdateBubble bubble, float[] itemPoint) {
        // The point from recalculateRelativeCoords is passed straight to the bubble; the animate
        // variant differs only in calling animateToPoint.
        int[] point = recalculateRelativeCoords(itemPoint);
        bubble.moveToPoint(point[0], point[1]);
    }

    public void animateItemToPosition(SnuppdateBubble bubble, float[] itemPoint) {
        int[] point = recalculateRelativeCoords(itemPoint);
        bubble.animateToPoint(point[0], point[1]);
    }

    /**
     * Sets the listener that's gets fired when the user clicks on the background of this layout
     * with the x and y coordinates.
     *
     * @param listener OnClickListener
     */
    public void setPointClickListener(OnPointClickListener listener) {
        mPointClickListener = listener;
    }

    @Override
    protected void init(AttributeSet attrs) {
        super.init(attrs);
        // A clickable view consumes ACTION_DOWN, which keeps the later events of the gesture
        // coming to this layout.
        setClickable(true);
        EventUtil.markScreenAsSensitive(this);
    }

    protected void dispatchClick(int x, int y) {
        if (mPointClickListener != null) {
            mPointClickListener.onClick(x, y);
        }
    }

    protected void dispatchItemClick(final SnuppdateBubble view, int x, int y) {
        // x is relative to the bubble, since checkClick removes its translation first.
        boolean isShowingDeleteButton = view.isShowingDeleteButton();
        if (isShowingDeleteButton) {
            // Index 2 of getCompoundDrawables is the right-hand drawable, which is the delete
            // target here.
            Drawable drawableRight = view.getCompoundDrawables()[2];
            final int drawableClickArea = drawableRight.getIntrinsicWidth();
            // Example: bubble 300 wide, drawable 48 wide, so a tap at x 252 or more deletes the
            // bubble.
            if (x >= (view.getWidth() - drawableClickArea)) {
                removeSnuppdateBubble(view);
                return;
            }
        }

        final float[] loc = new float[2];

        // The arrow point is recorded before the delete button is toggled, so the bubble can be
        // sent back to where its arrow pointed.
        view.getArrowPeakPointInclTranslation(loc);

        view.showDeleteButton(!isShowingDeleteButton);

        // Posting runs the animation in a later UI-thread message, after the toggle has been
        // handled.
        view.post(new Runnable() {
            @Override
            public void run() {
                view.animateToPoint((int) loc[0], (int) loc[1], 200);
            }
        });
    }

    @Override
    protected void animateAddSnuppdateBubble(int bubbleWidth, int bubbleHeight, SnuppdateBubble view) {
        // A newly added bubble is only pushed back inside the bounds if it lands partly outside.
        checkMovingViewPosition(view);
    }

    @Override
    @Nullable
    protected SnuppdateBubble getView(int x, int y) {
        SnuppdateBubble res = null;

        final int childCount = getChildCount();
        // Scans from the last child, which draws on top, so overlapping bubbles resolve to the
        // visible one; children that are not bubbles are skipped.
        for (int i = childCount - 1; i >= 0; i--) {
            View child = getChildAt(i);
            if (child instanceof SnuppdateBubble) {
                if (isInsideView(child, x, y)) {
                    res = (SnuppdateBubble) child;
                    break;
                }
            }
        }
        return res;
    }

    protected boolean isInsideView(View view, int x, int y) {
        // Writes into the shared mMovingRect, which the drag code reads afterwards.
        updateViewRect(mMovingRect, view);
        return mMovingRect.contains(x, y);
    }

    private boolean checkClick(int x, int y) {
        // A tap means the release lies within mSlop of the down point on both axes; with an mSlop
        // of 8, down (100,100) and up (105,96) counts as a tap.
        boolean click = (Math.abs(mDownX - x) <= mSlop) && (Math.abs(mDownY - y) <= mSlop);
        if (click) {
            View view = getView(x, y);
            if (view != null) {
                int newX = (int) (x - view.getTranslationX());
                int newY = (int) (y - view.getTranslationY());
                dispatchItemClick((SnuppdateBubble) view, newX, newY);
            } else {
                dispatchClick(x, y);
            }
        }
        return click;
    }

    private void checkMovingViewPosition(View mMovingView) {
        updateViewRect(mMovingRect, mMovingView);

        int offsetX = 0;
        int offsetY = 0;
        // Example: a left edge of -60 gives offsetX 60; if the left edge is inside but the right
        // edge is 1050 in a 1000-wide layout, offsetX is -50. The left edge is checked first.
        if (mMovingRect.left < 0) {
            offsetX = -mMovingRect.left;
        } else {
            int right = getWidth();
            if (mMovingRect.right > right) {
                offsetX = -(mMovingRect.right - right);
            }
        }

        if (mMovingRect.top < 0) {
            offsetY = -mMovingRect.top;
        } else {
            int bottom = getHeight();
            if (mMovingRect.bottom > bottom) {
                offsetY = -(mMovingRect.bottom - getHeight());
            }
        }

        if (offsetX != 0 || offsetY != 0) {
            // The offset is added to the current translation and animated over
            // MOVE_BACK_ANIMATION_DURATION.
            mMovingView.animate().translationXBy(offsetX).translationYBy(offsetY).setDuration(MOVE_BACK_ANIMATION_DURATION).start();
        }
    }

    private static void log(String format, Object... args) {
        if (args != null) {
            String.format(format, args);
        }
    }

    public interface OnPointClickListener {
        void onClick(int x, int y);
    }
}
