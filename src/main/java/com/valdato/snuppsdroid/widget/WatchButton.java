/*
 * Provides a titled image button with a watched flag. The flag adds a custom drawable state, so
 * state-list drawables can react to it, and it switches the title between the watch action and the
 * watching label. The constructor reads the initial value from XML; later changes go through
 * setWatched, which refreshes the title and the drawable state.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.Gravity;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

/**
 * A {@link TitledImageButton} showing a watched state.
 */
public class WatchButton extends TitledImageButton {

    /**
     * The extra state merged into the drawable state while watched.
     */
    private static final int[] WATCHED_STATE_SET = {R.attr.state_watched};

    private boolean watched = false;

    public WatchButton(Context context) {
        // Chains down to the three-argument constructor with no attributes and a default style of
        // 0.
        this(context, null);
    }

    public WatchButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WatchButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray a = context
                .getTheme()
                .obtainStyledAttributes(
                        attrs,
                        R.styleable.WatchButton,
                        0, 0);

        // Set directly rather than through setWatched, whose early return would leave the title
        // unset for a false attribute.
        watched = a.getBoolean(R.styleable.WatchButton_watched, false);
        // The title is chosen from the flag read above. The drawable state is then refreshed so
        // onCreateDrawableState sees that flag.
        setTitle(isWatched() ? R.string.shelf_watching_title : R.string.shelf_watch_action);
        refreshDrawableState();
        setTitleGravity(Gravity.CENTER);

        a.recycle();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // One extra slot is requested so the watched state can be merged into the returned array
        // without resizing it.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isWatched()) {
            mergeDrawableStates(drawableState, WATCHED_STATE_SET);
        }
        return drawableState;
    }

    @Override
    protected void drawableStateChanged() {
        super.drawableStateChanged();
    }

    public boolean isWatched() {
        return watched;
    }

    public void setWatched(boolean watched) {
        // An unchanged value returns early, skipping both the title reset and the drawable
        // refresh.
        if (watched == this.watched) return;
        this.watched = watched;

        setTitle(isWatched() ? R.string.shelf_watching_title : R.string.shelf_watch_action);
        refreshDrawableState();
    }
}
