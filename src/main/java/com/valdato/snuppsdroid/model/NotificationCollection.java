/*
 * Marks a model that exposes its notifications as a ChangeModelList.
 */
package com.valdato.snuppsdroid.model;

public interface NotificationCollection extends Model {
    public ChangeModelList<Notification> getNotifications();
}
