/*
 * An icon button with an extra picked drawable state, on by default, that state-list drawables can
 * style; setPicked rebuilds the state only when the value changes.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;

public class SellingTypeButton extends IconButton {
	private static final int[] SELECTED_STATE_SET = { R.attr.picked };
	private boolean picked = true;

	public SellingTypeButton(@NonNull Context context) {
		super(context);
		// The state is rebuilt after super() because, while the superclass constructor runs,
		// picked still holds false: field initializers run after it.
		refreshDrawableState();
	}

	public SellingTypeButton(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		refreshDrawableState();
	}

	public SellingTypeButton(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		refreshDrawableState();
	}

	@Override
	public int[] onCreateDrawableState(int extraSpace) {
		// One extra slot is reserved for the picked state merged below.
		final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
		if (isPicked()) {
			mergeDrawableStates(drawableState, SELECTED_STATE_SET);
		}
		return drawableState;
	}

	public boolean isPicked() {
		return picked;
	}

	public void setPicked(boolean picked) {
		if (picked != this.picked) {
			this.picked = picked;
			refreshDrawableState();
		}
	}
}
