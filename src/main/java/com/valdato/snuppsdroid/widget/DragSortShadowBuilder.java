/*
 * Builds a drag shadow from a view and reports a shadow half the view's width and height, touched
 * at its centre. DragDropShelvesView reads these shadow metrics, through DragInfo, to size its
 * scroll zones.
 */
package com.valdato.snuppsdroid.widget;

import android.graphics.Canvas;
import android.graphics.Point;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.util.LogUtil;

public class DragSortShadowBuilder extends View.DragShadowBuilder
{
    final Point touchPoint = new Point();

    public DragSortShadowBuilder(View view, Point touch)
    {
        super(view);
    }

    @Override
    public void onProvideShadowMetrics(@NonNull Point outShadowSize, @NonNull Point outShadowTouchPoint)
    {
        final View view = getView();
        if (view != null) {
            // A 400×300 view gives a 200×150 shadow touched at (100,75).
            outShadowSize.set(view.getWidth() / 2, view.getHeight() / 2);
            outShadowTouchPoint.set(outShadowSize.x / 2, outShadowSize.y / 2);
        } else {
            // If there is no view, the output points are left as they are and an error is logged.
            LogUtil.error("Asked for drag thumb metrics but no view");
        }
    }

    @Override
    public void onDrawShadow(@NonNull Canvas canvas) {
        super.onDrawShadow(canvas);
    }
}
