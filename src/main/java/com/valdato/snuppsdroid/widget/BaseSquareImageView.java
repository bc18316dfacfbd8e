/*
 * Makes a BaseImageView square by setting its measured height equal to its measured width before
 * the parent reloads the image for that width. Without a default image it shows a plain background
 * colour as a placeholder.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;

import com.valdato.snuppsdroid.R;

@SuppressWarnings("unused")
public class BaseSquareImageView extends BaseImageView {

    public BaseSquareImageView(Context context) {
        this(context, null);
    }

    public BaseSquareImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseSquareImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void commonInit(final Context context, AttributeSet attrs) {
        super.commonInit(context, attrs);
        // The colour placeholder lasts only until setModel clears the image.
        if (getDefaultImageResourceId() == 0)
            setImageDrawable(new ColorDrawable(getResources().getColor(R.color.colorBackgroundSecondary)));
    }

    @Override
    protected void doOnMeasure(int width, int height) {
        int newWidth = getMeasuredWidth();
        // Replaces the height from super.onMeasure; the height spec is not used.
        int newHeight = newWidth; // Make it square
        setMeasuredDimension(newWidth, newHeight);

        super.doOnMeasure(width, height);
    }
}
