/*
 * Draws a check mark through PathView as a three-point path, stroked in the action colour with
 * round joins and caps so the corner and the ends look soft.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.valdato.snuppsdroid.R;

/**
 * Provides the vector path for a check mark.
 *
 * <code>
 *       <TickPathView
 *             android:layout_width="24px"
 *             android:layout_height="24px"/>
 * </code>
 */
public class TickPathView extends PathView {
    public TickPathView(Context context) {
        super(context);
    }

    public TickPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TickPathView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void init() {
        // The base setup runs first; the path and paint settings below are then applied on top of
        // it.
        super.init();
        // Every coordinate lies between 0 and 1. The path drops from the start to its lowest
        // point, then climbs to the top right of that range.
        moveTo(0.1f, 0.496f);
        lineTo(0.352f, 0.881f);
        lineTo(0.909f, 0.100f);
        setColor(getContext().getResources().getColor(R.color.colorAction));
        // The stroke width is read as a whole-pixel size from a dimension resource.
        setStrokeWidth(getContext().getResources().getDimensionPixelSize(R.dimen.tick_action_stroke_size));
        setStyle(Paint.Style.STROKE);
        setStrokeJoin(Paint.Join.ROUND);
        setStrokeCap(Paint.Cap.ROUND);
    }
}
