/*
 * Binds one chat message whose content is a group to a card row, choosing the sender or receiver
 * card layout from the fixed direction and reporting itself to analytics as a GROUP view. Callers
 * set the optional click, long-click and avatar listeners and the showAvatar flag before binding.
 * bindViewHolder reads them and falls back to opening the group or the author's profile when none
 * are set. The parent analytics descriptor is whatever setParentDescriptor last received and is
 * null until then.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCover;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageGroupViewBinder extends ModelDataBinder<Message, MessageGroupViewHolder> implements AnalyticsDescriptor {
    private final  MessageDirection                                    direction;
    private        ViewHolderClickListener<MessageGroupViewBinder>     clickListener;
    private        ViewHolderLongClickListener<MessageGroupViewBinder> longClickListener;
    private        ViewHolderClickListener<MessageGroupViewBinder>     avatarClickListener;
    private        boolean                                             showAvatar;
    private        AnalyticsDescriptor                                 parentDescriptor;

    public MessageGroupViewBinder(Message model, MessageDirection direction) {
        super(model);
        this.direction = direction;
    }

    @Override
    public MessageGroupViewHolder newViewHolder(View view) {
        return new MessageGroupViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // Only SENDER and RECEIVER map to a layout; any other direction is logged and rejected
        // with IllegalArgumentException.
        switch (direction) {
            case SENDER:
                return R.layout.message_group_sender_card_layout;

            case RECEIVER:
                return R.layout.message_group_receiver_card_layout;
        }
        LogUtil.error("Wrong type of layout: " + direction);
        throw new IllegalArgumentException("Wrong type of layout");

    }

    @Override
    public void bindViewHolder(MessageGroupViewHolder holder) {
        // Precondition: the message content is a Group; any other content type makes this cast
        // throw ClassCastException.
        Group group = (Group) getModel().getContent();
        // A null title becomes an empty string, so a recycled row never keeps an earlier group's
        // title.
        holder.setMessageGroupTitle(group.getTitle() == null ? "" : group.getTitle());
        GroupCover groupCover = GroupCover.get(group.getGroupId(), group.getCoverId());
        holder.setMessageGroupCover(groupCover);
        // The member count comes from the current user's membership record for this group; with no
        // record, the subtitle stays empty.
        GroupMember groupMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());

        // Reset first because holders are recycled. Only a known, non-zero count replaces it; for
        // example, a count of 12 becomes the text that StringUtil.getMembersCount builds from the
        // resources.
        holder.setMessageGroupSubtitle("");
        if(groupMember != null) {
            Long memberCount = groupMember.getMembersCount();
            // A zero or unknown count leaves the subtitle empty.
            if (memberCount != null && memberCount != 0) {
                holder.setMessageGroupSubtitle(StringUtil.getMembersCount(holder.itemView.getResources(), memberCount));
            }
        }

        final User user = getModel().getUser();
        // The avatar shows only on received messages and only when enabled; otherwise it is set to
        // GONE, which also hides an avatar left visible by an earlier bind of a recycled holder.
        if (showAvatar && direction == MessageDirection.RECEIVER) {
            holder.setAvatar(user.getAvatar());
            holder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            holder.setAuthorAvatarVisibility(View.GONE);
        }

        // The ternary picks the handler at bind time, so a listener set after binding takes effect
        // only on the next bind; without one, tapping the avatar opens the author's profile.
        View.OnClickListener avatarClick = avatarClickListener != null ? v -> avatarClickListener.onClick(v, this) : v -> ActivityLauncher.launchProfile(holder.itemView.getContext(), user);

        holder.setAvatarClickListener(avatarClick);

        View.OnClickListener messageClick = clickListener == null ? v -> ActivityLauncher.launchGroup(holder.itemView.getContext(), group) : v -> clickListener.onClick(v, this);

        holder.setOnMessageClickListener(messageClick);

        // Passing null clears any long-click listener that a recycled row view still holds from an
        // earlier bind.
        View.OnLongClickListener messageLongClick = longClickListener == null ? null : v -> longClickListener.onLongClick(v, this);

        holder.setOnMessageLongClickListener(messageLongClick);
    }

    public void setClickListener(ViewHolderClickListener<MessageGroupViewBinder> listener) {
        clickListener = listener;
    }

    public void setLongClickListener(ViewHolderLongClickListener<MessageGroupViewBinder> listener) {
        longClickListener = listener;
    }

    public void setAvatarClickListener(ViewHolderClickListener<MessageGroupViewBinder> listener) {
        avatarClickListener = listener;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP;
    }

    @Override
    public long getDescriptorId() {
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor descriptor) {
        parentDescriptor = descriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // No nested descriptors: the card is a leaf for analytics.
        return null;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }
}
