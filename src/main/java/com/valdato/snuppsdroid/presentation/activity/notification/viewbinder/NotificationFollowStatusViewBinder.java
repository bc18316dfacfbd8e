/*
 * Binds a general notification to a follow-status row, showing a title from NotificationUtil, one
 * or two avatars, a type badge and a follow button. The follow button appears only for single-user
 * notifications of the four follow-related types whose target user has a known follow state; every
 * other case hides it. Three optional listeners are wrapped at bind time and handed this binder,
 * so a handler can read the notification back. Apart from its listeners, the binder keeps no row
 * state, and each bind rebuilds the row from the notification.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Follow;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.List;

public class NotificationFollowStatusViewBinder extends ModelDataBinder<Notification, NotificationFollowStatusViewHolder> {

    /**
     * Each listener is checked for null in bindViewHolder, and a null one leaves its view without
     * a click handler.
     */
    private ViewHolderClickListener<NotificationFollowStatusViewBinder> clickListener;
    private ViewHolderClickListener<NotificationFollowStatusViewBinder> userClickListener;
    private ViewHolderClickListener<NotificationFollowStatusViewBinder> followClickListener;

    public NotificationFollowStatusViewBinder(Notification notification) {
        super(notification);
    }

    @Override
    public int getLayoutRes() {
        return NotificationFollowStatusViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    @Override
    public NotificationFollowStatusViewHolder newViewHolder(@NonNull View view) {
        return new NotificationFollowStatusViewHolder(view);
    }

    @Override
    public void bindViewHolder(NotificationFollowStatusViewHolder viewHolder) {
        // The avatar step runs before the follow status, and each step reads only the model, so
        // their order does not affect the result.
        this.setNotificationTitle(viewHolder);
        this.setNotificationUserImage(viewHolder);
        this.setNotificationFollowStatus(viewHolder);

        viewHolder.setBadge(NotificationUtil.getNotificationBadgeResourceId(getModel().getNotificationType()));
        viewHolder.setOnUserClickListener((userClickListener != null)
                ? (view) -> userClickListener.onClick(view, this) : null);

        viewHolder.setOnNotificationClickListener((clickListener != null)
                ? (view) -> clickListener.onClick(view, this) : null);

        viewHolder.setOnFollowClickListener(followClickListener != null ?
                (view) -> followClickListener.onClick(view, this) : null);
    }

    public void setOnUserClickListener(ViewHolderClickListener<NotificationFollowStatusViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setOnNotificationClickListener(ViewHolderClickListener<NotificationFollowStatusViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnNotificationFollowClickListener(ViewHolderClickListener<NotificationFollowStatusViewBinder> clickListener) {
        this.followClickListener = clickListener;
    }

    /**
     * With two or more users, the first user goes to the front image and the second replaces the
     * main avatar. For example, users [A, B, C] show A in front of B, and C is not shown. With
     * zero or one user, the front image is hidden and the main avatar keeps the notification user
     * or the system avatar.
     */
    private void setNotificationUserImage(NotificationFollowStatusViewHolder viewHolder) {
        if (getModel().getUser() != null) {
            viewHolder.setUserImage(getModel().getUser().getAvatar());
        } else {
            viewHolder.setUserImage(null);
            viewHolder.setUserImage(R.drawable.icon_activity_system_avatar);
        }

        // getUsers is used without a null check, so the notification must always supply a list,
        // even an empty one.
        List<User> userList = getModel().getUsers();
        if (!userList.isEmpty() && userList.size() > 1) {
            viewHolder.setFirstUserImage(userList.get(0).getAvatar());
            viewHolder.setUserImage(userList.get(1).getAvatar());
        } else {
            viewHolder.setFirstUserImage(null);
        }
    }

    private void setNotificationTitle(NotificationFollowStatusViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        SpannableStringBuilder notificationTitle = NotificationUtil.getNotificationText(context, getModel());

        // A null or whitespace-only title is set as an empty string instead.
        if (StringUtil.isNullOrWhitespace(notificationTitle)) {
            viewHolder.setNotificationTitle("");
        } else {
            viewHolder.setNotificationTitle(notificationTitle);
        }
    }

    private void setNotificationFollowStatus(NotificationFollowStatusViewHolder viewHolder) {
        NotificationType type = getModel().getNotificationType();
        Model target = getModel().getTarget();
        // A missing target hides the button and returns before the cast below.
        if (target == null) {
            viewHolder.setFollowStatus(null);
            return;
        }
        // Only a single-user notification of these four types can show the button. For example,
        // NEW_FOLLOWER with users [A] and a target whose follow is FOLLOWED shows a FOLLOWED
        // button. The same type with two users, or any other type, hides it.
        if (getModel().getUsers().size() == 1 &&
                (type == NotificationType.NEW_FOLLOWER ||
                        type == NotificationType.NEW_INVITED_USER ||
                        type == NotificationType.NEW_FOLLOW_ACCEPTANCE ||
                        type == NotificationType.NEW_FACEBOOK_FRIEND)) {
            // The cast expects the target of these types to be a User. Any other Model type throws
            // ClassCastException here.
            User user = (User) target;
            Follow follow = user.getFollow();
            // A missing follow state hides the button, like the other cases.
            viewHolder.setFollowStatus(follow != null ? follow.getFollowed() : null);
        } else {
            viewHolder.setFollowStatus(null);
        }
    }
}
