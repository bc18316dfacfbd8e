/*
 * Shows a small rounded label, normally a number, laid over another view. setTargetView puts the
 * badge in a FrameLayout together with its target: the target's own parent if that is a
 * FrameLayout, otherwise a new FrameLayout that takes the target's place and layout params.
 * Gravity and margins are changed through FrameLayout.LayoutParams, which the view gives itself at
 * construction when it holds none of that type. Visibility changes fade the alpha over 200ms, and
 * a hide only takes effect when the fade ends.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TabWidget;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public class BadgeView extends AppCompatTextView {

    public static final int VISIBILITY_ANIMATION_DURATION = 200;

    public BadgeView(Context context) {
        this(context, null);
    }

    public BadgeView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public BadgeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initializeView(context, attrs);
    }

    /**
     * Rounds all four corners with one radius: the eight values are the x and y radius of each
     * corner, and a null inset gives a filled shape. The radius is given in dp and converted to
     * pixels.
     */
    public void setBackground(int radiusDp, int color) {
        int px = DisplayUtil.dpToPx(getContext(), radiusDp);

        float[] outerRadii = new float[]{px, px, px, px, px, px, px, px};
        RectF inset = null;
        float[] innerRadii = null;

        RoundRectShape rectShape = new RoundRectShape(outerRadii, inset, innerRadii);
        ShapeDrawable background = new ShapeDrawable(rectShape);
        background.getPaint().setColor(color);
        setBackground(background);
    }

    public void showBadge() {
        setVisibility(VISIBLE);
    }

    /**
     * Fades out first; the view turns GONE only when the fade ends.
     */
    public void setHideBadge() {
        setVisibility(GONE);
    }

    public int getBadgeCount() {
        int amount;
        // Text that is not a whole int reads back as 0, including text set through setText and a
        // long beyond the int range such as 3000000000.
        String value = getText().toString();
        try {
            amount = Integer.parseInt(value);
        } catch (NumberFormatException e) {
            amount = 0;
        }

        return amount;
    }

    public void setBadgeCount(long amount) {
        setText(String.valueOf(amount));
    }

    public int getBadgeGravity() {
        // The cast needs FrameLayout.LayoutParams, as set in initializeView; params of another
        // type throw ClassCastException.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        return params.gravity;
    }

    public void setBadgeGravity(int gravity) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        params.gravity = gravity;
        setLayoutParams(params);
    }

    public void setMargin(int left, int top, int right, int bottom) {
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) getLayoutParams();
        // Arguments are in dp and converted to pixels before being stored.
        params.leftMargin = DisplayUtil.dpToPx(getContext(), left);
        params.topMargin = DisplayUtil.dpToPx(getContext(), top);
        params.rightMargin = DisplayUtil.dpToPx(getContext(), right);
        params.bottomMargin = DisplayUtil.dpToPx(getContext(), bottom);
        setLayoutParams(params);
    }

    public void setMargin(int uniform) {
        setMargin(uniform, uniform, uniform, uniform);
    }

    public void setTargetView(@NonNull TabWidget tabWidget, int position) {
        // Attaches to the tab view at that index in the TabWidget.
        View childView = tabWidget.getChildTabViewAt(position);
        setTargetView(childView);
    }

    @Override
    public void setVisibility(int visibility) {
        float animationAlpha;
        // Showing makes the view visible before fading in so the fade can be seen; hiding fades
        // out first and leaves the real change to VisibilityAnimator. Any value other than
        // VISIBLE, INVISIBLE as well as GONE, takes the fade-out path.
        if (visibility == VISIBLE) {
            animationAlpha = 1f;
            super.setVisibility(visibility);
        } else {
            animationAlpha = 0f;
        }
        animate()
                .alpha(animationAlpha)
                .setDuration(VISIBILITY_ANIMATION_DURATION)
                .setListener(new VisibilityAnimator(this, visibility));
    }

    public void setTargetView(@Nullable View childView) {
        // Leaves any earlier parent first, so the badge sits on one target at a time; a null
        // target only detaches it.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        if (childView == null) return;

        ViewParent parent = childView.getParent();
        if (parent == null) {
            // A target that is not yet in a view tree cannot be wrapped.
            throw new IllegalStateException("Unable to set the badge without ParentView.");
        }

        // In a FrameLayout the badge is added last, so it draws above the target and is placed by
        // its own gravity and margins.
        if (parent instanceof FrameLayout) {
            ((FrameLayout) parent).addView(this);
        } else if (parent instanceof ViewGroup) {
            // Otherwise the target is swapped for a FrameLayout at the same index with the
            // target's original params, the target fills that frame, and the badge is added after
            // it to draw on top. A later call for the same target finds the frame as its parent
            // and takes the FrameLayout branch.
            ViewGroup group = (ViewGroup) parent;
            int index = group.indexOfChild(childView);
            group.removeView(childView);

            FrameLayout parentContainer = new FrameLayout(getContext());
            ViewGroup.LayoutParams childParams = childView.getLayoutParams();
            parentContainer.setLayoutParams(childParams);
            childView.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            group.addView(parentContainer, index, childParams);

            parentContainer.addView(childView);
            parentContainer.addView(this);
        }
    }

    /**
     * Applies the requested visibility once the alpha fade ends, through setBaseVisibility so the
     * animated override is not entered again.
     */
    class VisibilityAnimator extends AnimatorListenerAdapter {

        private final BadgeView view;
        private final int visibility;

        VisibilityAnimator(BadgeView targetView, int visibility) {
            this.view = targetView;
            this.visibility = visibility;
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            view.setBaseVisibility(visibility);
        }
    }

    private void setBaseVisibility(int visibility) {
        // Calls the framework setVisibility directly, skipping the fade.
        super.setVisibility(visibility);
    }

    private void initializeView(Context context, AttributeSet attrs) {
        Resources.Theme theme = context.getTheme();
        TypedArray typedAttributes = theme.obtainStyledAttributes(
                attrs, R.styleable.BadgeView, 0, 0);

        if (!(getLayoutParams() instanceof FrameLayout.LayoutParams)) {
            // Defaults to wrap-content size at the top end corner of the frame.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP);
            setLayoutParams(layoutParams);
        }

        int defaultColor = Color.parseColor("#F03824");

        // min background size
        setMinimumWidth(DisplayUtil.dpToPx(context, 16));
        // Text and background colours come from the BadgeView attributes, falling back to white
        // and the fixed default colour.
        setTextColor(typedAttributes.getColor(R.styleable.BadgeView_badgeTextColor, Color.WHITE));
        setTypeface(Typeface.DEFAULT_BOLD);
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 11.f);
        setBackground(9, typedAttributes.getColor(R.styleable.BadgeView_badgeBackgroundColor, defaultColor));
        setGravity(Gravity.CENTER);
        // Starts with the text 0 and hidden without a fade, so the badge stays out of sight until
        // showBadge.
        setBadgeCount(0);

        int padding = DisplayUtil.dpToPx(context, 5);
        int verticalPadding = DisplayUtil.dpToPx(context, 1);
        setPadding(padding, verticalPadding, padding, verticalPadding);
        setBaseVisibility(GONE);

        typedAttributes.recycle();
    }
}
