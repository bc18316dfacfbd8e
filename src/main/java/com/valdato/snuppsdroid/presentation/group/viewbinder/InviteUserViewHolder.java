/*
 * Holds the views of one invite card and offers the setters the binder uses to fill them.
 * ButterKnife fills the view fields in the constructor, so they can be used right after
 * construction. The invite button's clickability depends on the order of two setters. The
 * click-listener setter enables clicks only when a listener exists, and a later status call
 * overrides that by membership type.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.GroupMemberType;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.InviteButton;

public class InviteUserViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.group_invite_card_layout;

    @BindView ( R.id.user_card_invite_button )
    public InviteButton userCardInviteButton;

    @BindView ( R.id.user_card_avatar )
    BaseImageView userCardAvatar;

    @BindView ( R.id.user_card_name )
    TextView userCardName;

    @BindView ( R.id.user_card_subtitle )
    TextView userCardSubtitle;

    @BindView ( R.id.user_card_layout )
    ConstraintLayout userCardLayout;

    public InviteUserViewHolder(View itemView) {
        super(itemView);
        // Fills the @BindView fields from itemView; until this runs they are null.
        ButterKnife.bind(this, itemView);
    }

    public void setUserCardAvatar(AvatarImageObject avatar) {
        userCardAvatar.setModel(avatar);
    }

    public void setTitle(CharSequence title) {
        userCardName.setText(title);
    }

    public void setSubtitle(CharSequence subtitle) {
        userCardSubtitle.setText(subtitle);
    }

    /**
     * A null type hides the button completely. Otherwise the button is shown in the given state.
     * INVITED and MEMBER make it unclickable and NOT_MEMBER makes it clickable. Any other type
     * leaves clickability as it was.
     */
    public void setInviteButtonStatus(@Nullable GroupMemberType memberType) {
        if (memberType != null) {
            userCardInviteButton.setVisibility(View.VISIBLE);
            userCardInviteButton.setInvitedState(memberType);

            if (memberType == GroupMemberType.INVITED || memberType == GroupMemberType.MEMBER) {
                userCardInviteButton.setClickable(false);
            } else if (memberType == GroupMemberType.NOT_MEMBER) {
                userCardInviteButton.setClickable(true);
            }
        } else {
            userCardInviteButton.setVisibility(View.GONE);
        }
    }

    /**
     * Clickability follows the listener, so passing null turns clicks off. A later
     * setInviteButtonStatus call can change clickability again, which is why the binder calls this
     * one first.
     */
    public void setInviteButtonClickListener(View.OnClickListener onClickListener) {
        userCardInviteButton.setOnClickListener(onClickListener);
        userCardInviteButton.setClickable(null != onClickListener);
    }

    /**
     * The listener goes on the whole row rather than a child view; passing null removes it.
     */
    public void setOnClickListener (View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }
}
