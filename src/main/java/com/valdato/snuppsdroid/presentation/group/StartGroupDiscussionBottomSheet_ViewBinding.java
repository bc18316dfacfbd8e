/*
 * Binds StartGroupDiscussionBottomSheet's root layout and negative button fields to views found by
 * id, failing when either id is missing from the layout.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public final class StartGroupDiscussionBottomSheet_ViewBinding implements Unbinder {
	private StartGroupDiscussionBottomSheet target;

	@UiThread
	public StartGroupDiscussionBottomSheet_ViewBinding(StartGroupDiscussionBottomSheet target, View source) {
		this.target = target;

		target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
		target.negativeButton = Utils.findRequiredViewAsType(source, R.id.negative_button, "field 'negativeButton'", TitledImageButton.class);
	}

	/**
	 * Throws on a second call, and nulls both fields so the sheet no longer holds its views.
	 */
	@Override
	public final void unbind() {
		StartGroupDiscussionBottomSheet target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.layoutRoot = null;
		target.negativeButton = null;
	}
}
