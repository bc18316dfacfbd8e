/*
 * Draws a dashed rectangular outline, rebuilt as a closed path each time the bounds change. The
 * stroke colour, width and dash pattern all live in one Paint.
 */
package com.valdato.snuppsdroid.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import org.jetbrains.annotations.NotNull;

public class DashFrameDrawable extends Drawable {

    private Paint mPaint = new Paint();
    private Path mPath;

    public DashFrameDrawable(int color, int width) {
        // The default dash pattern is 2 px on, 2 px off, starting at phase 0.
        this(color, width, new float[]{2f, 2f});
    }

    public DashFrameDrawable(int color, int width, float[] intervals) {
        this(color, width, new DashPathEffect(intervals, 0f));
    }

    public DashFrameDrawable(int color, int width, @NotNull DashPathEffect pathEffect) {
        mPaint.setPathEffect(pathEffect);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setColor(color);
        mPaint.setStrokeWidth(width);
    }

    public int getColor() {
        return mPaint.getColor();
    }

    public void setColor(int color) {
        mPaint.setColor(color);
    }

    @Override
    public void draw(Canvas canvas) {
        // Relies on onBoundsChange having built mPath before the first draw.
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public void setAlpha(int i) {
        mPaint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        mPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reports translucent because only the dashed outline is painted and the rest stays
        // transparent.
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        onUpdatePath(bounds);
        super.onBoundsChange(bounds);
    }

    protected void onUpdatePath(Rect bounds) {
        // Insets the path by half the stroke width so the stroke stays inside the bounds. For
        // example, a stroke of 4 in bounds (0,0,100,50) gives corners (2,2) and (98,48). The left
        // and top edges are measured from 0, not from bounds.left or bounds.top.
        float width = mPaint.getStrokeWidth() / 2f;
        float right = bounds.right - width;
        float bottom = bounds.bottom - width;

        mPath = new Path();
        mPath.moveTo(width, width);
        mPath.lineTo(right, width);
        mPath.lineTo(right, bottom);
        mPath.lineTo(width, bottom);
        mPath.close();
    }
}
