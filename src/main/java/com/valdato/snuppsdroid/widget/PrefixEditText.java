/*
 * Shows a fixed prefix in front of the user's text. The prefix is drawn straight onto the canvas,
 * and the left padding is widened so typed text starts after it. The prefix comes from the prefix
 * XML attribute or from setPrefix. A layout request marks the padding stale, and the next measure
 * pass recomputes it from the text's width.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.valdato.snuppsdroid.R;

/**
 * EditText with prefix on the left
 */
public class PrefixEditText extends AppCompatEditText {

    private CharSequence prefix;
    /**
     * -1 means not yet captured. Once set, it stays the base left padding, so repeated
     * recalculations don't keep widening the padding.
     */
    private float originalLeftPadding = -1;
    private boolean isPrefixSizeCalculated = false;


    public PrefixEditText(Context context) {
        this(context, null);
    }

    public PrefixEditText(Context context, AttributeSet attrs) {
        this(context, attrs, R.attr.editTextStyle);
    }

    public PrefixEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This reads the prefix attribute through the theme with the given default style. A
        // missing attribute gives null, which setPrefix turns into an empty prefix.
        final TypedArray a = context.getTheme().obtainStyledAttributes(
                attrs, R.styleable.PrefixEditText, defStyleAttr, 0);
        setPrefix(a.getText(R.styleable.PrefixEditText_prefix));
        a.recycle();
    }

    /**
     * @return the prefix
     */
    public CharSequence getPrefix() {
        return prefix;
    }

    /**
     * Set a new prefix for this EditText
     *
     * @param prefix CharSequence
     */
    public void setPrefix(@Nullable CharSequence prefix) {
        // On null, the prefix becomes empty and returns early without a layout request.
        if (prefix == null) {
            this.prefix = "";
            return;
        }
        this.prefix = prefix;
        requestLayout();
    }

    @Override
    public void requestLayout() {
        // Any layout request marks the prefix width stale, so the next onMeasure recalculates the
        // padding.
        isPrefixSizeCalculated = false;
        super.requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (!isPrefixSizeCalculated) {
            insertPrefix();
            // The flag is set after insertPrefix because its setPadding can trigger requestLayout,
            // which clears the flag again. Reversing the two lines would cause a recalculation on
            // every measure.
            isPrefixSizeCalculated = true;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The prefix sits at the original left padding, on the baseline of the first line, which
        // getLineBounds returns.
        canvas.drawText(prefix.toString(), originalLeftPadding,
                getLineBounds(0, null), getPaint());
    }

    private void insertPrefix() {
        // The trailing space leaves a gap between the prefix and the typed text. For example, with
        // a prefix width of 10, a space width of 5 and a base padding of 16, the new left padding
        // is 31.
        String text = prefix.toString() + " ";
        float[] widths = new float[text.length()];
        getPaint().getTextWidths(text, widths);
        float textWidth = 0;
        for (float width : widths) {
            textWidth += width;
        }
        if (originalLeftPadding < 0) {
            originalLeftPadding = getCompoundPaddingLeft();
        }
        setPadding((int) (originalLeftPadding + textWidth),
                getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }
}
