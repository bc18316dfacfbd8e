/*
 * A CheckedTextView that measures at exactly the offered width whenever its parent gives it an
 * AT_MOST width above zero, so a row fills the available space instead of wrapping its text.
 */
package com.valdato.snuppsdroid.dialog;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class DialogCheckedTextView extends CheckedTextView
{
    public DialogCheckedTextView(Context context)
    {
        super(context);
    }

    public DialogCheckedTextView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DialogCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The four-argument super constructor exists only from Lollipop on.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public DialogCheckedTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int screenWidth = MeasureSpec.getSize(widthMeasureSpec);
        // For example, AT_MOST 600 becomes EXACTLY 600, while EXACTLY, UNSPECIFIED or a size of 0
        // are passed through unchanged.
        if(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.AT_MOST && screenWidth > 0)
        {
            super.onMeasure(MeasureSpec.makeMeasureSpec(screenWidth, MeasureSpec.EXACTLY), heightMeasureSpec);
        }
        else
        {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
