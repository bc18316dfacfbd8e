/*
 * Binds a message whose content is a shared user profile into a card, choosing the sender or
 * receiver layout from the message direction. bindViewHolder fills the card with the shared user's
 * name, handle and picture, shows the author's avatar only for received messages when that is
 * enabled, and sets click handlers on every bind. When no listener is set, a click falls back to
 * opening a profile. The binder also describes itself to analytics as a profile view, with an
 * optional parent descriptor.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageUserViewBinder extends ModelDataBinder<Message, MessageUserViewHolder> implements AnalyticsDescriptor {
	/**
	 * Fixed at construction; it decides both the layout and whether the author's avatar may
	 * appear.
	 */
	private final MessageDirection direction;
	/**
	 * Read at bind time, so a change takes effect only the next time a holder is bound.
	 */
	private boolean showAvatar;
	private AnalyticsDescriptor parentDescriptor;

	@Nullable
	private ViewHolderClickListener<MessageUserViewBinder> clickListener;

	@Nullable
	private ViewHolderLongClickListener<MessageUserViewBinder> longClickListener;

	@Nullable
	private ViewHolderClickListener<MessageUserViewBinder> avatarClickListener;

	public MessageUserViewBinder(Message model, MessageDirection direction) {
		super(model);
		this.direction = direction;
	}

	@Override
	public MessageUserViewHolder newViewHolder(View view) {
		return new MessageUserViewHolder(view);
	}

	@Override
	public int getLayoutRes() {
		int layoutId;
		// A null direction makes the switch throw NullPointerException before it reaches default.
		switch (direction) {
			case SENDER:
				layoutId = MessageUserViewHolder.DEFAULT_SENDER_USER_LAYOUT;
				break;
			case RECEIVER:
				layoutId = MessageUserViewHolder.DEFAULT_RECEIVER_USER_LAYOUT;
				break;
			default:
				String message = "Wrong type of layout: " + direction;
				LogUtil.error(message);
				throw new IllegalArgumentException("Wrong type of layout");
		}

		return layoutId;
	}

	@Override
	public void bindViewHolder(MessageUserViewHolder holder) {
		Message message = getModel();

		// The content must be a User; any other content type fails this cast with
		// ClassCastException.
		final User user = (User) message.getContent();
		final User userSender = message.getUser();

		holder.setMessageContentTitle(user.getDisplayName());
		// For a user name abc the subtitle reads @abc.
		holder.setMessageContentSubtitle("@" + user.getUserName());
		holder.setMessageContentImage(user.getAvatar());

		// Sender cards, and any card with showAvatar false, hide the author avatar; the holder's
		// setters do nothing when the layout has no such view.
		if (showAvatar && (this.direction == MessageDirection.RECEIVER)) {
			holder.setAvatar(userSender.getAvatar());
			holder.setAuthorAvatarVisibility(View.VISIBLE);
		} else {
			holder.setAuthorAvatarVisibility(View.GONE);
		}

		// Handlers are replaced on every bind because holders are reused; with no avatar listener,
		// tapping the avatar opens the profile of the message author, not of the shared user.
		holder.setAvatarClickListener(avatarClickListener != null ? view -> avatarClickListener.onClick(view, MessageUserViewBinder.this) : view -> ActivityLauncher.launchProfile(holder.itemView.getContext(), userSender));
		// Without a click listener, tapping the card opens the shared user's profile.
		holder.setOnMessageClickListener(clickListener != null ? view -> clickListener.onClick(view, MessageUserViewBinder.this) : view -> ActivityLauncher.launchProfile(holder.itemView.getContext(), user));
		// Passing null removes any long-click handler a previous binding left on the reused view.
		holder.setOnMessageLongClickListener(longClickListener == null ? null : view -> longClickListener.onLongClick(view, MessageUserViewBinder.this));
	}

	public void setClickListener(@Nullable ViewHolderClickListener<MessageUserViewBinder> clickListener) {
		this.clickListener = clickListener;
	}

	public void setLongClickListener(@Nullable ViewHolderLongClickListener<MessageUserViewBinder> longClickListener) {
		this.longClickListener = longClickListener;
	}

	@NotNull
	@Override
	public AnalyticsViewName getDescriptorName() {
		return AnalyticsViewName.PROFILE;
	}

	@Override
	public long getDescriptorId() {
		// Uses the binder's view id as the analytics id.
		return getViewId();
	}

	@Override
	public int getViewItemId() {
		return -1;
	}

	@Nullable
	@Override
	public Base57Model getBase57Model() {
		// Returns the Message itself, which must therefore be a Base57Model.
		return getModel();
	}

	@Nullable
	@Override
	public AnalyticsDescriptor getParentDescriptor() {
		return parentDescriptor;
	}

	@Override
	public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
		this.parentDescriptor = parentDescriptor;
	}

	/**
	 * Call this before the holder is bound, because bindViewHolder reads the flag only then.
	 */
	public void setShowAvatar(boolean showAvatar) {
		this.showAvatar = showAvatar;
	}

	@Nullable
	@Override
	public AnalyticsDescriptor[] getSubDescriptors() {
		return null;
	}
}
