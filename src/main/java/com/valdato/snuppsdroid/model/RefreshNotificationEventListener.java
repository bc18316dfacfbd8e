package com.valdato.snuppsdroid.model;

/**
 * Receives notifications passed on by a broadcaster.
 */
public interface RefreshNotificationEventListener {

    /**
     * Called when broadcaster senses a notification event
     * @param notification the notification
     */
    void onRefreshNotificationEvent(Notification notification);
}
