package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewOverlay;
import android.widget.FrameLayout;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.drawable.HighlightDrawable;

/**
 * FrameLayout that supports having a partially transparent overlay across the entire <b>optional</b> Child views to prevent user interaction with it.
 * This Class also allows to pass magical {@link MotionEvent}'s to selected areas making them "clickable" while "Lock" mode is in effect.
 */
public class LockFrameLayout extends FrameLayout {
    //the state if this view is "Locked"
    private boolean mIsLocked = false;

    //the allowed area to have interaction with during locked state
    private Rect mAllowedContent;

    //the overlay we draw for locked state
    private HighlightDrawable mDrawable ;

    //the view whose overlay currently holds the lock drawable
    private View mOverlayTarget;

    //the lock color
    private int mLockColor;
    /**
     * Mirrors the requestDisallowInterceptTouchEvent value from a child for the current gesture;
     * dispatchTouchEvent uses it while the layout is locked.
     */
    private boolean mChildDissalowIntercept = false;

    //just a holder for our coordinates
    private int[] mCoords = new int[2];

    public LockFrameLayout(Context context) {
        super(context);
        init(null);
    }

    public LockFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public LockFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(21)
    public LockFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    /**
     * Gets the state of Lock
     * @return
     */
    public boolean isLocked() {
        return mIsLocked;
    }

    /**
     * Sets if this view is locked or not
     * @param isLocked
     */
    public void setLocked(boolean isLocked) {
            setLocked(isLocked, null, null);
    }

    /**
     * Sets if this view is locked or not, applying the "visual" lock mode to the supplied view
     * @param isLocked
     * @param targetView
     */
    public void setLocked(boolean isLocked, View targetView) {
            setLocked(isLocked, null, targetView);
    }

    /**
     * Gets the color of the overlay
     * @return
     */
    public int getLockColor() {
        return mLockColor;
    }

    /**
     * Sets the color of the overlay
     * @param lockColor
     */
    public void setLockColor(int lockColor) {
        mLockColor = lockColor;
    }

    /**
     * Sets if this view is locked or not
     * @param isLocked
     */
    public void setLocked(boolean isLocked, View targetOverlay, View allowedContent) {
        mIsLocked = isLocked;
        // Without an explicit overlay target, the overlay is drawn on this layout itself.
        if (targetOverlay==null) targetOverlay = this; //if no Overlay was passed, just get this view

        // ViewOverlay exists from API 18; on older versions only the lock flag changes and nothing
        // is drawn.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            ViewOverlay overlay = targetOverlay.getOverlay();
        if (isLocked) {
            setAllowedContentForLockMode(allowedContent);  //this sets which content in the locked state is allowed user interaction
            // The drawable is reused across lock cycles; the lock colour is read only when it is
            // first created.
            if (mDrawable==null){ //reuse the drawable
                mDrawable = new HighlightDrawable(mLockColor, mAllowedContent);
            }else{
                mDrawable.setRect(mAllowedContent);
            }
            // Bounds use the target's current size, so locking before layout gives a zero-size
            // overlay.
            mDrawable.setBounds(0,0,targetOverlay.getWidth(),targetOverlay.getHeight());
            overlay.add(mDrawable);
            mOverlayTarget = targetOverlay;
            }
            else if (mDrawable != null && mOverlayTarget != null) {
                // Removing lets the same drawable be added again on the next lock.
                mOverlayTarget.getOverlay().remove(mDrawable); //remove it so the drawable can be re-added if set to lock again.
                mOverlayTarget = null;
            }
        }
        invalidate();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While locked, no touches are intercepted, so a child with an allowed area can receive
        // whole gestures.
        if (mIsLocked) return false; //intercept no event if view is lock
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        ev.getPointerCount();
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) mChildDissalowIntercept = false;
        // Without an allowed area, locking does not filter touches here; events dispatch normally.
        if (mIsLocked && mAllowedContent!=null) {
            // While a child has disallowed interception, further pointers are swallowed, so a
            // second finger cannot reach it.
            if (mChildDissalowIntercept && ev.getActionMasked() == MotionEvent.ACTION_POINTER_DOWN) {
                return true;
            }
            else if (!mChildDissalowIntercept && !mAllowedContent.contains((int)ev.getX(),(int)ev.getY())) {
                return  true;
            }
            else{
                return super.dispatchTouchEvent(ev);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        mChildDissalowIntercept = disallowIntercept;
    }

    /**
     * Sets the visual lock state on the allowed view as well as gets the boundaries of this view
     * so we know whom to transmit the motion events to.
     *
     * @param allowedView
     */
    protected void setAllowedContentForLockMode(View allowedView) {
        if (allowedView!=null) {
            // The allowed rect is kept relative to this layout: the allowed view's screen position
            // minus this layout's screen position, e.g. 300 − 100 gives top 200.
            getLocationOnScreen(mCoords);
            int x = mCoords[0];
            int y = mCoords[1];
            allowedView.getLocationOnScreen(mCoords);
            if (mAllowedContent == null) mAllowedContent = new Rect();
            mAllowedContent.left = mCoords[0] -x;
            mAllowedContent.right = mAllowedContent.left + allowedView.getWidth();
            mAllowedContent.top = mCoords[1] -y;
            mAllowedContent.bottom = mAllowedContent.top + allowedView.getHeight();
        } else {
            // A null allowed view clears the rect, which turns off touch filtering while locked.
            mAllowedContent = null;
        }
    }

    private void init(AttributeSet attrs) {
        setLockColor(getResources().getColor(R.color.colorOverlay));
    }
}
