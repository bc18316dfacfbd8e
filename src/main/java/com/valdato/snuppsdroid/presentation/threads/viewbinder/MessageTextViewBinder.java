/*
 * Turns a plain text chat message into a card and picks the sender or receiver layout from the
 * direction. The avatar rule is the same as in the other message binders: shown only for received
 * messages when showAvatar is set, otherwise hidden. Avatar taps go to a supplied listener or open
 * the author's profile. The message text goes to the holder along with the username lookup,
 * hashtag and mention listeners, which the setters must supply before binding. No tap or long-tap
 * on the whole card is wired here. For analytics it reports itself as a message view.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.data.UsernameLookupListener;
import com.valdato.snuppsdroid.listener.HashtagClickListener;
import com.valdato.snuppsdroid.listener.MentionClickListener;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class MessageTextViewBinder extends ModelDataBinder<Message, MessageTextViewHolder> implements AnalyticsDescriptor {
    /**
     * Fixed at construction; selects the layout and whether the avatar can show.
     */
    private final MessageDirection direction;

    private boolean showAvatar;
    private ViewHolderClickListener<MessageTextViewBinder> avatarClickListener;
    /**
     * These three are passed to the holder as they are at bind time, including null when their
     * setter was never called.
     */
    private UsernameLookupListener usernameLookupListener;
    private HashtagClickListener hashtagClickListener;
    private MentionClickListener mentionClickListener;
    private AnalyticsDescriptor parentDescriptor;

    public MessageTextViewBinder(Message model, MessageDirection direction) {
        super(model);

        this.direction = direction;
    }

    @Override
    public MessageTextViewHolder newViewHolder(View view) {
        return new MessageTextViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        // Directions other than SENDER and RECEIVER are logged and rejected with
        // IllegalArgumentException.
        switch (direction) {
            case SENDER:
                return R.layout.message_text_sender_card_layout;
            case RECEIVER:
                return R.layout.message_text_receiver_card_layout;
            default:
                LogUtil.error("Wrong type of layout: " + direction);
                throw new IllegalArgumentException("Wrong type of layout");
        }
    }

    @Override
    public void bindViewHolder(MessageTextViewHolder viewHolder) {
        // The message itself is the content here, so no cast of getContent is needed.
        final Message message = getModel();
        final User user = message.getUser();

        // Received messages with showAvatar on get the avatar; every other case sets GONE, which
        // also clears an avatar a recycled holder still shows.
        if(showAvatar && direction == MessageDirection.RECEIVER) {
            viewHolder.setAvatar(user.getAvatar());
            viewHolder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            viewHolder.setAuthorAvatarVisibility(View.GONE);
        }

        // A supplied listener receives this binder; otherwise a tap opens the author's profile.
        final View.OnClickListener avatarOnClickListener = avatarClickListener != null
                ? v -> avatarClickListener.onClick(v, this)
                : v -> {
                    ActivityLauncher.launchProfile(viewHolder.itemView.getContext(), user);
                };
        viewHolder.setAvatarClickListener(avatarOnClickListener);

        // The raw text and the three listeners are passed to the holder together.
        viewHolder.setMessage(message.getText(), usernameLookupListener, hashtagClickListener, mentionClickListener);
    }

    public void setShowAvatar(boolean showAvatar) {
        this.showAvatar = showAvatar;
    }

    public void setUsernameLookupListener(UsernameLookupListener usernameLookupListener) {
        this.usernameLookupListener = usernameLookupListener;
    }

    public void setHashtagClickListener(HashtagClickListener hashtagClickListener) {
        this.hashtagClickListener = hashtagClickListener;
    }

    public void setMentionClickListener(MentionClickListener mentionClickListener) {
        this.mentionClickListener = mentionClickListener;
    }

    @Override
    public int getViewItemId() {
        // Returns -1 for every text message.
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
        // Reported as a message view, not a shelf or snuppdate one.
        return AnalyticsViewName.MESSAGE;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id comes from the view id in ModelDataBinder.
        return getViewId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }
}
