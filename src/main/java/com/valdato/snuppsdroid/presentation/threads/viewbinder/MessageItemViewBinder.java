/*
 * Binds one chat message whose content is an Item to a single-image card, picking the sender or
 * receiver layout from the fixed direction and reporting itself to analytics as an ITEM view. The
 * image, title and subtitle come from the item. Click, long-click and avatar handlers set
 * beforehand replace the defaults of opening the item or the author's profile. Analytics identity
 * comes from the base binder's view id and the message model, and the parent descriptor is
 * whatever was last assigned.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageItemViewBinder extends ModelDataBinder<Message,
        MessageSingleImageViewHolder> implements AnalyticsDescriptor {
    private final  MessageDirection                                    direction;
    private        ViewHolderClickListener<MessageItemViewBinder>      avatarClickListener;
    private        ViewHolderClickListener<MessageItemViewBinder>      clickListener;
    private        ViewHolderLongClickListener<MessageItemViewBinder>  longClickListener;
    private        boolean                                             showAvatar;
    private        AnalyticsDescriptor                                 parentDescriptor;

    /**
     * direction is marked non-null; getLayoutRes switches on it and rejects values other than
     * SENDER and RECEIVER.
     */
    public MessageItemViewBinder(Message model, @NonNull MessageDirection direction) {
        super(model);
        this.direction = direction;
    }

    @Override
    public MessageSingleImageViewHolder newViewHolder(View view) {
        return new MessageSingleImageViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        switch (direction) {
            case SENDER:
                return R.layout.message_single_image_sender_card_layout;

            case RECEIVER:
                return R.layout.message_single_image_receiver_card_layout;
        }
        LogUtil.error("Wrong type of layout: " + direction);
        throw new IllegalArgumentException("Wrong type of layout");

    }

    @Override
    public void bindViewHolder(MessageSingleImageViewHolder holder) {
        Message message = getModel();
        // Precondition: the message content is an Item; other content types make this cast throw
        // ClassCastException.
        final Item item = (Item) message.getContent();
        // The image model comes from the item's default item view; the holder ignores it when it
        // is null or when the layout has no image view.
        holder.setMessageContentImage(item.getDefaultItemView().getView());
        holder.setMessageContentTitle(item.getDisplayTitle(holder.itemView.getContext()));
        holder.setMessageContentSubtitle(item.getDisplayName());

        final User user = message.getUser();

        // The avatar shows only for received messages with showAvatar on; the GONE branch also
        // hides an avatar left visible on a recycled holder.
        if (showAvatar && direction == MessageDirection.RECEIVER) {
            holder.setAuthorAvatarVisibility(View.VISIBLE);
            holder.setAvatar(user.getAvatar());
        } else {
            holder.setAuthorAvatarVisibility(View.GONE);
        }

        // Chosen at bind time, so a listener set later applies only after the next bind; by
        // default a tap opens the author's profile.
        View.OnClickListener avatarClick = avatarClickListener != null ?
                v -> avatarClickListener.onClick(v, this) :
                v -> ActivityLauncher.launchProfile(holder.itemView.getContext(), user);
        holder.setAvatarClickListener(avatarClick);

        // Without a custom listener, a tap calls launchItemContainerSingle for this one item with
        // false as its last argument.
        View.OnClickListener messageClick = clickListener != null ? v -> clickListener.onClick(v, this) :
                v -> ActivityLauncher.launchItemContainerSingle(holder.itemView.getContext(), item, false);
        holder.setOnMessageClickListener(messageClick);

        // A null listener clears any long-click handler the recycled row view still has.
        View.OnLongClickListener messageLongClick = longClickListener == null ? null : v -> longClickListener.onLongClick(v, this);
        holder.setOnMessageLongClickListener(messageLongClick);
    }

    public void setAvatarClickListener(ViewHolderClickListener<MessageItemViewBinder> listener) {
        avatarClickListener = listener;
    }

    public void setClickListener(ViewHolderClickListener<MessageItemViewBinder> listener) {
        clickListener = listener;
    }

    public void setLongClickListener(ViewHolderLongClickListener<MessageItemViewBinder> listener) {
        longClickListener = listener;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.ITEM;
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
        // No nested descriptors; the card is a leaf for analytics.
        return null;
    }

    @Override
    public int getViewItemId() {
        // Every instance returns -1, whatever the message content.
        return -1;
    }
}
