/*
 * Measures an image view as a landscape box, with the height set to half the width.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A {@link BaseImageView} with a landscape ratio.
 */
public class WideImageView extends BaseImageView {
    public WideImageView(Context context) {
        this(context, null);
    }

    public WideImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WideImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void doOnMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The height is the already measured width halved with integer division, so 600 gives 300
        // and 601 also gives 300.
        final int measuredWidth = getMeasuredWidth();
        final int measuredHeight = measuredWidth / 2;
        setMeasuredDimension(measuredWidth, measuredHeight);
        // The base measuring step runs after the halved size has been set.
        super.doOnMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
