/*
 * Binds a message that shares a group post to a chat row. The post type and message direction fix
 * the layout. Binding then shows or hides the author avatar, builds the title, sets the poster's
 * name as subtitle, loads the images the post type needs, and wires click handlers that default to
 * opening the sender's profile or the post. The binder also describes itself for analytics as a
 * group-post view, with the message as its model and an optional parent descriptor.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.text.Spanned;
import android.text.SpannableStringBuilder;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPostType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageGroupPostViewBinder extends ModelDataBinder<Message, MessageGroupPostViewHolder> implements AnalyticsDescriptor {

    private final MessageDirection direction;
    private final GroupPostType postType;
    /**
     * Off until setShowAvatar is called; even when on, sender rows never show the avatar.
     */
    private boolean showAvatar;
    private AnalyticsDescriptor parentDescriptor;

    /**
     * The listeners and showAvatar are read only when a row is bound, so they must be set before
     * binding. An unset click listener opens the post, an unset avatar listener opens the sender's
     * profile, and an unset long-click listener leaves no handler.
     */
    private ViewHolderClickListener<MessageGroupPostViewBinder> clickListener;
    private ViewHolderClickListener<MessageGroupPostViewBinder> avatarClickListener;
    private ViewHolderLongClickListener<MessageGroupPostViewBinder> longClickListener;

    public MessageGroupPostViewBinder(Message model, MessageDirection direction, GroupPostType postType) {
        super(model);
        this.direction = direction;
        this.postType = postType;
    }

    @Override
    public MessageGroupPostViewHolder newViewHolder(View view) {
        return new MessageGroupPostViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // Shelf posts get the shelf layout, Snuppdate and item posts share the single-image
        // layout, and text posts get the text layout, each in a sender or receiver variant; any
        // other post type throws.
        switch (postType) {
            case NEW_SHELF_POST:
                return direction == MessageDirection.SENDER ? R.layout.message_group_post_sender_shelf : R.layout.message_group_post_receiver_shelf;
            case NEW_SNUPPDATE_POST:
            case NEW_ITEM_POST:
                return direction == MessageDirection.SENDER ? R.layout.message_group_post_sender_single_image : R.layout.message_group_post_receiver_single_image;
            case NEW_TEXT_POST:
                return direction == MessageDirection.SENDER ? R.layout.message_group_post_sender_text : R.layout.message_group_post_receiver_text;
            default:
                LogUtil.error("Wrong type of layout: " + direction);
                throw new IllegalArgumentException("Wrong type of layout");
        }
    }

    @Override
    public void bindViewHolder(MessageGroupPostViewHolder postViewHolder) {
        Message message = getModel();

        if (showAvatar && direction == MessageDirection.RECEIVER) {
            postViewHolder.setAvatar(message.getUser().getAvatar());
            postViewHolder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            postViewHolder.setAuthorAvatarVisibility(View.GONE);
        }

        // The message content must be a GroupPost, or this cast throws.
        GroupPost groupPost = (GroupPost) getModel().getContent();
        // The owner is the user of the shared model when there is one, else the post's own user;
        // comparing that owner with the message sender tells whether the sender is sharing their
        // own post.
        User user = groupPost.getGroupShareableModel() == null ? groupPost.getUser() : ((Owner) groupPost.getGroupShareableModel()).getUser();
        boolean isGroupPostOwner = user.getUserId().equals(getModel().getUser().getUserId());

        // Bared posts show the message's own text unchanged; all others get a built title with
        // bold parts.
        CharSequence title = groupPost.getBared() ? getModel().getText() : getMessageTitleText(postViewHolder.itemView.getResources(), getModel().getUser(), isGroupPostOwner, groupPost);

        postViewHolder.setMessageContentTitle(title);
        postViewHolder.setMessageContentSubtitle(groupPost.getUser().getDisplayName());

        // Text posts need no image, so the switch has no case for them.
        switch (postType) {
            case NEW_SHELF_POST:
                setShelfImages(postViewHolder, (Shelf) groupPost.getGroupShareableModel());
                break;
            case NEW_SNUPPDATE_POST:
                setSnuppdateImage(postViewHolder, (Snuppdate) groupPost.getGroupShareableModel());
                break;
            case NEW_ITEM_POST:
                setItemImage(postViewHolder, (Item) groupPost.getGroupShareableModel());
                break;
        }

        // Avatar clicks open the message sender's profile unless a listener was set.
        postViewHolder.setAvatarClickListener(avatarClickListener != null ?  view-> avatarClickListener.onClick(view, this) : view ->
                ActivityLauncher.launchProfile(postViewHolder.itemView.getContext(), message.getUser()));

        postViewHolder.setOnMessageClickListener(clickListener == null ? view ->
                                                                           ActivityLauncher.launchPost(postViewHolder.itemView.getContext(), groupPost, false, false)
                : (view) -> clickListener.onClick(view, this));

        // Passing null leaves the row without a long-click handler when none was set.
        postViewHolder.setOnMessageLongClickListener(longClickListener == null ? null : (view) -> longClickListener.onLongClick(view, this));

    }

    public void setAvatarClickListener(ViewHolderClickListener<MessageGroupPostViewBinder> clickListener) {
        this.avatarClickListener = clickListener;
    }

    public void setClickListener(ViewHolderClickListener<MessageGroupPostViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setLongClickListener(ViewHolderLongClickListener<MessageGroupPostViewBinder> onLongClickListener) {
        this.longClickListener = onLongClickListener;
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.GROUP_POST;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id is the binder's view id; no item id is given, so getViewItemId returns
        // -1.
        return getViewId();
    }

    @Override
    public int getViewItemId() {
        return -1;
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
    public void setParentDescriptor(@NotNull AnalyticsDescriptor analyticsDescriptor) {
        parentDescriptor = analyticsDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    private void setSnuppdateImage(MessageGroupPostViewHolder postViewHolder, Snuppdate snuppdate) {
        postViewHolder.setMessageContentImage(snuppdate.getView());
    }

    private void setItemImage(MessageGroupPostViewHolder postViewHolder, Item item) {
        postViewHolder.setMessageContentImage(item.getDefaultItemView().getView());
    }

    private void setShelfImages(MessageGroupPostViewHolder postViewHolder, Shelf shelf) {
        postViewHolder.setMessageContentImages(shelf.getItems());
    }

    /**
     * Builds the title with a bold span. When the sender owns the post, the whole post text is
     * bold. When someone else's post has text or no shared model, its text is shown and bolded
     * along its full length. Otherwise a share phrase names the sender and the original owner, and
     * only the first characters are bold, as many as the sender's name has. For example, a
     * five-letter sender name bolds characters 0 to 5.
     */
    private SpannableStringBuilder getMessageTitleText(Resources resources, User messageUser, boolean isGroupPostOwner, GroupPost content) {
        SpannableStringBuilder title = new SpannableStringBuilder();
        CustomTypefaceSpan span = new CustomTypefaceSpan(Typeface.create("sans-serif", Typeface.BOLD));
        if (isGroupPostOwner) {
            title.append(content.getText());
            title.setSpan(span, 0, title.length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        } else {
            boolean hasText = !content.getText().isEmpty();
            boolean isEmptyGroupPost = content.getGroupShareableModel() == null;
            int textLength;
            if (isEmptyGroupPost || hasText) {
                title.append(content.getText());
                textLength = title.length();
            } else {
                textLength = messageUser.getDisplayName().length();
                User groupPostOwner = ((Owner) content.getGroupShareableModel()).getUser();
                int titleResId = 0;
                switch (content.getGroupPostType()) {
                    case NEW_SHELF_POST:
                        titleResId = R.string.group_post_shared_others_shelf_title;
                        break;
                    case NEW_SNUPPDATE_POST:
                        titleResId = R.string.group_post_shared_others_snuppdate_title;
                        break;
                    case NEW_ITEM_POST:
                        titleResId = R.string.group_post_shared_others_item_title;
                        break;
                }
                title.append(resources.getString(titleResId, messageUser.getDisplayName(), groupPostOwner.getDisplayName()));
            }

            // The span covers textLength characters from the start: the whole appended text, or
            // the sender-name length in the share phrase.
            title.setSpan(span, 0, textLength, Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }
        return title;
    }
}
