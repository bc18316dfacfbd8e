/*
 * Binds group membership notifications to the same request row layout used for follow requests.
 * The answer shown for an invite comes from the current user's GroupMember record for the target
 * group, looked up on every bind, not from state kept on the binder. Approved and acceptance
 * notifications hide the status and get null accept and decline handlers. Other types get handlers
 * that call the outside listener and then switch the row to accepted or declined. Title, avatar
 * and badge come from the notification through NotificationUtil.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

/**
 * Adapter which binds data for a {@link NotificationRequestViewHolder} view.
 * Handles NewGroupMemberInvited
 */
public class NotificationGroupInviteViewBinder extends ModelDataBinder<Notification, NotificationRequestViewHolder> {

    /**
     * Null checks on these happen at bind time, and a null one leaves its view without a handler.
     */
    private ViewHolderClickListener<NotificationGroupInviteViewBinder> clickListener;
    private ViewHolderClickListener<NotificationGroupInviteViewBinder> userClickListener;
    private ViewHolderClickListener<NotificationGroupInviteViewBinder> onAcceptListener;
    private ViewHolderClickListener<NotificationGroupInviteViewBinder> onDeclineListener;

    public NotificationGroupInviteViewBinder(Notification inviteNotification) {
        super(inviteNotification);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.notification_request_layout_new;
    }

    @Override
    public NotificationRequestViewHolder newViewHolder(@NonNull View view) {
        return new NotificationRequestViewHolder(view);
    }

    @Override
    public void bindViewHolder(NotificationRequestViewHolder viewHolder) {
        // The request status is set after the title and avatar. It starts by resetting the row to
        // the answer buttons, so a recycled holder never keeps an earlier row's answer.
        this.setNotificationTitle(viewHolder);
        this.setNotificationUserImage(viewHolder);
        this.setNotificationRequestStatus(viewHolder);

        // The badge depends on the notification type, unlike the follow request row's fixed badge.
        viewHolder.setBadge(NotificationUtil.getNotificationBadgeResourceId(getModel().getNotificationType()));
        viewHolder.setOnUserClickListener((userClickListener != null)
                ? (view) -> userClickListener.onClick(view, this) : null);

        viewHolder.setOnNotificationClickListener((clickListener != null)
                ? (view) -> clickListener.onClick(view, this) : null);

        // For approved and acceptance notifications, both answer handlers are set to null whether
        // or not listeners exist.
        if (getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_APPROVED
                || getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_ACCEPTANCE ) {
            viewHolder.setOnAcceptClickListener(null);
            viewHolder.setOnDeclineClickListener(null);
        }else{
            // Every other type, invited included, gets handlers only for listeners that are set at
            // bind time.
            viewHolder.setOnAcceptClickListener((onAcceptListener != null)
                    ? (view) -> onAcceptClickHandler(viewHolder, view) : null);

            viewHolder.setOnDeclineClickListener((onDeclineListener != null)
                    ? (view) -> onDeclineClickHandler(viewHolder, view) : null);
        }

    }

    public void setOnUserClickListener(ViewHolderClickListener<NotificationGroupInviteViewBinder> userClickListener) {
        this.userClickListener = userClickListener;
    }

    public void setOnNotificationClickListener(ViewHolderClickListener<NotificationGroupInviteViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnAcceptClickListener(ViewHolderClickListener<NotificationGroupInviteViewBinder> onClickListener) {
        this.onAcceptListener = onClickListener;
    }

    public void setOnDeclineClickListener(ViewHolderClickListener<NotificationGroupInviteViewBinder> onClickListener) {
        this.onDeclineListener = onClickListener;
    }

    /**
     * The answer buttons are the default, as for the other request rows, so no state of an earlier
     * bind of this holder is kept.
     */
    private void setNotificationRequestStatus(NotificationRequestViewHolder viewHolder) {
        viewHolder.setShowRequestButtons();
        Model target = getModel().getTarget();
        // An invite without a target keeps the buttons and stops before the Group cast. For other
        // types a null target carries on, because they never read it.
        if (target == null && getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_INVITED) return;

        if (getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_INVITED) {
            Group group = (Group) target;
            // The membership looked up is the signed-in user's in the target group. The record is
            // dereferenced without a check, so GroupMember.get must return one.
            GroupMember currentMember = GroupMember.get(User.getMe().getUserId(), group.getGroupId());

            // An unknown member type returns early and keeps the answer buttons.
            if (currentMember.getMemberType() == null) return;

            // ADMIN, MEMBER and OWNER show accepted, NOT_MEMBER shows declined, and INVITED and
            // MEMBER_REQUESTED keep the buttons. Any value not listed leaves the buttons set at
            // the start.
            switch (currentMember.getMemberType()) {
                case ADMIN:
                case MEMBER:
                case OWNER: viewHolder.setShowAcceptedStatus(); break;
                case NOT_MEMBER: viewHolder.setShowDeclineStatus(); break;
                case INVITED: viewHolder.setShowRequestButtons(); break;
                case MEMBER_REQUESTED: viewHolder.setShowRequestButtons(); break;
            }
        } else if(getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_APPROVED
                || getModel().getNotificationType() == NotificationType.NEW_GROUP_MEMBER_ACCEPTANCE){
            // Approved and acceptance rows show neither buttons nor a status. Any type not handled
            // here keeps the buttons.
            viewHolder.hideStatus();
        }
    }

    /**
     * Uses the same fallback to the system avatar as the status row, but shows only the single
     * notification user, with no stacked pair.
     */
    private void setNotificationUserImage(NotificationRequestViewHolder viewHolder) {
        if (getModel().getUser() != null) {
            viewHolder.setUserImage(getModel().getUser().getAvatar());
        } else {
            viewHolder.setUserImage(null);
            viewHolder.setUserImage(R.drawable.icon_activity_system_avatar);
        }
    }

    private void setNotificationTitle(NotificationRequestViewHolder viewHolder) {
        Context context = viewHolder.itemView.getContext();
        SpannableStringBuilder notificationTitle = NotificationUtil.getNotificationText(context, getModel());

        // A null or whitespace-only title is set as an empty string.
        if (StringUtil.isNullOrWhitespace(notificationTitle)) {
            viewHolder.setNotificationTitle("");
        } else {
            viewHolder.setNotificationTitle(notificationTitle);
        }
    }

    /**
     * Nothing is recorded on the binder, so a later bind shows whatever the GroupMember record
     * then holds rather than this tap.
     */
    private void onAcceptClickHandler(NotificationRequestViewHolder viewHolder, View view) {
        onAcceptListener.onClick(view, this);
        viewHolder.setShowAcceptedStatus();
    }

    /**
     * As with accept, the listener runs first, and the decline status only appears if it returns
     * normally.
     */
    private void onDeclineClickHandler(NotificationRequestViewHolder viewHolder, View view) {
        onDeclineListener.onClick(view, this);
        viewHolder.setShowDeclineStatus();
    }
}
