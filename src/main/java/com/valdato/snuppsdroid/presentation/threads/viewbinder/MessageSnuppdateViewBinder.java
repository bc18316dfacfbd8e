/*
 * Turns a chat message whose content is a snuppdate into a single-image card. The layout follows
 * the direction, and the holder gets the snuppdate's image, caption and display name. The author
 * avatar is shown only for received messages when showAvatar is set. Listeners given through the
 * setters replace the defaults, which open the author's profile or the snuppdate screen;
 * long-click has no default. The null test on each listener runs inside bindViewHolder, so setters
 * must be called before binding. For analytics it reports itself as a snuppdate view with the
 * message as its model.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageSnuppdateViewBinder extends ModelDataBinder<Message, MessageSingleImageViewHolder> implements AnalyticsDescriptor {
    /**
     * Chooses between the sender and receiver layouts and gates avatar display.
     */
    private final MessageDirection direction;

    private boolean showAvatar;
    private ViewHolderClickListener<MessageSnuppdateViewBinder> avatarClickListener;
    private ViewHolderClickListener<MessageSnuppdateViewBinder> clickListener;
    private ViewHolderLongClickListener<MessageSnuppdateViewBinder> longClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public MessageSnuppdateViewBinder(Message model, MessageDirection direction){
        super(model);
        this.direction = direction;
    }

    @Override
    public MessageSingleImageViewHolder newViewHolder(View view) {
        return new MessageSingleImageViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // Unknown directions are logged and rejected; a null direction throws NullPointerException
        // at the switch itself.
        switch (direction) {
            case SENDER:
                return R.layout.message_single_image_sender_card_layout;
            case RECEIVER:
                return R.layout.message_single_image_receiver_card_layout;
            default:
                LogUtil.error("Wrong type of layout: " + direction);
                throw new IllegalArgumentException("Wrong type of layout");
        }
    }

    @Override
    public void bindViewHolder(final MessageSingleImageViewHolder holder) {
        // Assumes the message content is a Snuppdate; other content fails this cast with
        // ClassCastException.
        final Snuppdate snuppdate = (Snuppdate) getModel().getContent();

        holder.setMessageContentImage(snuppdate.getView());

        // The caption goes into the title slot and the display name into the subtitle slot.
        holder.setMessageContentTitle(snuppdate.getCaption());

        holder.setMessageContentSubtitle(snuppdate.getDisplayName());

        final User user = getModel().getUser();

        // The avatar appears only for RECEIVER messages with showAvatar on; all other cases set
        // GONE so recycled holders lose a stale avatar.
        if(showAvatar && direction == MessageDirection.RECEIVER) {
            holder.setAvatar(user.getAvatar());
            holder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            holder.setAuthorAvatarVisibility(View.GONE);
        }

        // A custom listener receives this binder; without one, a tap opens the message author's
        // profile.
        final View.OnClickListener avatarOnClickListener = avatarClickListener != null
                ? v -> avatarClickListener.onClick(v, this)
                : v -> {
            ActivityLauncher.launchProfile(holder.itemView.getContext(), user);
        };
        holder.setAvatarClickListener(avatarOnClickListener);

        // The local shadows the field, hence this.clickListener inside the lambda.
        final View.OnClickListener clickListener = this.clickListener != null
                ? v -> this.clickListener.onClick(v, this)
                : v -> {
                    // Without a click listener the card opens the snuppdate screen, passing false
                    // as the third argument.
                    ActivityLauncher.launchSnuppdate(holder.itemView.getContext(), snuppdate, false);
                };
        holder.setOnMessageClickListener(clickListener);

        // With no long-click listener null is set, which removes any handler a recycled holder
        // still carries.
        final View.OnLongClickListener longClickListener = this.longClickListener != null
                ? v -> this.longClickListener.onLongClick(v, this)
                : null;
        holder.setOnMessageLongClickListener(longClickListener);
    }

    public void setAvatarClickListener(ViewHolderClickListener<MessageSnuppdateViewBinder> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setClickListener(ViewHolderClickListener<MessageSnuppdateViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ViewHolderLongClickListener<MessageSnuppdateViewBinder> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public int getViewItemId() {
        // Fixed at -1 for every snuppdate message.
        return -1;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parent) {
        parentDescriptor = parent;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SNUPPDATE;
    }

    @Override
    public long getDescriptorId() {
        // Uses the view id from ModelDataBinder as the analytics id.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }
}
