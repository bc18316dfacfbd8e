/*
 * Groups the notification types into the kinds of target a notification can open; Notification
 * stores the group as its actionType, and getTarget switches on it to pick the referenced model.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.util.LogUtil;

public enum NotificationActionType {
    COMMENT_NOTIFICATION_ACTION, // related to comment
    USER_NOTIFICATION_ACTION, // related to users
    ITEM_NOTIFICATION_ACTION,
    SNUPPDATE_NOTIFICATION_ACTION,
    GROUP_NOTIFICATION_ACTION,
    GROUP_POST_NOTIFICATION_ACTION,
    GENERAL_NOTIFICATION_ACTION,
    SHELF_NOTIFICATION_ACTION,
    LISTING_NOTIFICATION_ACTION
    ;

    @Nullable
    public static NotificationActionType fromType(@Nullable NotificationType notificationType) {
        if (notificationType == null) {
            return null;
        }
        switch (notificationType) {
            case LIKED_ITEM_COMMENT:
            case MENTION_ITEM_COMMENT:
            case NEW_ITEM_COMMENT:
            case ALSO_ITEM_COMMENTED:
            case ALSO_SNUPPDATE_COMMENTED:
            case MENTION_SNUPPDATE_COMMENT:
            case LIKED_SNUPPDATE_COMMENT:
            case NEW_SNUPPDATE_COMMENT:
            case NEW_POST_COMMENT:
            case ALSO_POST_COMMENTED:
            case MENTION_POST_COMMENT:
            case LIKED_POST_COMMENT:
                return COMMENT_NOTIFICATION_ACTION;
            case WOWED_ITEM:
            case SHOP_LISTING :
            case SHOP_LISTING_ERROR:
                return ITEM_NOTIFICATION_ACTION;
            case MENTION_SNUPPDATE_CAPTION:
            case TAGGED_IN_SNUPPDATE:
            case WOWED_SNUPPDATE:
                return SNUPPDATE_NOTIFICATION_ACTION;
            case MENTION_POST_TEXT:
            case NEW_GROUP_POST:
            case WOWED_POST:
                return GROUP_POST_NOTIFICATION_ACTION;
            case GENERAL_MESSAGE:
            case GENERAL_MESSAGE_PUSH:
            case WELCOME:
            case EXPORT_PDF:
            case EXPORT_CSV:
            case EXPORT_ZIP:
                return GENERAL_NOTIFICATION_ACTION;
            case NEW_FACEBOOK_FRIEND:
            case NEW_FOLLOW_ACCEPTANCE:
            case NEW_FOLLOWER:
            case NEW_INVITED_USER:
                return USER_NOTIFICATION_ACTION;
            case NEW_GROUP_MEMBER_ACCEPTANCE:
            case NEW_GROUP_MEMBER:
            case NEW_GROUP_ADMIN:
            case NEW_GROUP_OWNER:
            case NEW_GROUP_MEMBER_REQUEST:
            case NEW_GROUP_MEMBER_INVITED:
            case NEW_GROUP_MEMBER_APPROVED:
                return GROUP_NOTIFICATION_ACTION;
            case WATCHED_SHELF:
                return SHELF_NOTIFICATION_ACTION;
            case LISTING_NEW_OFFER:
            case LISTING_INCREASED_OFFER:
            case LISTING_ACCEPTED_OFFER:
            case LISTING_REJECTED_OFFER:
            case LISTING_SOLD:
            case LISTING_ENDED:
            case LISTING_SOLD_TO_YOU:
            case LISTING_WITHDRAWN_OFFER:
                return LISTING_NOTIFICATION_ACTION;
            default:
                LogUtil.error("Missing notification action type " + notificationType);
                return null;
        }
    }
}
