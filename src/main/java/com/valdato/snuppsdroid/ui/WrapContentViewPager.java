/*
 * A pager whose height is forced to the display width in pixels, whatever height its parent
 * offers; the width spec passes through unchanged.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

@SuppressWarnings("unused")
public class WrapContentViewPager extends ViewPager {
	
	public WrapContentViewPager(@NonNull Context context) {
		super(context);
	}

	public WrapContentViewPager(@NonNull Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// For example, on a display 1080 pixels wide the pager measures exactly 1080 pixels tall.
		int width = this.getContext().getResources().getDisplayMetrics().widthPixels;
		super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY));
	}
}
