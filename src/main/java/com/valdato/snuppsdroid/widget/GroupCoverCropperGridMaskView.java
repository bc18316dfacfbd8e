/*
 * Draws two vertical guides at one third and two thirds of the view's width. Each guide is a wider
 * line in one color, with two narrower lines in a second color drawn just either side of it, all
 * spanning the full height. A new Paint is built on every draw.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdato.snuppsdroid.R;

/**
 * A mask drawing two vertical grid lines that split the view into thirds,
 * used as a guide when cropping group cover images.
 */
public class GroupCoverCropperGridMaskView extends View {
    /**
     * Thickness in pixels. The wide line is drawn with this plus two, and the side lines with this
     * value, offset by it from the center.
     */
    private int lineThickness = 2;

    public GroupCoverCropperGridMaskView(Context context) {
        super(context);
    }

    public GroupCoverCropperGridMaskView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GroupCoverCropperGridMaskView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @TargetApi(21)
    public GroupCoverCropperGridMaskView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // The int cast truncates: for a width of 900 the guides sit at x = 300 and x = 600; for
        // 100 they sit at 33 and 66.
        int col1X = (int) (this.getWidth() / 3.0);
        int col2X = (int) (this.getWidth() * 2 / 3.0);

        Paint paint = new Paint();
        paint.setColor(getContext().getResources().getColor(R.color.colorTitleSecondaryDisabled));
        paint.setStyle(Paint.Style.STROKE);
        // With thickness 2 the stroke is 4 wide, centered on the column, so at x = 300 it covers
        // roughly 298 to 302.
        paint.setStrokeWidth(lineThickness + 2);

        canvas.drawLine(col1X, 0, col1X, this.getHeight(), paint);
        canvas.drawLine(col2X, 0, col2X, this.getHeight(), paint);

        paint.setColor(getContext().getResources().getColor(R.color.colorOverlay));
        paint.setStyle(Paint.Style.STROKE);
        // The side lines sit at the column ±2 with stroke 2, so at x = 300 they cover about
        // 297–299 and 301–303 and overlap the wide line's edges.
        paint.setStrokeWidth(lineThickness * 1);

        // left grid line
        canvas.drawLine(col1X - lineThickness, 0, col1X - lineThickness, this.getHeight(), paint);
        canvas.drawLine(col1X + lineThickness, 0, col1X + lineThickness, this.getHeight(), paint);
        // right grid line
        canvas.drawLine(col2X - lineThickness, 0, col2X - lineThickness, this.getHeight(), paint);
        canvas.drawLine(col2X + lineThickness, 0, col2X + lineThickness, this.getHeight(), paint);
    }
}
