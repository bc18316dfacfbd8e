/*
 * A titled image button that shows one of three group-invite states: not a member, invited, or
 * member. setInvitedState maps a GroupMemberType onto the joined and invited flags, then rebuilds
 * the upper-cased title and requests new drawable state, which onCreateDrawableState derives from
 * the same flags so a state-list drawable can draw each case. The icon is hidden each time the
 * title is rebuilt.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class InviteButton extends TitledImageButton
{
    private boolean invited,
                    joined;

    /**
     * Custom drawable states merged into the button's state, one at most at a time.
     */
    private static final int[] JOINED_STATE_SET = { R.attr.state_member };
    private static final int[] INVITED_STATE_SET = { R.attr.state_invited };

    public InviteButton(Context context)
    {
        super(context);
    }

    public InviteButton(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public InviteButton(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
    }

    public InviteButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public boolean isInvited()
    {
        return invited;
    }

    /**
     * The setters change only the flag; text and drawable state follow only after setInvitedState
     * or some other call to refreshDrawableState.
     */
    public void setInvited(boolean invited)
    {
        this.invited = invited;
    }

    public boolean isJoined()
    {
        return joined;
    }

    public void setJoined(boolean joined)
    {
        this.joined = joined;
    }

    public void setInvitedState(GroupMemberType newState)
    {
        // A null type keeps both flags but still refreshes text and drawable state; any type other
        // than the three named ones clears both flags.
        if (newState != null)
        {
            if (newState.equals(GroupMemberType.NOT_MEMBER))
            {
                setJoined(false);
                setInvited(false);
            }
            else if (newState.equals(GroupMemberType.MEMBER))
            {
                setJoined(true);
                setInvited(false);
            }
            else if (newState.equals(GroupMemberType.INVITED))
            {
                setJoined(false);
                setInvited(true);
            }
            else
            {
                setJoined(false);
                setInvited(false);
            }
        }

        defineText();
        refreshDrawableState();
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace)
    {
        // Reserves one extra slot because at most one custom state is merged. Joined wins here
        // while defineText checks invited first; both flags true can only come from the public
        // setters, never from setInvitedState.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        if (isJoined())
        {
            mergeDrawableStates(drawableState, JOINED_STATE_SET);
        }
        else if (isInvited())
        {
            mergeDrawableStates(drawableState, INVITED_STATE_SET);
        }
        return drawableState;
    }

    private void defineText()
    {
        if (isInvited())
        {
            setTitle(getContext().getString(R.string.friends_invited_title).toUpperCase());
        }
        else if (isJoined())
        {
            setTitle(getContext().getString(R.string.member_title).toUpperCase());
        }
        else
        {
            setTitle(getContext().getString(R.string.friends_invite_action).toUpperCase());
        }

        // Hides the icon every time the title changes, leaving only the text.
        setIconVisibility(GONE);
    }
}
