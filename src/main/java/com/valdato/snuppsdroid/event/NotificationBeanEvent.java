/*
 * Carries an unread notification count and an unread-threads flag, both fixed at construction and
 * exposed through getters only.
 */
package com.valdato.snuppsdroid.event;

public class NotificationBeanEvent {

    private long unreadNotificationCount = 0;
    /**
     * Boxed Boolean so a sender can pass null to leave the thread state unspecified; callers must
     * null-check before unboxing.
     */
    private Boolean unreadThreads = null;

    public NotificationBeanEvent(long unreadNotificationCount, Boolean unreadThreads) {
        this.unreadNotificationCount = unreadNotificationCount;
        this.unreadThreads = unreadThreads;
    }

    public long getUnreadNotificationCount() {
        return unreadNotificationCount;
    }

    public Boolean getUnreadThreads() {
        return unreadThreads;
    }
}
