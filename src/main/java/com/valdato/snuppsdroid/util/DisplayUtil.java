package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen metrics and unit conversion. The one-argument conversions use the system resources, so
 * they follow the device density but not a context's own configuration.
 */
public final class DisplayUtil {

    /**
     * Screen size buckets, as reported by the configuration's screen layout.
     */
    public enum ScreenType {
        EXTRA_SMALL, SMALL, NORMAL, LARGE, EXTRA_LARGE
    }

    private DisplayUtil() {
    }

    public static int dpToPx(int dp) {
        return Math.round(dpToPxRaw(Resources.getSystem().getDisplayMetrics(), dp));
    }

    public static int dpToPx(Context context, int dp) {
        return Math.round(dpToPxRaw(context, dp));
    }

    public static float dpToPxRaw(Context context, int dp) {
        return dpToPxRaw(getDisplayMetrics(context), dp);
    }

    public static int spToPx(int sp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().getDisplayMetrics()));
    }

    public static DisplayMetrics getDisplayMetrics(Context context) {
        return context.getResources().getDisplayMetrics();
    }

    public static int getDisplayWidth(Context context) {
        return getDisplayMetrics(context).widthPixels;
    }

    public static int getDisplayHeight(Context context) {
        return getDisplayMetrics(context).heightPixels;
    }

    /**
     * Reads the platform's status_bar_height dimension; 0 when the platform does not expose it.
     */
    public static int getStatusBarHeight(Context context) {
        Resources resources = context.getResources();
        int resourceId = resources.getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? resources.getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Screens whose size bucket is undefined count as NORMAL.
     */
    public static ScreenType getScreenType(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        switch (size) {
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                // Small screens narrower than 320dp are the extra-small phones.
                return context.getResources().getConfiguration().screenWidthDp < 320 ? ScreenType.EXTRA_SMALL : ScreenType.SMALL;
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                return ScreenType.LARGE;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                return ScreenType.EXTRA_LARGE;
            default:
                return ScreenType.NORMAL;
        }
    }

    private static float dpToPxRaw(DisplayMetrics metrics, int dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, metrics);
    }
}
