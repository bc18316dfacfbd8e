package com.valdato.snuppsdroid.service;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.SpannableStringBuilder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.PushNotificationActivity;
import com.valdato.snuppsdroid.model.FollowRequest;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.Message;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.activity.notification.NotificationUtil;
import com.valdato.snuppsdroid.util.SpannableUtil;
import com.valdato.text.SpanFormatter;

/**
 * Builds the system notifications for push messages: the builder, the texts, and the intents
 * that open PushNotificationActivity or reach the action receivers.
 */
public final class PushNotificationUtil {

    /**
     * All push notifications go to one channel, named after the app.
     */
    private static final String CHANNEL_ID = "valdato_push_notifications";

    private PushNotificationUtil() {
    }

    /**
     * A builder with the app's icon and title and the message as text, dismissed when tapped.
     *
     * @param notificationRecordId the record id, which is also the notification id; it orders
     *                             notifications of the same group.
     */
    @NonNull
    public static NotificationCompat.Builder getNotificationBuilder(@NonNull Context context, int notificationRecordId,
                                                                    @Nullable CharSequence message) {
        createChannel(context);
        return new NotificationCompat.Builder(context, CHANNEL_ID)
                .setSmallIcon(R.drawable.icon_actionbar_logo)
                .setContentTitle(context.getString(R.string.app_name))
                .setContentText(message)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(message))
                .setSortKey(String.format("%010d", notificationRecordId))
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                .setAutoCancel(true);
    }

    /**
     * An intent that opens PushNotificationActivity with the given extras (PARAM_PUSH_TYPE,
     * PARAM_USER_ID, ...). Each record gets its own intent, keyed by PARAM_NOTIFICATION_RECORD_ID.
     */
    @NonNull
    public static PendingIntent makeIntent(@NonNull Context context, @NonNull Bundle data) {
        Intent intent = new Intent(context, PushNotificationActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtras(data);
        int requestCode = data.getInt("PARAM_NOTIFICATION_RECORD_ID", 0);
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
    }

    /**
     * An intent that opens the target of an in-app notification.
     */
    @NonNull
    public static PendingIntent makeNotificationIntent(@NonNull Context context, @NonNull Notification notification,
                                                       int notificationRecordId) {
        Bundle data = new Bundle();
        data.putString("PARAM_PUSH_TYPE", PushType.PUSH_TYPE_NOTIFICATION.toString());
        data.putString("PARAM_NOTIFICATION_ID", notification.getNotificationId());
        if (notification.getNotificationType() != null) {
            data.putString("PARAM_NOTIFICATION_TYPE", notification.getNotificationType().toString());
        }
        data.putInt("PARAM_NOTIFICATION_RECORD_ID", notificationRecordId);
        return makeIntent(context, data);
    }

    /**
     * Adds an accept, decline or reply button that broadcasts the intent with the extras and the
     * action type's name as its action.
     */
    public static void setActionPendingIntent(@NonNull Context context, @NonNull NotificationCompat.Builder builder,
                                              @NonNull Bundle data, @NonNull Intent intent,
                                              @NonNull PendingActionType actionType) {
        intent.setAction(actionType.name());
        intent.putExtras(data);
        // Request codes differ per record and per button, so the buttons do not replace each other.
        int requestCode = data.getInt("PARAM_NOTIFICATION_RECORD_ID", 0) * PendingActionType.values().length + actionType.ordinal();
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, requestCode, intent,
                PendingIntent.FLAG_UPDATE_CURRENT | immutableFlag());
        builder.addAction(0, context.getString(getActionTitle(actionType)), pendingIntent);
    }

    /**
     * The same text as the notification shows in the app's notification list.
     */
    @NonNull
    public static SpannableStringBuilder getPushMessage(@NonNull Context context, @NonNull Notification notification) {
        return NotificationUtil.getNotificationText(context, notification);
    }

    /**
     * "Sender: text", with the sender's name in bold.
     */
    @NonNull
    public static CharSequence getPushMessage(@NonNull Context context, @NonNull Message message) {
        User sender = message.getUser();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        if (sender != null && sender.getDisplayName() != null) {
            builder.append(SpannableUtil.createBoldSpannable(context, sender.getDisplayName())).append(": ");
        }
        if (message.getText() != null) {
            builder.append(message.getText());
        }
        return builder;
    }

    /**
     * @param followRequest null when the request has been answered since the push; gives "".
     */
    @NonNull
    public static CharSequence getFollowRequestPushMessage(@NonNull Context context, @Nullable FollowRequest followRequest) {
        if (followRequest == null || followRequest.getUser() == null) {
            return "";
        }
        return SpanFormatter.format(context.getString(R.string.notification_user_follow_request),
                bold(context, followRequest.getUser().getDisplayName()));
    }

    /**
     * "<user> invited you to join <group>" for the member's user and group.
     */
    @NonNull
    public static SpannableStringBuilder getGroupInvitePushMessage(@NonNull Context context, @NonNull GroupMember groupMember) {
        return SpanFormatter.format(context.getString(R.string.notification_group_invite1_user_message),
                bold(context, getUserName(groupMember)), bold(context, getGroupTitle(groupMember)), "");
    }

    /**
     * "<user> asked to join <group>" for the member's user and group.
     */
    @NonNull
    public static SpannableStringBuilder getGroupJoinRequestPushMessage(@NonNull Context context, @NonNull GroupMember groupMember) {
        return SpanFormatter.format(context.getString(R.string.notification_group_request_message),
                bold(context, getUserName(groupMember)), bold(context, getGroupTitle(groupMember)), "");
    }

    private static int getActionTitle(PendingActionType actionType) {
        switch (actionType) {
            case ACTION_ACCEPT:
                return R.string.action_accept;
            case ACTION_DECLINE:
                return R.string.action_decline;
            default:
                return R.string.action_reply;
        }
    }

    private static String getUserName(GroupMember groupMember) {
        User user = groupMember.getUser();
        return user == null ? "" : user.getDisplayName();
    }

    private static String getGroupTitle(GroupMember groupMember) {
        Group group = Group.get(groupMember.getGroupId());
        return group == null ? "" : group.getTitle();
    }

    private static SpannableStringBuilder bold(Context context, @Nullable String text) {
        return SpannableUtil.createBoldSpannable(context, text == null ? "" : text);
    }

    private static int immutableFlag() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
    }

    private static void createChannel(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return;
        }
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (manager != null && manager.getNotificationChannel(CHANNEL_ID) == null) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID,
                    context.getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT));
        }
    }
}
