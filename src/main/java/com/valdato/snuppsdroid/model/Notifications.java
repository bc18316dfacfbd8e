/*
 * Holds the signed-in user's notification feed as one cached, time-paginated list. get returns the
 * single cached instance, and its requests go to a URI built from the session's user id. pageOlder
 * and pageNewer ask the REST manager for pages before the oldest or after the newest loaded
 * timestamp. Each response comes back through readFromJson, which merges the page into the list
 * according to the kind of page being loaded. clear and save post the newest timestamp so
 * notifications are marked cleared, and a successful post then resets the user's unread count.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.service.PushNotificationsPersistence;
import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notifications extends TimePaginatedModel implements NotificationCollection, TimePaginated {
    /**
     * Ordered newest first: newer pages are inserted at index 0 and older pages are appended at
     * the end.
     */
    private final ChangeModelList<Notification> notifications = new ChangeModelList<>();
    /**
     * Count of raw entries in the last response array, including entries later dropped for lacking
     * a timestamp or type; null until a page arrives.
     */
    private Long sizeLastPageLoaded;

    public static String createFirstPageUri() {
        return createUri(null, null, null);
    }

    /**
     * Any of the three arguments may be null, as the first-page URI passes all three; the time
     * zone offset is always appended.
     */
    public static String createUri(Long timestamp, String direction, Long pageSize) {
        String userId = restApiManager.getSession().getUserId();
        String uri = "/users/" + userId + "/notifications";
        return uri + createUriParams(timestamp, direction, pageSize, DateUtil.getTimeZoneHHMM());
    }

    public static Notifications get() {
        // The cache key is the first-page URI passed through UriUtil.uriParamsStripped, and the
        // same key is given to put, so later calls find this instance.
        String uri = UriUtil.uriParamsStripped(createFirstPageUri());
        Notifications model = (Notifications) cacheManager.get(uri);
        if (model == null) {
            model = new Notifications();
            cacheManager.put(model, uri);
        }
        return model;
    }

    /**
     * Asks for entries older than the oldest loaded timestamp, limited to pageSize.
     */
    public String createNextLessRecentPageUri(long pageSize) {
        return createUri(getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    /**
     * No page size is sent when asking for newer entries.
     */
    public String createNextMoreRecentPageUri() {
        return createUri(getMostRecentTimestamp(), "morerecent", null);
    }

    @Override
    public String getUri() {
        return createFirstPageUri();
    }

    @Override
    public String getRefreshUri() {
        return createFirstPageUri();
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        final JSONArray notesJsonArray = json.optJSONArray("notifications");
        if (notesJsonArray != null) {
            // Marked authoritative whenever the array is present, even if it is empty.
            authoritativeIf(true);
            sizeLastPageLoaded = (long) notesJsonArray.length();
            List<Notification> newNotifications = new ArrayList<>();
            for (int i = 0; i < notesJsonArray.length(); i++) {
                JSONObject notificationJson = (JSONObject) notesJsonArray.get(i);
                Notification notification = Notification.get(notificationJson.optString("notificationId"));
                notification.setFromJson(notificationJson);

                // Entries without a timestamp or type still update the cached Notification but
                // stay out of the list; for example, 20 entries with 2 lacking a timestamp give
                // sizeLastPageLoaded 20 and add 18.
                if (notification.getTimestamp() != null && notification.getNotificationType() != null) {
                    newNotifications.add(notification);
                }
            }

            if (newNotifications.size() > 0) {
                // Nothing is merged or signalled when no usable entry came back.
                switch (loadingPage) {
                    case MORE_RECENT_PAGE:
                        if (lastLoadingMostRecent != null) {
                            // When we refresh, the notifications can only get more recent so we have to delete
                            // all the notifications from the start of the day down. If we did not, a new notification
                            // might not be read even if it is needed in the first page.
                            Long startOftheDay = DateUtil.getStartOfDay(lastLoadingMostRecent);

                            // Removes from the head only while entries are strictly newer than
                            // that start of day, so older entries stay and the new page is
                            // prepended in their place.
                            while (notifications.size() > 0 && notifications.get(0).getTimestamp() > startOftheDay) {
                                notifications.remove(0);
                            }
                        }
                        notifications.addAll(0, newNotifications);
                        break;
                    // REFRESH empties the list and then falls through to the append, so the list
                    // ends up holding only this page.
                    case REFRESH:
                        notifications.clear();
                    case LESS_RECENT_PAGE:
                        notifications.addAll(newNotifications);
                        break;
                    default:
                        break;
                }
                setChanged();
            }
        }
    }

    public void clear(ValdatoApplication app) {
        // Records the cleared-up-to timestamp locally before posting it.
        PushNotificationsPersistence.getInstance(app).clearedNotificationsTo(getMostRecentTimestamp());
        save(null);
    }

    @Override
    public void save(final RestListener listener) {
        super.save(listener);
        try {
            final JSONObject newJson = new JSONObject();
            newJson.put("mostRecentTimestamp", getMostRecentTimestamp());
            // Posted to the first-page URI; on success the caller's listener runs first, then the
            // current user's notification count is set to zero and refresh listeners are told.
            final SaveRecord record = new SaveRecord(createFirstPageUri(), RestVerb.POST, newJson.toString(), this, new RestListener() {
                @Override
                public void onSuccess(UpdateRecord update) {
                    if (listener != null) {
                        listener.onSuccess(update);
                    }
                    // Clear the notification count as well when we successfully clear our notifications...
                    Stats stats = User.getMe().getStats();
                    stats.setNotificationCount(0L);
                    stats.dispatchToRefreshListeners();
                }

                @Override
                public void onFailure(UpdateRecord update) {
                    if (listener != null) {
                        listener.onFailure(update);
                    }
                }
            });
            restApiManager.save(record);
        } catch (JSONException e) {
            RestResponse response = new RestResponse(e);
            listener.onFailure(new UpdateRecord(response));
        }
    }

    @Override
    public void pageOlder() {
        // The size of an older page comes from config.nextPageSizeComment().
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeComment()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        restApiManager.requestResource(this, createNextMoreRecentPageUri());
    }

    @Override
    public ChangeModelList<Notification> getNotifications() {
        return notifications;
    }

    @Override
    public int getSize() {
        return notifications.size();
    }

    /**
     * Linear scan; notificationId must be non-null because equals is called on it, and null is
     * returned when nothing matches.
     */
    public Notification find(String notificationId) {
        for (Notification notification : getNotifications()) {
            if (notificationId.equals(notification.getNotificationId())) {
                return notification;
            }
        }
        return null;
    }
}
