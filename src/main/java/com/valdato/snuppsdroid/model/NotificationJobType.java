/*
 * Names the kinds of notification job. findByName matches a constant's exact name, and unlike
 * NotificationType.findByName, it logs a warning and throws IllegalArgumentException when nothing
 * matches, null included.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.LogUtil;

public enum NotificationJobType {
    JOB_TYPE_FOLLOW_REQUEST,
    JOB_TYPE_THREAD_MESSAGE,
    JOB_TYPE_NEW_GROUP_MEMBER_REQUEST,
    JOB_TYPE_NEW_GROUP_MEMBER_INVITED,
    JOB_TYPE_GENERAL_NOTIFICATION;

    public static NotificationJobType findByName(String name) {
        for (NotificationJobType type : values()) {
            if (type.toString().equals(name)) {
                return type;
            }
        }
        LogUtil.warn("NotificationJobType - type not found " + name);
        throw new IllegalArgumentException();
    }
}
