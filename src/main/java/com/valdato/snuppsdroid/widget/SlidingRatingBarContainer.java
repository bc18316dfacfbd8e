/*
 * Hosts a SlidingRatingBar in a FrameLayout, places it next to a given screen point by padding,
 * and ends the rating when a touch lands outside the bar. commonInit inflates the layout into the
 * container and binds the bar with ButterKnife; every constructor runs it, so the bar field is set
 * before any other method uses it. onInterceptTouchEvent checks each touch against the bar's
 * on-screen rectangle and calls finish on the bar for touches outside it, which dismisses its
 * popup and reports the rating.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public class SlidingRatingBarContainer extends FrameLayout {

    @BindView(R.id.sliding_rating_bar)
    SlidingRatingBar slidingRatingBar;

    public SlidingRatingBarContainer(@NonNull Context context) {
        super(context);
        commonInit(context);
    }

    public SlidingRatingBarContainer(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public SlidingRatingBarContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    public SlidingRatingBarContainer(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context);
    }

    public SlidingRatingBar getSlidingRatingBar() {
        return slidingRatingBar;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // The bar's onDraw is what shows its popup, so it is redrawn whenever the container's
        // visibility changes.
        slidingRatingBar.invalidate();
    }

    /**
     * Padding puts the bar's right edge 32 dp left of the anchor x and its top at the anchor y,
     * measured below the status bar; e.g. x 400 px with a 300 px wide bar and 32 dp at 32 px gives
     * a left padding of 68. The bar's layout width and height must be fixed pixel sizes for this
     * arithmetic.
     */
    public void setAnchorPoint(int rating_view_x, int rating_view_y) {
        measure(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        SlidingRatingBar slidingRatingBar = getSlidingRatingBar();
        ViewGroup.LayoutParams params = slidingRatingBar.getLayoutParams();
        this.setPadding(
            rating_view_x - params.width - DisplayUtil.dpToPx(32),
            rating_view_y - DisplayUtil.getStatusBarHeight(getContext()),
            DisplayUtil.getDisplayWidth(getContext()) - (rating_view_x + params.width),
            DisplayUtil.getDisplayHeight(getContext()) - (rating_view_y + params.height));
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        // Touch x and y are relative to the container, while isViewContains shifts the bar's
        // screen position up only by the status bar height, so both match when the container
        // starts right below the status bar.
        boolean contains = isViewContains(x, y);
        if (!contains) {
            // The event is still passed on to super, so a touch outside both finishes the rating
            // and reaches the views below as usual.
            slidingRatingBar.finish();
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setRating(int rating) {
        slidingRatingBar.setRating(rating);
    }

    private void commonInit(Context context) {
        // Inflating with this as root attaches the layout's views to the container, which
        // ButterKnife.bind needs in order to find the bar.
        View.inflate(context, R.layout.layout_slidingratingbar_container, this);
        ButterKnife.bind(this);
    }

    private boolean isViewContains(int rx, int ry) {
        int[] location = new int[2];
        slidingRatingBar.getLocationOnScreen(location);
        int x = location[0];
        int y = location[1] - DisplayUtil.getStatusBarHeight(getContext());
        int w = slidingRatingBar.getWidth();
        int h = slidingRatingBar.getHeight();
        // Rect.contains counts the left and top edges as inside and the right and bottom edges as
        // outside.
        return new Rect(x, y, x + w, y + h).contains(rx, ry);
    }
}
