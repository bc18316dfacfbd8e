/*
 * A NumberPicker that puts a solid drawable in place of the framework's private selection divider
 * and styles the EditText child as it is added. Constructors that take attributes wrap the context
 * in ValdatoNumberPickerStyle; the context-only constructor does not. setTextColor and setTextSize
 * only store values, which are read by updateView each time a child is added through the
 * overridden addView methods.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import androidx.appcompat.view.ContextThemeWrapper;

import com.valdato.snuppsdroid.R;

import java.lang.reflect.Field;

public class ValdatoNumberPicker extends NumberPicker {

    private Drawable mDivider;

    private Integer textColor = null;
    private Float textSize = null;

    public ValdatoNumberPicker(Context context) {
        super(context);
        init(context);
    }

    public ValdatoNumberPicker(Context context, AttributeSet attrs) {
        // The theme wrapper has to be made inline, since super must be the first statement.
        super(new ContextThemeWrapper(context, R.style.ValdatoNumberPickerStyle), attrs);
        init(context);
    }

    public ValdatoNumberPicker(Context context, AttributeSet attrs, int defStyleAttr) {
        super(new ContextThemeWrapper(context, R.style.ValdatoNumberPickerStyle), attrs, defStyleAttr);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ValdatoNumberPicker(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(new ContextThemeWrapper(context, R.style.ValdatoNumberPickerStyle), attrs, defStyleAttr, defStyleRes);
        init(context);
    }

    @Override
    public void addView(View child) {
        super.addView(child);
        updateView(child);
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        super.addView(child, index, params);
        updateView(child);
    }

    @Override
    public void addView(View child, ViewGroup.LayoutParams params) {
        super.addView(child, params);
        updateView(child);
    }

    public Integer getTextColor_2() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
        invalidate();
    }

    public Float getTextSize_2() {
        return textSize;
    }

    public void setTextSize(Float textSize) {
        this.textSize = textSize;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The divider spans the measured width and is 2dp high, rounded; at density 3 that is 6.5,
        // cut to 6 pixels.
        mDivider.setBounds(0, 0, getMeasuredWidth(), (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()) + 0.5f));
    }

    private void init(Context context) {
        int divederColor = context.getResources().getColor(R.color.colorBackgroundSecondary);
        // Both gradient stops use the same colour, so the divider is one solid colour.
        mDivider = new GradientDrawable(GradientDrawable.Orientation.LEFT_RIGHT, new int[] {
                divederColor,
                divederColor
        });
        updateDrawable(ValdatoNumberPicker.this, mDivider);
    }

    // The selection divider is private in NumberPicker, so it is replaced via reflection
    private void updateDrawable(NumberPicker picker, Drawable drawable) {
        try {
            Field selectionDivider = NumberPicker.class.getDeclaredField("mSelectionDivider");
            selectionDivider.setAccessible(true);
            // If reflection fails, the exception is only printed and the picker keeps its default
            // divider; mDivider is still set, so onMeasure can use it.
            selectionDivider.set(picker, drawable);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void updateView(View view) {
        if (view instanceof EditText) {
            // A set textSize goes through setTextSize(float), which is in sp; the fallback sets
            // raw pixels from the dimension resource.
            if (textSize != null) {
                ((EditText) view).setTextSize(textSize);
            } else {
                ((EditText) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, getContext().getResources().getDimension(R.dimen.sell_packaging_picker_font_size));
            }
            if (textColor != null) {
                ((EditText) view).setTextColor(textColor);
            }

        }
    }
}
