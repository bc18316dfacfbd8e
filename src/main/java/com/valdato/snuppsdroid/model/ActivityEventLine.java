/*
 * Represents one row of an activity list, either an activity event or a date divider that carries
 * a local timestamp. The two factories set the row type and a uniqueId: event rows reuse the
 * event's model id, and divider rows draw a new id from ModelObjectIds. Listeners are held only as
 * weak keys and are never notified from the code here. The follow-requests field can be set but
 * neither factory sets it.
 */
package com.valdato.snuppsdroid.model;

import java.util.WeakHashMap;

public class ActivityEventLine implements Subscribable{
    private ActivityEventLineType type;
    private ActivityEvent activityEvent;

    private Long localTimestampDateDivider;
    private FollowRequests requests;

    private Long uniqueId;

    /**
     * Listeners are the weak keys and the values are always null, so this map does not keep a
     * listener alive. Adding the same listener twice stores it once.
     */
    private WeakHashMap<Listener,String> listeners = new WeakHashMap<>();

    public ActivityEventLine(ActivityEventLineType type) {
        this.type = type;
    }

    /**
     * The row's id is the wrapped event's model id, which ties the row's identity to the event.
     */
    public static ActivityEventLine newActivityevent(ActivityEvent activityEvent) {
        ActivityEventLine item = new ActivityEventLine(ActivityEventLineType.ACTIVITY_EVENT);
        item.setActivityEvent(activityEvent);

        item.setUniqueId(activityEvent.getModelId());
        return item;
    }

    /**
     * Each call draws a new id, so two dividers for the same timestamp still get different ids.
     */
    public static ActivityEventLine newDateDivider(Long localTimestamp) {
        ActivityEventLine item = new ActivityEventLine(ActivityEventLineType.DATE_DIVIDER);
        item.setLocalTimestampDateDivider(localTimestamp);
        item.setUniqueId(ModelObjectIds.getNewId());
        return item;
    }


    public ActivityEventLineType getType() {
        return type;
    }

    /**
     * Returns null for date-divider rows, since newDateDivider never sets an event.
     */
    public ActivityEvent getActivityEvent() {
        if (activityEvent != null) return activityEvent;
        return null;
    }

    public void setActivityEvent(ActivityEvent activityEvent) {
        this.activityEvent = activityEvent;
    }

    public Long getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(Long uniqueId) {
        this.uniqueId = uniqueId;
    }

    public FollowRequests getRequests() {
        return requests;
    }

    /**
     * Sets the requests field that getRequests returns.
     */
    public void setRequest(FollowRequests requests) {
        this.requests = requests;
    }

    public Long getLocalTimestampDateDivider() {
        return localTimestampDateDivider;
    }

    public void setLocalTimestampDateDivider(Long localTimestampDateDivider) {
        this.localTimestampDateDivider = localTimestampDateDivider;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.put(listener, null);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public enum ActivityEventLineType {
        ACTIVITY_EVENT, DATE_DIVIDER
    }




}
