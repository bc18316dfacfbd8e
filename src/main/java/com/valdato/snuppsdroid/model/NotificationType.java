/*
 * Lists the notification types that Notification.readFromJson accepts from the JSON type key. Each
 * constant has a case in NotificationActionType.fromType, which decides what the notification
 * targets. A constant without one gets a null action type and a logged error.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.LogUtil;

public enum NotificationType {
    WOWED_ITEM,
    LIKED_ITEM_COMMENT,
    MENTION_ITEM_COMMENT,
    NEW_ITEM_COMMENT,
    ALSO_ITEM_COMMENTED,
    WOWED_SNUPPDATE,
    LIKED_SNUPPDATE_COMMENT,
    MENTION_SNUPPDATE_COMMENT,
    NEW_SNUPPDATE_COMMENT,
    ALSO_SNUPPDATE_COMMENTED,
    NEW_GROUP_POST,
    WOWED_POST,
    LIKED_POST_COMMENT,
    MENTION_POST_COMMENT,
    NEW_POST_COMMENT,
    ALSO_POST_COMMENTED,
    MENTION_POST_TEXT,
    MENTION_SNUPPDATE_CAPTION,
    TAGGED_IN_SNUPPDATE,
    WATCHED_SHELF,
    GENERAL_MESSAGE,
    GENERAL_MESSAGE_PUSH,
    NEW_FOLLOWER,
    NEW_INVITED_USER,
    NEW_FACEBOOK_FRIEND,
    NEW_FOLLOW_ACCEPTANCE,
    SHOP_LISTING,
    SHOP_LISTING_ERROR,
    LISTING_NEW_OFFER,
    LISTING_INCREASED_OFFER,
    LISTING_WITHDRAWN_OFFER,
    LISTING_REJECTED_OFFER,
    LISTING_ACCEPTED_OFFER,
    LISTING_SOLD,
    LISTING_ENDED,
    LISTING_SOLD_TO_YOU,
    NEW_GROUP_ADMIN,
    NEW_GROUP_OWNER,
    NEW_GROUP_MEMBER_ACCEPTANCE,
    NEW_GROUP_MEMBER_INVITED,
    NEW_GROUP_MEMBER_REQUEST,
    NEW_GROUP_MEMBER_APPROVED,
    NEW_GROUP_MEMBER,
    WELCOME,
    EXPORT_PDF,
    EXPORT_CSV,
    EXPORT_ZIP;

    /**
     * Compares against constant names exactly, case included. For an unknown or null name it logs
     * a warning and returns null rather than throwing, which leaves a Notification with no action
     * type and no target.
     */
    public static NotificationType findByName(String name) {
        for (NotificationType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        LogUtil.warn("NotificationType - type not found " + name);
        return null;
    }
}
