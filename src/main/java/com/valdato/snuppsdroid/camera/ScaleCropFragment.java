/*
 * Base for fragments that keep an image container square, sized to the screen width in pixels;
 * subclasses supply the container.
 */
package com.valdato.snuppsdroid.camera;

import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.fragment.BaseFragment;

import org.jetbrains.annotations.NotNull;

public abstract class ScaleCropFragment extends BaseFragment {

	protected void updateLayout() {
		// Does nothing unless resumed. On a 1080-pixel-wide screen the container becomes 1080 by
		// 1080.
		if (!isResumed()) return;

		final View container = getImageContainerView();
		Resources resources = getResources();
		final DisplayMetrics metrics = resources.getDisplayMetrics();
		final int width = metrics.widthPixels;
		resources.getDimensionPixelSize(R.dimen.button_min_height_default);
		// The image container is kept square, sized to the screen width
		container.setMinimumHeight(width);
		container.setMinimumWidth(width);
		// A minimum alone does not cap the height, so the layout height is set as well and a new
		// layout pass is requested.
		container.getLayoutParams().height = width;
		container.requestLayout();
	}

	@NotNull
	protected abstract View getImageContainerView();
}
