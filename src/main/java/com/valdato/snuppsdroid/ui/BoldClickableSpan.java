/*
 * Clickable span that draws its text bold and not underlined, in the colour passed to setColour or
 * else the paint's link colour, and reports each click to an optional listener.
 */
package com.valdato.snuppsdroid.ui;

import android.text.TextPaint;
import android.view.View;

public class BoldClickableSpan extends BaseClickableSpan {

    private OnBoldClickListener listener;
    private Integer colour;

    public void setListener(OnBoldClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setColour(Integer color) {
        colour = color;
    }

    @Override
    public void onClick(View view) {
        if (listener != null) {
            listener.onSpanClicked();
        }
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        // The parent call turns the underline off; the colour is then set again from this class's
        // own field, since setColour here stores only that field.
        super.updateDrawState(ds);
        ds.setFakeBoldText(true);
        ds.setColor(colour == null ? ds.linkColor : colour);
    }

    public interface OnBoldClickListener {
        void onSpanClicked();
    }
}
