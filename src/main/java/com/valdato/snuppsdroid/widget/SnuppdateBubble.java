/*
 * Shows a text bubble with an arrow and moves it inside its parent by translation, so that the
 * arrow's tip points at a given point. getTranslationForPeak turns a target point into an x and y
 * translation plus an up or down choice; moveToPoint applies that at once and animateToPoint
 * animates it. onDraw draws the arrow on top of the text, slides it sideways when the bubble is
 * near a parent edge, picks up or down from the vertical position, and stores the arrow's offset
 * in mLastArrowDX and mLastArrowDY. getArrowPeakPointInclTranslation reads those offsets back, so
 * it reflects the last draw. The parent's size is cached on each layout and bounds all of this
 * arithmetic.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import androidx.annotation.DrawableRes;
import androidx.appcompat.widget.AppCompatTextView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SnuppdateTag;

/**
 * A bubble view, which has an arrow, pointing to a specific location.
 *
 * The arrow will be drawn depending if the view is translated.
 *
 */
public class SnuppdateBubble extends AppCompatTextView {
    /**
     * Default animation length in milliseconds for animateToPoint.
     */
    private static final int ANIM_DURATION = 500;
    /**
     * Parent width divided by this is the width of each side zone in which the arrow slides, e.g.
     * 1080 px gives 108 px.
     */
    static final int ARROW_MOVING_DIVISOR = 10;

    private Drawable mArrowUp;
    private Drawable mArrowDown;

    /**
     * Copied from the parent in layout; both stay zero until the first layout pass.
     */
    private int mRightParentEdge;
    private int mBottomParentEdge;
    /**
     * Right padding from construction, restored when the delete icon is removed.
     */
    private int mRightPadding;

    private SnuppdateTag mSnuppdateTag;
    private Model mModel;

    private int mArrowWidth;
    private int mArrowHeight;

    private int mUpDownEdgeOffset = 0;
    private int mCornerRadius;
    /**
     * Arrow offsets inside the bubble from the last onDrawTriangle, read by
     * getArrowPeakPointInclTranslation.
     */
    private int mLastArrowDX;
    private int mLastArrowDY;
    private boolean mHasBeenMovedByUser;
    private boolean mShowingDownArrow = false;

    /**
     * While true, onDrawTriangle keeps the current arrow direction instead of choosing it again
     * from the translation that is still changing.
     */
    private boolean mAnimatingToPoint = false;

        /* AnimatorListener to avoid flickering of the arrow.
     */
    private Animator.AnimatorListener mAnimatorListener = new Animator.AnimatorListener() {

        @Override
        public void onAnimationStart(final Animator animation) {
            mAnimatingToPoint = true;
        }

        @Override
        public void onAnimationEnd(final Animator animation) {
            mAnimatingToPoint = false;
        }

        @Override
        public void onAnimationCancel(final Animator animation) {

        }

        @Override
        public void onAnimationRepeat(final Animator animation) {

        }
    };

    public SnuppdateBubble(Context context) {
        super(context);
        init(null);
    }

    public SnuppdateBubble(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SnuppdateBubble(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    /**
     * Sets up drawable used for the arrow. The arrow is not a part of
     * the background. Arrow gets drawn on top of everything.
     */
    public void setPointerDrawable(@DrawableRes int upArrowRes, @DrawableRes int downArrowRes) {
        Resources resources = getResources();
        mArrowUp = resources.getDrawable(upArrowRes);
        mArrowDown = resources.getDrawable(downArrowRes);
        mArrowHeight = resources.getDimensionPixelSize(R.dimen.snuppdate_bubble_triangle_height);
        // Both arrows share the up arrow's intrinsic width and the dimension height, so swapping
        // them does not move the peak.
        mArrowWidth = mArrowUp.getIntrinsicWidth();

        mArrowUp.setBounds(0, 0, mArrowWidth, mArrowHeight);
        mArrowDown.setBounds(0, 0, mArrowWidth, mArrowHeight);
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    @Override
    public void setTranslationX(float translationX) {
        super.setTranslationX(translationX);
        // The arrow's place is worked out in onDraw from the translation, so the view is redrawn
        // after every move.
        postInvalidate();
    }

    @Override
    public void setTranslationY(float translationY) {
        super.setTranslationY(translationY);
        postInvalidate();
    }

    @Override
    public void layout(int l, int t, int r, int b) {
        // The parent's size is cached after each layout; it bounds the translation and the arrow
        // zones.
        super.layout(l, t, r, b);
        ViewParent parent = getParent();
        if (parent instanceof View) {
            mRightParentEdge = ((View) parent).getWidth();
            mBottomParentEdge = ((View) parent).getHeight();
        }
    }

    /**
     * Example with width 200 and arrow 20: halfWidth 100, halfWidthArrow 10; an arrow offset below
     * 90 (left of centre) adds 5 to x, otherwise 10. A down arrow adds its height to y. The array
     * must hold at least two values.
     */
    public void getArrowPeakPointInclTranslation(float[] xyPeak) {
        int halfWidth = getWidth() >> 1;
        int halfWidthArrow = mArrowWidth >> 1;
        float xOffsetFactor = 1f;
        if (mLastArrowDX - (halfWidth - halfWidthArrow) < 0) {
            xOffsetFactor = .5f;
        }
        xyPeak[0] = getTranslationX() +
                (mLastArrowDX + xOffsetFactor * halfWidthArrow);
        xyPeak[1] = getTranslationY() + mLastArrowDY + (mShowingDownArrow ? mArrowHeight : 0);
    }

    /**
     * Fills the passed in float[] with arrow peak point.
     * Array will be in this format:
     *
     * [0] = x relative to parent width, range [0, 1]
     * [1] = y relative to parent height, range [0, 1]
     *
     */
    public void getArrowPeakPointInclTranslationRelative(float [] out) {
        getArrowPeakPointInclTranslation(out);
        // Before the first layout both edges are zero, so these divisions give infinity or NaN.
        out[0] /= (float) mRightParentEdge;
        out[1] /= (float) mBottomParentEdge;
    }

    public void moveToPoint(int x, int y) {
        int[] xyArrow = getTranslationForPeak(x, y);
        // Index 2 is 1 when the point lies below the switch edge, which selects the down arrow.
        setShowingDownArrow(xyArrow[2] == 1);
        setTranslationX(xyArrow[0]);
        setTranslationY(xyArrow[1]);
    }

    public void showDeleteButton(boolean show) {
        // Nothing changes when the requested state equals the current one.
        if(show != isShowingDeleteButton()) {
            Drawable scaledImage = null;
            if (show) {
                scaledImage = getResources().getDrawable(R.drawable.icon_tag_delete);
            }
            int padSmall = getResources().getDimensionPixelSize(R.dimen.screen_padding_quarter);

            if (scaledImage != null) {
                // The icon is a square: height less two arrow heights and two quarter paddings,
                // e.g. 100 - 12 - 12 - 4 - 4 = 68.
                int deleteButtonSize = (getHeight() - mArrowHeight - mArrowHeight - padSmall - padSmall);
                scaledImage.setBounds(0, 0, deleteButtonSize, deleteButtonSize);
            }

            // With the icon the right padding shrinks to a quarter padding; without it the saved
            // padding comes back.
            this.setPadding(getPaddingLeft(),
                    getPaddingTop(),
                    scaledImage == null ? mRightPadding : padSmall,
                    getPaddingBottom());
            this.setCompoundDrawables(null, null, scaledImage, null);
        }
    }

    public boolean isShowingDeleteButton() {
        // Index 2 of the compound drawables is the right-hand one, where showDeleteButton puts the
        // icon.
        return getCompoundDrawables()[2] != null;
    }

    public void animateToPoint(int x, int y)
    {
        animateToPoint(x, y, ANIM_DURATION);
    }

    public void animateToPoint(int x, int y, int duration) {
        int[] xyArrow = getTranslationForPeak(x, y);
        setShowingDownArrow(xyArrow[2] == 1);

        Animator animX = ObjectAnimator.ofFloat(
                this,
                View.TRANSLATION_X,
                xyArrow[0]);
        Animator animY = ObjectAnimator.ofFloat(
                this,
                View.TRANSLATION_Y,
                xyArrow[1]);

        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(duration);
        animatorSet.playTogether(animX, animY);
        // The listener sets mAnimatingToPoint for the animation's lifetime, so the arrow direction
        // chosen above is kept until it ends.
        animatorSet.addListener(mAnimatorListener);
        animatorSet.start();
    }

    public boolean hasBeenMovedByUser() {
        return mHasBeenMovedByUser;
    }

    public SnuppdateTag getSnuppdateTag() {
        return mSnuppdateTag;
    }

    public void setSnuppdateTag(SnuppdateTag snuppdateTag) {
        mSnuppdateTag = snuppdateTag;
    }

    public Model getModel() {
        return mModel;
    }

    public void setModel(final Model model) {
        mModel = model;
    }

    /**
     * Should never be called by the outside.
     */
    void setHasBeenMovedByUser(final boolean hasBeenMovedByUser) {
        mHasBeenMovedByUser = hasBeenMovedByUser;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        onDrawTriangle(canvas);
    }

    /**
     * The left zone is one tenth of the parent width, rounded.
     */
    protected int getLeftEdgeMovingArrow() {
        return getArrowMovingDistanceHalf(mRightParentEdge);
    }

    protected int getRightEdgeMovingArrow() {
        // Translation past which the bubble is in the right zone, e.g. parent 1080, width 300:
        // 1080 - 108 - 300 = 672.
        return mRightParentEdge - getArrowMovingDistanceHalf(mRightParentEdge) - getWidth();
    }

    /**
     * Returns translation x, translation y and a down flag. With parent 1080, width 300, radius 10
     * and half arrow 10: x 500 gives 350 (centred); x 100 gives 108 * 100 / 268 = 40; x 20 or less
     * gives 0; x 900 gives 108 * 88 / 268 + 672 = 707; x 1090 or more gives 780.
     */
    protected int[] getTranslationForPeak(int x, int y) {
        int[] xyArrow = new int[3];

        int width = getWidth();
        int halfWidth = width >> 1;
        int halfWidthArrow = mArrowWidth >> 1;
        int leftEdgeMovingArrow = getLeftEdgeMovingArrow();
        int rightLeftEdge = leftEdgeMovingArrow + halfWidth;
        int rightEdgeMovingArrow = getRightEdgeMovingArrow();
        int rightRightEdge = mRightParentEdge - rightLeftEdge;
        int xTranslation = x;

        if (xTranslation < rightLeftEdge) {
            if (xTranslation > mCornerRadius + halfWidthArrow) {
                xTranslation = (int) (leftEdgeMovingArrow *
                        ((float) xTranslation / (rightLeftEdge + mCornerRadius)));
            } else {
                xTranslation = 0;
            }
        } else if (xTranslation > rightRightEdge) {
            if (xTranslation < mRightParentEdge + halfWidthArrow) {
                xTranslation = (int) (leftEdgeMovingArrow *
                        ((float) (xTranslation - rightRightEdge + halfWidthArrow)
                                / (rightLeftEdge + mCornerRadius)))
                        + rightEdgeMovingArrow;
            } else {
                xTranslation = mRightParentEdge - width;
            }
        } else {
            xTranslation = xTranslation - halfWidth;
        }

        // Keeps the bubble fully inside the parent: from 0 to parent width less bubble width.
        xTranslation = Math.min(xTranslation, mRightParentEdge - width);
        xTranslation = Math.max(0, xTranslation);

        int yTranslation = y;
        // Below the switch edge the bubble moves up by its own height and points down; otherwise
        // its top sits at the point.
        if (yTranslation > getArrowSwitchEdge()) {
            yTranslation -= getHeight();
            xyArrow[2] = 1;
        }

        xyArrow[0] = xTranslation;
        xyArrow[1] = yTranslation;

        return xyArrow;
    }

    /**
     * Called when the drawable state changes. Calls setState() on every
     * Drawable controlled by the view
     */
    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();

        int[] drawableState = getDrawableState();
        // The arrows get the view's drawable state, so state-dependent arrow drawables follow it.
        mArrowUp.setState(drawableState);
        mArrowDown.setState(drawableState);
    }

    /**
     * General initialization which should always be called inside the constructor.
     */
    private void init(final AttributeSet attrs) {
        Resources resources = getResources();

        mUpDownEdgeOffset = (int) TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP, 20, resources.getDisplayMetrics());

        // Half of the radius dimension; the arrow is never drawn closer than this to either side.
        mCornerRadius = resources.getDimensionPixelOffset(R.dimen.snuppdate_bubble_radius) >> 1;

        setPointerDrawable(R.drawable.icon_snuppdate_pointer_up,
                R.drawable.icon_snuppdate_pointer_down);

        // Read after the super constructor applied the XML attributes, so it holds the styled
        // padding.
        mRightPadding = this.getPaddingRight();
    }

    /**
     * Draws up or down facing triangle depending on whether the view is translated
     * below or above the arrow switch edge near the bottom of the parent.
     *
     * @param canvas The canvas on which the triangle will be drawn.
     */
    private void onDrawTriangle(Canvas canvas) {
        int parentMeasuredWidth = getWidth();
        int parentMeasuredHeight = getHeight();
        float translationX = getTranslationX();
        float translationY = getTranslationY();

        // The arrow starts centred, e.g. width 300 and arrow 20 give 140.
        int triangleDx = (parentMeasuredWidth >> 1) - (mArrowWidth >> 1);

        int leftEdgeMovingArrow = getLeftEdgeMovingArrow();
        int rightEdgeMovingArrow = getRightEdgeMovingArrow();

        if (translationX < leftEdgeMovingArrow) {
            // In the left zone the offset shrinks in step with the translation: at 54 of 108 it is
            // 140 - 70 = 70, and at 0 it is 0 before clamping.
            triangleDx += countTriangleDxPosition(leftEdgeMovingArrow, translationX, triangleDx);
        } else if (translationX > rightEdgeMovingArrow) {
            // The right zone mirrors this using the gap between the bubble's right edge and the
            // parent's; a 54 px gap gives 140 + 70 = 210.
            triangleDx -= countTriangleDxPosition(
                    leftEdgeMovingArrow,
                    mRightParentEdge - translationX - parentMeasuredWidth,
                    triangleDx);
        }

        // Keeps the arrow between the corner radius and the width less radius and arrow width.
        triangleDx = Math.max(mCornerRadius, Math.min(
                triangleDx,
                parentMeasuredWidth - mCornerRadius - mArrowWidth));

        mLastArrowDX = triangleDx;

        int triangleDy = 0;
        if (!mAnimatingToPoint) {
            // The threshold for a down arrow is 1.5 bubble heights lower, so a bubble that
            // getTranslationForPeak has moved up by its height still keeps pointing down.
            triangleDy = translationY < getArrowSwitchEdge(mShowingDownArrow) ?
                    0 : parentMeasuredHeight - mArrowHeight;

            mShowingDownArrow = triangleDy != 0;
        } else {
            /* Stay on the current one.
             */
            triangleDy = mShowingDownArrow ? parentMeasuredHeight - mArrowHeight : 0;
        }
        mLastArrowDY = triangleDy;

        // Moves the arrow one pixel toward the body, down for the up arrow and up for the down
        // arrow.
        triangleDy += (mShowingDownArrow ? -1 : 1);

        canvas.translate(triangleDx, triangleDy);
        Drawable triangleDrawable = mShowingDownArrow ? mArrowDown : mArrowUp;
        triangleDrawable.draw(canvas);
        // The canvas is moved back so later drawing is not offset.
        canvas.translate(-triangleDx, -triangleDy);
    }

    private int getArrowSwitchEdge() {
        return getArrowSwitchEdge(false);
    }

    private int getArrowSwitchEdge(final boolean showingDown) {
        int parentMeasuredHeight = getHeight();

        if (showingDown) {
            // With parent bottom 1000, height 80 and offset 20, the down threshold is 780 and the
            // up threshold is 900.
            return (int) (mBottomParentEdge - parentMeasuredHeight * 2.5 - mUpDownEdgeOffset);
        } else {
            return mBottomParentEdge - parentMeasuredHeight - mUpDownEdgeOffset;
        }
    }

    private void setShowingDownArrow(final boolean showingDown) {
        mShowingDownArrow = showingDown;
    }

    private float countTriangleDxPosition(
        float leftEdgeMovingArrow,
        float translationX,
        int originDx
    ){
        // The factor is 1 at translation 0 and 0 at the zone edge, so the result runs from
        // -originDx to 0.
        return -(originDx * (1f - translationX / leftEdgeMovingArrow));
    }

    int getArrowMovingDistanceHalf(int parentWidth) {
        // Adding .5 rounds to nearest for positive widths, e.g. 1085 gives 109.
        return (int) (parentWidth / (float) ARROW_MOVING_DIVISOR  + .5f);
    }
}
