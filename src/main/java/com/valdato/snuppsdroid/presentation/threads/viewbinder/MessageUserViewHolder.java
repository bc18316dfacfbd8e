/*
 * Holds the views of a shared-profile message card: the shared user's picture, display name and
 * handle, plus the author's avatar when the layout has one. Callers set the content through the
 * setters and set the click handlers again on each bind. Every author-avatar setter returns early
 * if that view is absent, so one holder class serves both the sender and the receiver layouts.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class MessageUserViewHolder extends RecyclerView.ViewHolder {
	public static final int DEFAULT_SENDER_USER_LAYOUT = R.layout.message_user_sender_card_layout;
	public static final int DEFAULT_RECEIVER_USER_LAYOUT = R.layout.message_user_receiver_card_layout;

	/**
	 * Picture of the shared user, required by the binding; messageCardAvatar is a separate view
	 * for the message's author.
	 */
	@BindView(R.id.message_user_avatar)
	SuperImageView messageUserAvatar;

	/**
	 * Null when the inflated layout lacks message_card_avatar.
	 */
	@BindView(R.id.message_card_avatar)
	@Nullable
	SuperImageView messageCardAvatar;

	@BindView(R.id.message_user_displayname)
	TextView messageUserDisplayname;

	@BindView(R.id.message_user_username)
	TextView messageUserUsername;

	public MessageUserViewHolder(View itemView) {
		super(itemView);
		ButterKnife.bind(this, itemView);
	}

	public void setAvatarClickListener(View.OnClickListener clickListener) {
		if (messageCardAvatar == null) {
			return;
		}
		messageCardAvatar.setOnClickListener(clickListener);
	}

	public void setAuthorAvatarVisibility(int visible) {
		if (messageCardAvatar == null) {
			return;
		}
		messageCardAvatar.setVisibility(visible);
	}

	/**
	 * Accepts any BaseImageObject, while the author-avatar setter accepts only an
	 * AvatarImageObject.
	 */
	public void setMessageContentImage(BaseImageObject imageObject) {
		messageUserAvatar.setModel(imageObject);
	}

	public void setMessageContentTitle(String title) {
		messageUserDisplayname.setText(title);
	}

	public void setMessageContentSubtitle(String subtitle) {
		messageUserUsername.setText(subtitle);
	}

	/**
	 * A null avatar clears whatever image was set before.
	 */
	public void setAvatar(@Nullable AvatarImageObject avatarImageObject) {
		if (messageCardAvatar == null) {
			return;
		}
		messageCardAvatar.setModel(avatarImageObject);
	}

	/**
	 * Click handlers go on the whole card view, not on a single child.
	 */
	public void setOnMessageClickListener(View.OnClickListener listener) {
		itemView.setOnClickListener(listener);
	}

	public void setOnMessageLongClickListener(View.OnLongClickListener listener) {
		itemView.setOnLongClickListener(listener);
	}
}
