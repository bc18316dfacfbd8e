/*
 * Turns a chat message whose content is a shelf into a card. It picks the sender or receiver
 * layout from the direction, fills the shelf name, display name and up to four item images, and
 * shows the author avatar only for received messages when showAvatar is set. Listeners given
 * through the setters replace the default actions, which open the author's profile or the shelf;
 * long-click has no default. The null test on each listener runs inside bindViewHolder, so the
 * setters must be called before binding for their choice to apply. For analytics it reports itself
 * as a shelf view and hands out the message as its model.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageShelfViewBinder extends ModelDataBinder<Message, MessageShelfViewHolder> implements AnalyticsDescriptor {
    /**
     * Fixed at construction; it selects the layout and decides whether an avatar may appear at
     * all.
     */
    private final MessageDirection direction;

    /**
     * False by default, so the avatar stays hidden unless the caller turns it on and the message
     * is also a received one.
     */
    private boolean showAvatar;
    private ViewHolderClickListener<MessageShelfViewBinder> avatarClickListener;
    private ViewHolderClickListener<MessageShelfViewBinder> clickListener;
    private ViewHolderLongClickListener<MessageShelfViewBinder> longClickListener;
    /**
     * Stays null until setParentDescriptor is called, and getParentDescriptor returns it as it
     * stands.
     */
    private AnalyticsDescriptor parentDescriptor;

    public MessageShelfViewBinder(Message model, MessageDirection direction) {
        super(model);
        this.direction = direction;
    }

    @Override
    public MessageShelfViewHolder newViewHolder(View view) {
        return new MessageShelfViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // Any direction other than SENDER or RECEIVER is logged and then rejected with an
        // exception. A null direction fails earlier, because switching on a null enum throws
        // NullPointerException.
        switch (direction) {
            case SENDER:
                return R.layout.message_shelf_sender_card_layout;
            case RECEIVER:
                return R.layout.message_shelf_receiver_card_layout;
            default:
                LogUtil.error("Wrong type of layout: " + direction);
                throw new IllegalArgumentException("Wrong type of layout");
        }
    }

    @Override
    public void bindViewHolder(MessageShelfViewHolder viewHolder) {
        // The cast assumes this binder is only built for messages whose content is a Shelf; any
        // other content type throws ClassCastException here.
        Shelf shelf = (Shelf) getModel().getContent();

        viewHolder.setMessageContentTitle(shelf.getName());
        viewHolder.setMessageContentSubtitle(shelf.getDisplayName());

        // The holder fills at most four image slots and blanks any slot that has no item.
        viewHolder.setMessageContentImages(shelf.getItems());

        final User user = getModel().getUser();

        // The avatar is shown only when both conditions hold. For example, a SENDER message with
        // showAvatar true still takes the GONE branch.
        if (showAvatar && direction == MessageDirection.RECEIVER) {
            viewHolder.setAvatar(user.getAvatar());
            viewHolder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            // Setting GONE explicitly also hides an avatar that a recycled holder left visible
            // from an earlier received message.
            viewHolder.setAuthorAvatarVisibility(View.GONE);
        }

        // A supplied listener receives this binder, so the caller can reach the message. The field
        // is read again at click time, not copied at bind time.
        final View.OnClickListener avatarOnClickListener = avatarClickListener != null
                ? v -> avatarClickListener.onClick(v, this)
                : v -> {
            ActivityLauncher.launchProfile(viewHolder.itemView.getContext(), user);
        };
        viewHolder.setAvatarClickListener(avatarOnClickListener);

        // The local shadows the field, so the field is reached through this.clickListener inside
        // the lambda.
        final View.OnClickListener clickListener = this.clickListener != null
                ? v -> this.clickListener.onClick(v, this)
                : v -> {
            ActivityLauncher.launchShelf(viewHolder.itemView.getContext(), shelf);
        };
        viewHolder.setOnMessageClickListener(clickListener);

        // Without a listener, null is set, which also removes a long-click handler left on a
        // recycled holder.
        viewHolder.setOnMessageLongClickListener(longClickListener != null
                ? v -> longClickListener.onLongClick(v, this)
                : null);
    }

    public void setAvatarClickListener(ViewHolderClickListener<MessageShelfViewBinder> avatarClickListener) {
        this.avatarClickListener = avatarClickListener;
    }

    public void setClickListener(ViewHolderClickListener<MessageShelfViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ViewHolderLongClickListener<MessageShelfViewBinder> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @Override
    public int getViewItemId() {
        // Returns a fixed -1 for every shelf message rather than an id taken from the model.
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
        // The card has no nested analytics descriptors.
        return null;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SHELF;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id is the view id supplied by ModelDataBinder.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }
}
