/*
 * Shows a user's membership in a group as two flags, joined and join-requested, and turns them
 * into a title and custom drawable states. setJoinState maps a member type to the flags, sets the
 * title, then calls refreshDrawableState so that onCreateDrawableState adds state_joined or
 * state_join_requested for drawable selectors. When both flags are set, joined wins in both the
 * title and the drawable state.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class JoinButton extends TitledImageButton
{
    /**
     * Set directly or by setJoinState; the title and drawable state only change when setJoinState
     * runs.
     */
    private boolean joinRequested;
    private boolean joined;

    public JoinButton(Context context)
    {
        super(context);
    }

    public JoinButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public JoinButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public JoinButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    // Join Status Getter & Setter
    public boolean isJoinRequested()
    {
        return joinRequested;
    }

    public void setJoinRequested(boolean joinRequested)
    {
        this.joinRequested = joinRequested;
    }

    public boolean isJoined()
    {
        return joined;
    }

    public void setJoined(boolean joined)
    {
        this.joined = joined;
    }

    /**
     * A null type leaves the flags and clickability untouched but still refreshes the title and
     * state. A pending request disables clicks; member, admin and owner count as joined; any other
     * type clears both flags.
     */
    public void setJoinState(GroupMemberType groupMemberType)
    {
        if(groupMemberType != null ) {
            setClickable(true);
            if(groupMemberType.equals(GroupMemberType.MEMBER_REQUESTED)) {
                setJoinRequested(true);
                setJoined(false);
                setClickable(false);
            }else if (groupMemberType.equals(GroupMemberType.MEMBER) || groupMemberType.equals(GroupMemberType.ADMIN) ||groupMemberType.equals(GroupMemberType.OWNER)) {
                setJoinRequested(false);
                setJoined(true);
            }else {
                setJoinRequested(false);
                setJoined(false);
            }
        }
        defineText();
        this.refreshDrawableState();
    }

    private static final int[] JOINED_STATE_SET = {R.attr.state_joined};
    private static final int[] JOIN_REQUESTED_STATE_SET = {R.attr.state_join_requested};

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves one extra slot, because at most one custom state is merged in.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isJoined())
        {
            mergeDrawableStates(drawableState, JOINED_STATE_SET);
        }
        else
        {
            if (isJoinRequested())
            {
                mergeDrawableStates(drawableState, JOIN_REQUESTED_STATE_SET);
            }
        }
        return drawableState;
    }

    // Internal Crud
    private void defineText()
    {
        // The "requested" title is used only for a pending request that is not yet joined; every
        // other case uses the join title.
        if (!isJoined() && isJoinRequested())
        {
            setTitle(getContext().getString(R.string.join_requested_title));
        }
        else
        {
            setTitle(getContext().getString(R.string.group_join_title));
        }

        // Hides the icon every time the title is set.
        setIconVisibility(View.GONE);
    }
}
