package com.valdato.snuppsdroid.util;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;

import androidx.annotation.ColorRes;
import androidx.annotation.DimenRes;
import androidx.annotation.IdRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.valdato.snuppsdroid.R;

public class UiUtil {

    /**
     * A good formula for the size of a card is (Screen Width - Total Spaces) / Columns. This way, the
     * cards will fill the screen from left to right, and the last row will have the same
     * spacing from left to right. The height should scale relative to the width.
     *
     * @param res     need the resources from the calling Activity.
     * @param columns how many columns are being show on the Fragment.
     * @param space   the dimension from the dimens resource file. (INT id)
     * @return the card size in pixels
     */
    public static int calculateCardSizeToFitScreen(Resources res, int columns, @DimenRes int space) {
        // screenWidthDp times density gives pixels; for example 360dp at density 3.0 is 1080px,
        // and 3 columns with an 8px space give (1080 - 32) / 3 = 349.
        float scale = res.getDisplayMetrics().density;
        float widthScreenPx = res.getConfiguration().screenWidthDp * scale;
        float widthSpace = res.getDimension(space);
        // columns + 1 gaps: one before each column plus one at the right edge; columns must not be
        // zero.
        float totalSpaces = ((columns + 1) * widthSpace);

        return (int) ((widthScreenPx - totalSpaces) / columns);
    }

    /**
     * A good formula for the size of a card is (View Width - Total Spaces) / Columns. This way, the
     * cards will fill the view from left to right, and the last row will have the same
     * spacing from left to right. The height should scale relative to the width.
     *
     * @param res       need the resources from the calling Activity.
     * @param columns   how many columns are being show on the Fragment.
     * @param space     the dimension from the dimens resource file. (INT id)
     * @param viewWidth the width of the view.
     * @return the card size in pixels
     */
    public static int calculateCardSizeToFitViewWidth(Resources res, int columns, @DimenRes int space, int viewWidth) {
        float widthSpace = res.getDimension(space);
        float totalSpaces = ((columns + 1) * widthSpace);
        return (int) ((viewWidth - totalSpaces) / columns);
    }

    /**
     * Sums getTop offsets up the parent chain, stopping below the first ScrollView ancestor, so
     * the result is the offset within that ScrollView's content; with no ScrollView it sums up to
     * the root.
     */
    public static int calculateTotalTopInScrollView(View view) {
        ViewParent parentView = view.getParent();
        //we are using 'parentView instanceof ScrollView' as stop condition. Otherwise, 'parentView == null' can be
        //default stop condition in loop
        if (parentView != null && parentView instanceof ViewGroup && !(parentView instanceof ScrollView)) {
            return view.getTop() + calculateTotalTopInScrollView((ViewGroup) view.getParent());
        } else {
            return view.getTop();
        }
    }

    /**
     * Builds a ColorStateList that uses a single color for all states.
     *
     * @param activity need this if you want to get the color.
     * @param colorID  colorID from resource file.
     */
    public static ColorStateList convertToColorStateList(@NonNull Context activity, @ColorRes int colorID) {
        // An empty state set matches every state, so the single color always applies.
        int[][] states = new int[][]{
                new int[0],
        };
        int[] colors = new int[]{
                ContextCompat.getColor(activity, colorID),
        };
        return new ColorStateList(states, colors);
    }

    /**
     * Disables the change animations of the RecyclerView's item animator.
     *
     * @param recyclerView to be disabled.
     */
    public static void disableRecyclerViewChangeAnimation(@NonNull RecyclerView recyclerView) {
        // The cast assumes the animator is a SimpleItemAnimator; a null animator throws here.
        SimpleItemAnimator rvItemAnimator = (SimpleItemAnimator) recyclerView.getItemAnimator();
        rvItemAnimator.setSupportsChangeAnimations(false);
    }

    @Nullable
    public static Activity getAssociatedActivity(Context context) {
        if (context == null) {
            return null;
        }
        Context current = context;

        // Loop thru the parent Contexts until we find an Activity instance
        Activity activity = null;
        // Unwraps ContextWrapper chains, such as a theme wrapper around an Activity; an
        // application context gives null.
        while (activity == null && current != null) {
            if (current instanceof Activity) {
                activity = (Activity) current;
            } else if (current instanceof ContextWrapper) {
                current = ((ContextWrapper) current).getBaseContext();
            } else {
                current = null;
            }
        }
        return activity;
    }

    /**
     * Scrolls the RecyclerView to the top; smoothly unless the first visible item is far down.
     *
     * @param recyclerView the RecyclerView to scroll
     */
    public static void recyclerViewScrollToTop(RecyclerView recyclerView) {
        boolean scrollToPosition = true;
        if (recyclerView == null) return;
        if (recyclerView.getLayoutManager() == null) return;

        // Grid is checked before Linear because GridLayoutManager extends LinearLayoutManager;
        // grids allow 30 positions, lists 20, and -1 (nothing visible) jumps directly.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            GridLayoutManager itemGridLayoutManager = ((GridLayoutManager) recyclerView.getLayoutManager());
            int currentPos = itemGridLayoutManager.findFirstVisibleItemPosition();
            // Do smooth scroll only if the item is few positions down.
            if (currentPos < 0 || currentPos > 30) {
                scrollToPosition = false;
            }
        } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
            LinearLayoutManager itemLinearLayoutManager = ((LinearLayoutManager) recyclerView.getLayoutManager());
            int currentPos = itemLinearLayoutManager.findFirstVisibleItemPosition();
            // Do smooth scroll only if the item is few positions down.
            if (currentPos < 0 || currentPos > 20) {
                scrollToPosition = false;
            }
        }

        if (scrollToPosition) {
            recyclerView.smoothScrollToPosition(0);
        } else {
            // recyclerView.scrollToPosition scrolls to the top item immediately
            recyclerView.scrollToPosition(0);
        }
    }

    public static void setBackgroundTintColor(@NonNull View view, @ColorRes int colorId) {
        ColorStateList colorStateList = view.getResources().getColorStateList(colorId);
        // Strictly greater excludes API 21 itself, which takes the color filter path.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            ViewCompat.setBackgroundTintList(view, colorStateList);
        } else {
            if (view.getBackground() != null) {
                Drawable background = view.getBackground();
                // The filter uses the color for the current drawable state only, so it does not
                // follow later state changes.
                background.setColorFilter(colorStateList.getColorForState(view.getDrawableState(), view.getResources().getColor(R.color.colorTint)), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static void setImageViewTintColor(@NonNull ImageView imageView, @ColorRes int colorId) {
        ColorStateList colorStateList = imageView.getResources().getColorStateList(colorId);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            imageView.setImageTintList(colorStateList);
        } else {
            imageView.setColorFilter(colorStateList.getColorForState(imageView.getDrawableState(), ContextCompat.getColor(imageView.getContext(), R.color.colorTint)), PorterDuff.Mode.SRC_ATOP);
        }
    }

    public static void setProgressBarTintColor(@NonNull ProgressBar progressBar, @IdRes int progressId, @ColorRes int colorId) {
        if (progressBar.getProgressDrawable() instanceof LayerDrawable) {
            ColorStateList colorStateList = progressBar.getResources().getColorStateList(colorId);
            // A layer with progressId must exist, since a null drawable would throw below.
            final Drawable mProgressDrawable = ((LayerDrawable) progressBar.getProgressDrawable())
                    .findDrawableByLayerId(progressId);

            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
                mProgressDrawable.setTintList(colorStateList);
            } else {
                mProgressDrawable.setColorFilter(colorStateList.getColorForState(progressBar.getDrawableState(), ContextCompat.getColor(progressBar.getContext(), R.color.colorTint)), PorterDuff.Mode.SRC_ATOP);
            }
        }
    }

    public static void setViewClickable(@NonNull View view, boolean isClickable) {
        view.setClickable(isClickable);
        view.setFocusable(isClickable);
    }

    public static void setViewElevation(View view, int elevation) {
        float dpToPx = DisplayUtil.dpToPxRaw(view.getContext(), elevation);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            view.setElevation(dpToPx);
        } else {
            // Below Android 5.0.0, elevation is handled by ViewCompat
            ViewCompat.setElevation(view, dpToPx);
        }
    }

    /**
     * null gives INVISIBLE, which keeps layout space; false gives GONE.
     */
    public static int toVisibility(@Nullable Boolean show) {
        if (show == null) {
            return View.INVISIBLE;
        } else {
            return show ? View.VISIBLE : View.GONE;
        }
    }
}
