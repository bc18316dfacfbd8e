/*
 * Helpers for analytics tracking: builds a slash-separated name from a descriptor's parent chain,
 * and checks whether a view's center lies on screen.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.graphics.Rect;
import android.view.View;

import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;

import org.jetbrains.annotations.NotNull;

public final class AnalyticsUtil {

    /**
     * Joins the names from the root down, with levels named NONE left out, then drops the trailing
     * slash; names "Home" and "Feed" give "Home/Feed", and a chain of only NONE gives an empty
     * string.
     */
    @NotNull
    public static String buildDescriptorName(AnalyticsDescriptor descriptor) {
        StringBuilder builder = new StringBuilder();
        buildDescriptorName(builder, descriptor);

        if (builder.length() > 0) {
            return builder.deleteCharAt(builder.length() - 1).toString();
        } else {
            return builder.toString();
        }
    }

    static boolean isViewVisible(View view) {
        // Visible when the view's center lies inside the root view's drawing area.
        if (view == null || view.getRootView() == null) {
            return false;
        }

        int[] coordinates = new int[2];
        Rect windowRect = new Rect();
        view.getRootView().getDrawingRect(windowRect);
        view.getLocationInWindow(coordinates);

        // Shifts the window position to the view's center using measured sizes, so a view more
        // than half off-screen counts as hidden.
        coordinates[0] = coordinates[0] + view.getMeasuredWidth() / 2;
        coordinates[1] = coordinates[1] + view.getMeasuredHeight() / 2;

        return coordinates[0] > 0 && coordinates[0] <= windowRect.right &&
                coordinates[1] > 0 && coordinates[1] <= windowRect.bottom;
    }

    /**
     * Recurses into the parent before appending, which puts ancestor names first; a NONE level
     * skips only its own name, not names already appended by its parents.
     */
    private static void buildDescriptorName(StringBuilder builder, AnalyticsDescriptor descriptor) {
        AnalyticsDescriptor parentDescriptor = descriptor.getParentDescriptor();
        if (parentDescriptor != null) {
            buildDescriptorName(builder, parentDescriptor);
        }

        AnalyticsViewName analyticsViewName = descriptor.getDescriptorName();
        if (analyticsViewName == AnalyticsViewName.NONE) {
            return;
        }

        builder.append(analyticsViewName.toString());
        builder.append("/");
    }

}
