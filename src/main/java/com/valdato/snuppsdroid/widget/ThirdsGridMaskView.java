/*
 * Draws a rule-of-thirds grid as an overlay. The view's width sets the size of both axes, so the
 * grid is square and covers only the top w pixels of a taller view. Nine inset cell outlines are
 * stroked in the overlay colour first. The outer border and the four dividing lines are then drawn
 * on top in a second colour.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdato.snuppsdroid.R;

public class ThirdsGridMaskView extends View {
    /**
     * Stroke thickness in pixels for the cell outlines; the insets and the divider width are
     * derived from it.
     */
    private int lineThickness = 2;

    public ThirdsGridMaskView(Context context) {
        super(context);
    }

    public ThirdsGridMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ThirdsGridMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public ThirdsGridMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int w = getWidth();
        // For w = 300 the thirds fall at 100 and 200; with thickness 2, innerLineSpacer is 3,
        // outerLineSpacer is 2, the left edge is 2 and the right edge is 297.
        int oneThird = (int)(w/3.0);
        int twoThirds = (int)(w*2/3.0);

        // The dividers are thickness + 2 = 4 px wide and centred on each third, so the one at 100
        // covers 98–102. A cell edge 3 px away at 103, stroked 2 px wide, covers 102–104 and just
        // meets the divider.
        int innerLineSpacer = (lineThickness*2 - 1);
        int outerLineSpacer = lineThickness;

        // The right edge is pulled in by thickness + 1 so the half of the stroke outside the
        // rectangle still lands inside the view.
        int rightEdgeOfCanvas = w - lineThickness - 1;
        int leftEdgeOfCanvas = lineThickness;

        Paint maskPaint = new Paint();
        maskPaint.setColor(getContext().getResources().getColor(R.color.colorOverlay));
        maskPaint.setStyle(Paint.Style.STROKE);
        maskPaint.setStrokeWidth(lineThickness*1.0f);

        // In the top row, each cell runs from outerLineSpacer down to just above the first
        // divider. The horizontal thirds are reused as vertical positions because the grid is
        // square by width.
        canvas.drawRect(leftEdgeOfCanvas,
                outerLineSpacer,
                oneThird-innerLineSpacer,
                oneThird-innerLineSpacer,
                maskPaint);
        canvas.drawRect(oneThird+innerLineSpacer,
                outerLineSpacer,
                twoThirds-innerLineSpacer,
                oneThird-innerLineSpacer,
                maskPaint);
        canvas.drawRect(twoThirds+innerLineSpacer,
                outerLineSpacer,
                rightEdgeOfCanvas,
                oneThird-innerLineSpacer,
                maskPaint);

        // In the middle row, each cell sits between the two horizontal dividers, using the same
        // inset on each side.
        canvas.drawRect(leftEdgeOfCanvas,
                oneThird+innerLineSpacer,
                oneThird-innerLineSpacer,
                twoThirds-innerLineSpacer,
                maskPaint);
        canvas.drawRect(oneThird+innerLineSpacer,
                oneThird+innerLineSpacer,
                twoThirds-innerLineSpacer,
                twoThirds-innerLineSpacer,
                maskPaint);
        canvas.drawRect(twoThirds+innerLineSpacer,
                oneThird+innerLineSpacer,
                rightEdgeOfCanvas,
                twoThirds-innerLineSpacer,
                maskPaint);

        // In the bottom row, the lower edge reuses rightEdgeOfCanvas because the height is taken
        // to equal the width.
        canvas.drawRect(leftEdgeOfCanvas,
                twoThirds+innerLineSpacer,
                oneThird-innerLineSpacer,
                rightEdgeOfCanvas,
                maskPaint);
        canvas.drawRect(oneThird+innerLineSpacer,
                twoThirds+innerLineSpacer,
                twoThirds-innerLineSpacer,
                rightEdgeOfCanvas,
                maskPaint);
        canvas.drawRect(twoThirds+innerLineSpacer,
                twoThirds+innerLineSpacer,
                rightEdgeOfCanvas,
                rightEdgeOfCanvas,
                maskPaint);

        // The grid lines are painted after the cells so they sit over the cell outlines where the
        // two meet.
        Paint linePaint = new Paint();
        linePaint.setColor(getContext().getResources().getColor(R.color.colorTitleSecondaryDisabled));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(lineThickness + 2);

        // The border is stroked from 0 to w - thickness on both axes. That inset keeps most of its
        // 4 px stroke inside the square.
        canvas.drawRect(0, 0, w - lineThickness, w - lineThickness, linePaint);

        // Two horizontal and two vertical dividers cross the full square at the third points.
        canvas.drawLine(0, oneThird, w - lineThickness, oneThird, linePaint);
        canvas.drawLine(0, twoThirds, w - lineThickness, twoThirds, linePaint);
        canvas.drawLine(oneThird, 0, oneThird, w - lineThickness, linePaint);
        canvas.drawLine(twoThirds, 0, twoThirds, w - lineThickness, linePaint);
    }
}
