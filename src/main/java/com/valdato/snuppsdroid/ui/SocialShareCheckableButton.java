/*
 * Every change of the checked flag goes through setChecked, which stores it, refreshes the
 * drawable state so selectors see state_checked, sets the alpha and then tells the listener.
 * performClick and toggle both reach setChecked, and onCreateDrawableState reads the same flag
 * whenever the drawable state is rebuilt.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Share button for one social network that stays checked once tapped. Each tap toggles it; the
 * listener hears every change of state, and the checked state is exposed to drawable selectors as
 * state_checked. Unchecked buttons are drawn dimmed.
 */
public class SocialShareCheckableButton extends AppCompatButton implements Checkable {

    private static final int[] CHECKED_STATE_SET = {android.R.attr.state_checked};
    private static final float UNCHECKED_ALPHA = 0.5f;

    public interface OnSocialCheckedChangeListener {
        void onCheckedChanged(SocialShareCheckableButton button, boolean checked);
    }

    private boolean checked;
    private OnSocialCheckedChangeListener onSocialCheckedChangeListener;

    public SocialShareCheckableButton(Context context) {
        this(context, null);
    }

    public SocialShareCheckableButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Sets the dimmed look for the initial unchecked state here, because setChecked(false)
        // would return early and never call updateAlpha.
        updateAlpha();
    }

    public SocialShareCheckableButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        updateAlpha();
    }

    public void setOnSocialCheckedChangeListener(OnSocialCheckedChangeListener listener) {
        onSocialCheckedChangeListener = listener;
    }

    @Override
    public boolean performClick() {
        // Toggling before super.performClick means any OnClickListener run by it already reads the
        // new checked value.
        toggle();
        return super.performClick();
    }

    @Override
    public void setChecked(boolean checked) {
        // Setting the current value again does nothing, so the listener hears only real changes
        // and no drawable refresh is done.
        if (this.checked == checked) {
            return;
        }
        this.checked = checked;
        refreshDrawableState();
        updateAlpha();
        if (onSocialCheckedChangeListener != null) {
            onSocialCheckedChangeListener.onCheckedChanged(this, checked);
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is asked for so that mergeDrawableStates has room to add state_checked.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (checked) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }
        return drawableState;
    }

    private void updateAlpha() {
        setAlpha(checked ? 1f : UNCHECKED_ALPHA);
    }
}
