/*
 * Shows a follow button in one of three states (followed, follow requested, not followed), kept as
 * two boolean flags. The flags feed onCreateDrawableState, so state-list drawables can style each
 * state through the custom attributes. Only setFollowState also rewrites the title and icon
 * visibility. The single-flag setters refresh the drawable state alone. When both flags are true,
 * followed takes precedence everywhere.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.FollowedState;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class FollowButton extends TitledImageButton {

    /**
     * Merged into the drawable state so that selectors in resources can match the followed and
     * follow-requested cases.
     */
    private static final int[] FOLLOWED_STATE_SET = {R.attr.state_followed};

    private static final int[] FOLLOW_REQUESTED_STATE_SET = {R.attr.state_follow_requested};

    private boolean followed;

    private boolean followRequested;

    public FollowButton(Context context) {
        super(context);
    }

    public FollowButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FollowButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public boolean isFollowRequested() {
        return followRequested;
    }

    /**
     * Refreshes only the drawable state. The title and icon stay as the last setFollowState call
     * left them.
     */
    public void setFollowRequested(boolean v) {
        this.followRequested = v;
        refreshDrawableState();
    }

    public boolean isFollowed() {
        return followed;
    }

    public void setFollowed(boolean followed) {
        this.followed = followed;
        refreshDrawableState();
    }

    public FollowedState getFollowState() {
        // Followed is checked first, so it wins over a pending request if both flags happen to be
        // set.
        if (isFollowed())
            return FollowedState.FOLLOWED;
        else if (isFollowRequested())
            return FollowedState.FOLLOW_REQUESTED;
        else
            return FollowedState.NOT_FOLLOWED;
    }

    public void setFollowState(FollowedState followState) {
        // A null state leaves both flags unchanged, but the title, icon and drawable state are
        // still recomputed from them.
        if (followState != null) {
            if (followState.equals(FollowedState.FOLLOW_REQUESTED)) {
                followRequested = true;
                followed = false;
            }
            else if (followState.equals(FollowedState.FOLLOWED)) {
                followRequested = false;
                followed = true;
            }
            else {
                followRequested = false;
                followed = false;
            }
        }
        defineText();
        refreshDrawableState();
    }

    private void defineText() {
        if (isFollowed())
            setTitle(getContext().getString(R.string.user_following_title));
        else if (isFollowRequested())
            setTitle(getContext().getString(R.string.user_follow_requested_title));
        else
            setTitle(getContext().getString(R.string.user_follow_action));

        // The icon is hidden only in the requested state. Followed and not-followed both show it.
        setIconVisibility(isFollowRequested() ? GONE : VISIBLE);
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Reserves one extra slot, because at most one custom state is merged below.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);

        if (isFollowed())
            mergeDrawableStates(drawableState, FOLLOWED_STATE_SET);
        else if (isFollowRequested())
            mergeDrawableStates(drawableState, FOLLOW_REQUESTED_STATE_SET);

        return drawableState;
    }
}
