/*
 * Exposes a model's editable list of activity events.
 */
package com.valdato.snuppsdroid.model;

public interface ActivityEventCollection extends Model {
    public ChangeModelList<ActivityEvent> getActivityEvents();
}
