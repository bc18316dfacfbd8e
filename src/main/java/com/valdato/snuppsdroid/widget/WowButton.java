/*
 * Provides a titled image button with a wowed flag. The flag adds a custom drawable state and
 * swaps the icon, the title colour and, unless the title is custom, the default title. setWowed
 * and the attribute constructors both go through setWowedState. A title counts as custom when it
 * matches neither default string, and a custom title survives every toggle.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

/**
 * A {@link TitledImageButton} showing a wowed state.
 */
public class WowButton extends TitledImageButton {

    /**
     * The extra state merged into the drawable state while wowed.
     */
    private static final int[] WOWED_STATE_SET = {R.attr.wowed};

    private boolean wowed;

    /**
     * The one-argument constructor skips loadAttributes, so no icon, colour or default title is
     * applied here.
     */
    public WowButton(Context context) {
        super(context);
    }

    public WowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public WowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        loadAttributes(context, attrs);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is reserved so the wowed state fits into the returned array.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isWowed()) {
            mergeDrawableStates(drawableState, WOWED_STATE_SET);
        }
        return drawableState;
    }

    public boolean isWowed() {
        return wowed;
    }

    /**
     * Unlike an early-return setter, every call reapplies the icon, colour and title and refreshes
     * the drawable state, even when the value is unchanged.
     */
    public void setWowed(boolean wowed) {
        this.wowed = wowed;

        if (wowed) {
            setWowedState(R.drawable.icon_social_wowed, R.color.colorTint, R.string.wowed_action);
        } else {
            setWowedState(R.drawable.icon_social_wow, R.color.colorAction, R.string.wow_action);
        }

        refreshDrawableState();
    }

    protected void loadAttributes(Context context, AttributeSet attrs) {
        setContentAlignment(2);
        // Starts in the unwowed look, then asks for a layout update.
        setWowedState(R.drawable.icon_social_wow, R.color.colorAction, R.string.wow_action);
        requestLayoutChange();
    }

    /**
     * The parameter named title carries a colour resource for the title, not a string.
     */
    private void setWowedState(@DrawableRes int icon,
                               @ColorRes int title,
                               @StringRes int defaultTitle) {
        setIconView(icon);
        setTitleColor(title);
        // The default title is written only when the current title is one of the two defaults.
        if (!hasCustomText()) {
            setTitle(defaultTitle);
        }
    }

    private boolean hasCustomText() {
        final String defaultTitle = getResources().getString(R.string.wow_action);
        final String defaultTitleWowed = getResources().getString(R.string.wowed_action);
        final String title = getTitle();
        // A title equal to either default string returns false, so it is replaced. Any other text
        // returns true and is kept, and a null title also counts as custom because equals(null) is
        // false.
        return !(defaultTitle.equals(title) || defaultTitleWowed.equals(title));
    }
}
