/*
 * Base for clickable text spans: draws the text in the colour set through setColour, or the
 * paint's link colour when none is set, never underlined.
 */
package com.valdato.snuppsdroid.ui;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class BaseClickableSpan extends ClickableSpan {

    private Integer colour;

    public void setColour(Integer color) {
        colour = color;
    }

    @Override
    public void updateDrawState(TextPaint tp) {
        tp.setColor(colour == null ? tp.linkColor : colour);
        tp.setUnderlineText(false);
    }
}
