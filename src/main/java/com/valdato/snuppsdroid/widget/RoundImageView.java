package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Model-bound image view clipped to a circle, used for avatars. The radius follows the view size.
 */
public class RoundImageView extends SuperImageView {

    public RoundImageView(Context context) {
        this(context, null);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Always a full circle, whatever the layout attributes say.
        setCornerRadius(0);
        setCornerRadiusPosition(ROUND_CORNER_POSITION_ALL);
        setCircular(true);
    }
}
