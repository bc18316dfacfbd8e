/*
 * Restyles a toggle button whenever its checked state changes. Checked draws its text and left
 * compound drawable fully opaque, and unchecked dims both to about a quarter opacity. The four
 * constructors only forward to the platform button.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ToggleButton;

public class SocialToggleButton extends ToggleButton {
    /**
     * Fraction of full alpha used when unchecked; 0.26 × 255 truncates to 66.
     */
    private static final float OPACITY = 0.26f;
    private static final int FULL_ALPHA = 255;

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public SocialToggleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public SocialToggleButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public SocialToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SocialToggleButton(Context context) {
        super(context);
    }

    @Override
    public void setChecked(boolean checked) {
        super.setChecked(checked);

        // Alpha is set outright, not multiplied, so toggling back always restores 255.
        // setTextColor replaces any colour state list with this single colour, which keeps the RGB
        // of the current default colour.
        int alpha = checked? FULL_ALPHA : (int) (OPACITY * FULL_ALPHA);
        int textColor = getTextColors().getDefaultColor();
        setTextColor(Color.argb(alpha, Color.red(textColor), Color.green(textColor), Color.blue(textColor)));
        // Index 0 is the left drawable, which is null when none is set.
        if (getCompoundDrawables().length > 0 && getCompoundDrawables()[0] != null) {
            getCompoundDrawables()[0].setAlpha(alpha);
        }
    }
}
