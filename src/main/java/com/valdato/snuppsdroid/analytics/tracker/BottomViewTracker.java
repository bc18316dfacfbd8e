/*
 * A ViewTracker subclass that adds nothing, passing its view and descriptor straight to
 * ViewTracker.
 */
package com.valdato.snuppsdroid.analytics.tracker;

import android.view.View;

import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;

public final class BottomViewTracker extends ViewTracker {

    public BottomViewTracker(View root, AnalyticsDescriptor descriptor) {
        super(root, descriptor);
    }

}
