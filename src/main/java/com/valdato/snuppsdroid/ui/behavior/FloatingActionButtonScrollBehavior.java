/*
 * Inside a CoordinatorLayout, hides the custom FloatingActionButton when nested content scrolls
 * down and shows it again on any upward scroll. Only nested scrolls whose axes equal vertical are
 * accepted. The two-argument constructor lets the behavior be declared from layout XML.
 */
package com.valdato.snuppsdroid.ui.behavior;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.valdato.snuppsdroid.widget.FloatingActionButton;

/*
 * Hides the button while scrolling down and shows it again when scrolling up.
 */
public final class FloatingActionButtonScrollBehavior extends CoordinatorLayout.Behavior<FloatingActionButton> {

    public FloatingActionButtonScrollBehavior() {
        super();
    }

    @SuppressWarnings("unused")
    public FloatingActionButtonScrollBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
        super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, type);
        // A positive dyConsumed means the content moved down. More than 2 px is needed to hide the
        // button, so tiny jitters are ignored, while any negative amount shows it. The visibility
        // checks skip hide when the button is already not visible and skip show when it is
        // visible.
        if (dyConsumed > 2 && child.getVisibility() == View.VISIBLE) {
            child.hide(2);
        } else if (dyConsumed < 0 && child.getVisibility() != View.VISIBLE) {
            child.show(2);
        }
    }

    @Override
    public void onStopNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View target, int type) {
        super.onStopNestedScroll(coordinatorLayout, child, target, type);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull CoordinatorLayout coordinatorLayout, @NonNull FloatingActionButton child, @NonNull View directTargetChild, @NonNull View target, int axes, int type) {
        // The test is exact equality, so a scroll that reports both axes at once is not tracked,
        // and onNestedScroll is not called for it.
        return (axes == ViewCompat.SCROLL_AXIS_VERTICAL);
    }

}
