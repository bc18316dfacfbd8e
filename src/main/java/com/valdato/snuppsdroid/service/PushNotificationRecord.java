package com.valdato.snuppsdroid.service;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.NotificationType;

import java.util.Map;

/**
 * One received push message, as stored by PushNotificationsPersistence. The id is local and also
 * serves as the id of the Android notification shown for it. Field names double as the keys of
 * the push data map.
 */
public class PushNotificationRecord {
    private int id;
    private long receivedTime;
    private String pushType;
    private String notificationType;
    private String notificationId;
    private String requestUserId;
    private String groupId;
    private String threadUserId;
    private String threadListingId;
    private String threadMessageId;

    PushNotificationRecord(int id, long receivedTime, @NonNull Map<String, String> data) {
        this.id = id;
        this.receivedTime = receivedTime;
        this.pushType = data.get("pushType");
        this.notificationType = data.get("notificationType");
        this.notificationId = data.get("notificationId");
        this.requestUserId = data.get("requestUserId");
        this.groupId = data.get("groupId");
        this.threadUserId = data.get("threadUserId");
        this.threadListingId = data.get("threadListingId");
        this.threadMessageId = data.get("threadMessageId");
    }

    public int getId() {
        return id;
    }

    /**
     * Local time the push arrived, in epoch milliseconds.
     */
    public long getReceivedTime() {
        return receivedTime;
    }

    @Nullable
    public PushType getPushType() {
        return PushType.findByName(pushType);
    }

    @Nullable
    public NotificationType getNotificationType() {
        return notificationType == null ? null : NotificationType.findByName(notificationType);
    }

    public String getNotificationId() {
        return notificationId;
    }

    /**
     * The user who asked to follow or to join, or who invited.
     */
    public String getRequestUserId() {
        return requestUserId;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * The other user of the message thread.
     */
    public String getThreadUserId() {
        return threadUserId;
    }

    public String getThreadListingId() {
        return threadListingId;
    }

    public String getThreadMessageId() {
        return threadMessageId;
    }

    /**
     * The notification group the record is bundled into (see the
     * PushNotificationsPersistence.NOTIFICATION_GROUP_* constants).
     */
    @NonNull
    public String getNotificationGroupId() {
        PushType type = getPushType();
        if (type == null) {
            return PushNotificationsPersistence.NOTIFICATION_GROUP_NOTIFICATIONS;
        }
        switch (type) {
            case PUSH_TYPE_FOLLOW_REQUEST:
                return PushNotificationsPersistence.NOTIFICATION_GROUP_FOLLOW_REQUEST;
            case PUSH_TYPE_THREAD_MESSAGE:
                return PushNotificationsPersistence.NOTIFICATION_GROUP_THREAD_MESSAGES;
            case PUSH_TYPE_THREAD_LISTING_MESSAGE:
                return PushNotificationsPersistence.NOTIFICATION_GROUP_THREAD_LISTING_MESSAGES;
            default:
                return PushNotificationsPersistence.NOTIFICATION_GROUP_NOTIFICATIONS;
        }
    }
}
