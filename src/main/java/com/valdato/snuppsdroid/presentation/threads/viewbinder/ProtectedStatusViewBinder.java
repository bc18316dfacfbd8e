/*
 * Binds one Message into a card telling the reader that the content it references belongs to a
 * protected account, and offers a follow button for that account's user. The adapter gets the
 * sender or receiver layout from getLayoutRes, wraps the inflated view through newViewHolder, and
 * then calls bindViewHolder. That method fills the card from the user looked up by the message's
 * content user id. A follow click goes to the listener given to setFollowButtonClickListener
 * before binding, or else to a default follow handler. The remaining methods describe the card to
 * analytics as a profile view tied to the message.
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
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ProtectedStatusViewBinder extends ModelDataBinder<Message, ProtectedStatusViewHolder> implements AnalyticsDescriptor {

    /**
     * Chooses the layout, and together with showAvatar decides whether the author avatar is shown.
     */
    private final MessageDirection direction;
    private final boolean showAvatar;

    private ViewHolderClickListener<ProtectedStatusViewBinder> followButtonClickListener;

    public ProtectedStatusViewBinder(boolean showAvatar, Message data, MessageDirection direction) {
        super(data);
        this.direction = direction;
        this.showAvatar = showAvatar;
    }

    @Override
    public ProtectedStatusViewHolder newViewHolder(@NotNull View viewHolderView) {
        return new ProtectedStatusViewHolder(viewHolderView);
    }

    @Override
    public int getLayoutRes() {
        // A null direction throws NullPointerException at the switch itself; any value other than
        // SENDER or RECEIVER is logged and then rejected with IllegalArgumentException.
        switch (direction) {
            case SENDER:
                return ProtectedStatusViewHolder.DEFAULT_LAYOUT_SENDER;
            case RECEIVER:
                return ProtectedStatusViewHolder.DEFAULT_LAYOUT_RECEIVER;
            default:
                LogUtil.error("Wrong type of layout: " + direction);
                throw new IllegalArgumentException("Wrong type of layout");
        }
    }

    @Override
    public void bindViewHolder(@NotNull ProtectedStatusViewHolder viewHolder) {
        // The card describes the user who owns the referenced content, not the message author,
        // whose avatar is read separately through getUser below.
        final User user = User.get(getModel().getContentUserId());

        viewHolder.setDisplayName(user.getDisplayName());

        int messageTitleRes = 0;

        // For a user-type message, binding stops once the display name is set, so the title,
        // username, avatars and follow button keep whatever a recycled holder last showed.
        switch (model.getMessageContentType()) {

            case MESSAGE_CONTENT_TYPE_USER:
                return;
            case MESSAGE_CONTENT_TYPE_SHELF:
                messageTitleRes = R.string.message_shelf_protected_user;
                break;
            case MESSAGE_CONTENT_TYPE_ITEM:
                messageTitleRes = R.string.message_item_protected_user;
                break;
            case MESSAGE_CONTENT_TYPE_SNUPPDATE:
                messageTitleRes = R.string.message_snuppdate_protected_user;
                break;
        }

        // The display name fills the format argument of the chosen string; a shelf message, for
        // example, shows message_shelf_protected_user with the owner's display name inserted.
        final String messageTitle = viewHolder.itemView.getResources().getString(messageTitleRes, user.getDisplayName());
        viewHolder.setMessageTitle(messageTitle);

        final String usernameText = "@" + user.getUserName();
        viewHolder.setUsername(usernameText);

        viewHolder.setMessageAvatar(user.getAvatar());

        // The author avatar appears only on received messages when showAvatar is set. Every other
        // case sets it to GONE, so a recycled receiver card does not keep an old avatar.
        if (showAvatar && direction == MessageDirection.RECEIVER) {
            viewHolder.setAvatar(getModel().getUser().getAvatar());
            viewHolder.setAuthorAvatarVisibility(View.VISIBLE);
        } else {
            viewHolder.setAuthorAvatarVisibility(View.GONE);
        }

        viewHolder.setFollowButton(user.getFollow().getFollowed());

        final View.OnClickListener followButtonListener;
        // The null check runs at bind time, so a listener set after binding takes effect only on
        // the next bind. The lambda reads the field when it is clicked.
        if (followButtonClickListener != null) {
            followButtonListener = view -> followButtonClickListener.onClick(view, ProtectedStatusViewBinder.this);
        } else {
            // The default handler passes the holder's follow button and the user to ButtonUtil,
            // and only afterwards tells the follow state's refresh listeners.
            followButtonListener = view -> {
                ButtonUtil.handleFollowUserButtonClick(viewHolder.followButton, user);
                user.getFollow().dispatchToRefreshListeners();
            };
        }

        viewHolder.setFollowClickListener(followButtonListener);
    }

    public void setFollowButtonClickListener(ViewHolderClickListener<ProtectedStatusViewBinder> followButtonClickListener) {
        this.followButtonClickListener = followButtonClickListener;
    }

    /**
     * Stays null until setParentDescriptor is called, and getParentDescriptor returns it as it
     * stands.
     */
    private AnalyticsDescriptor parentDescriptor;

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.PROFILE;
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Override
    public long getDescriptorId() {
        // The analytics id reuses the binder's view id, so the two stay equal.
        return getViewId();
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

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        // The card reports no child descriptors, and getViewItemId below answers -1.
        return null;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }
}
