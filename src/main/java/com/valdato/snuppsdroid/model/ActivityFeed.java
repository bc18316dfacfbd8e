/*
 * Builds a paged, newest-first feed of activity events for the session user. get() caches one
 * instance under the first-page URI with its parameters stripped by UriUtil. pageOlder and
 * pageNewer ask restApiManager for a page before the oldest or after the newest loaded timestamp.
 * The response comes back through readFromJson, which merges events according to the loadingPage
 * mode held by the superclass and then calls setChanged.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityFeed extends TimePaginatedModel implements ActivityEventCollection, TimePaginated {


    protected Long sizeLastPageLoaded;
    protected final ChangeModelList<ActivityEvent> activityEvents = new ChangeModelList<>();


    /**
     * The first page has no base time and no direction, and uses the configured default activity
     * page size.
     */
    public static String createFirstPageUri() {
        return createUri(null, null, config.defaultPageSizeActivity());
    }

    /**
     * The path embeds the current session's userId, and the query carries base time, direction,
     * page size and the device's time zone as HH:MM.
     */
    public static String createUri(Long baseTime, String direction, Long pageSize) {
        return "/users" +
                "/" + restApiManager.getSession().getUserId() +
                "/activity" + createUriParams(baseTime, direction, pageSize, DateUtil.getTimeZoneHHMM());
    }


    public static ActivityFeed get() {
        String uri = UriUtil.uriParamsStripped(ActivityFeed.createFirstPageUri());
        ActivityFeed model = (ActivityFeed) cacheManager.get(uri);
        if (model == null) {
            model = new ActivityFeed();
            cacheManager.put(model, uri);
        }
        return model;
    }

    public String createNextLessRecentPageUri(long pageSize) {
        return createUri(getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    /**
     * The page size is null here, while older pages pass nextPageSizeNews.
     */
    public String createNextMoreRecentPageUri() {
        return createUri(getMostRecentTimestamp(), "morerecent", null);
    }


    public String getUri() {
        return createFirstPageUri();
    }

    public String getRefreshUri() {
        return createFirstPageUri();
    }


    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);


        // A response without an "events" array leaves both the list and sizeLastPageLoaded
        // untouched.
        JSONArray activityEventsJsonArray = json.optJSONArray("events");
        if (activityEventsJsonArray != null) {
            authoritativeIf(true);
            // Counts every array entry, including the ones dropped below for an unknown type.
            sizeLastPageLoaded = (long) activityEventsJsonArray.length();

            List<ActivityEvent> loadedActivityEvents = new ArrayList<ActivityEvent>();
            for (int i = 0; i < activityEventsJsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) activityEventsJsonArray.get(i);
                ActivityEvent activityEvent = ActivityEvent.get();
                activityEvent.setFromJson(jsonObject);
                // Events whose type findByName could not resolve are skipped.
                if (activityEvent.getType() != null) {
                    loadedActivityEvents.add(activityEvent);
                }

            }
            // An empty result changes nothing and does not call setChanged.
            if (loadedActivityEvents.size() > 0) {

                switch (loadingPage) {
                    case LESS_RECENT_PAGE:
                        // Older events go on the end because the list is ordered newest first.
                        activityEvents.addAll(loadedActivityEvents);
                        break;
                    case MORE_RECENT_PAGE:
                        if (lastLoadingMostRecent != null) {
                            // fix activityEvents: remove from base time to update the activityEvent without timed items
                            long lastMostRecentLowTimestamp= DateUtil.getStartOfDay(lastLoadingMostRecent);
                            // Example: if lastLoadingMostRecent falls at 15:00 on some day, every
                            // leading event after that day's 00:00 is removed, such as ones at
                            // 14:00 and 10:00, before the new page is prepended. The loop depends
                            // on newest-first order and stops at the first event at or before
                            // midnight.
                            while (activityEvents.size() > 0 && activityEvents.get(0).getTimestamp() > lastMostRecentLowTimestamp) {
                                activityEvents.remove(0);
                            }
                        }
                        activityEvents.addAll(0, loadedActivityEvents);
                        break;
                    case REFRESH:
                        // REFRESH replaces the whole list with the loaded page.
                        activityEvents.clear();
                        activityEvents.addAll(loadedActivityEvents);
                        break;
                }
                setChanged();

            }
        }
    }

    public void pageOlder() {
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeNews()));
    }
    @Override
    public Long getSizeLastPageLoaded() { return sizeLastPageLoaded; }

    public void pageNewer() {
        restApiManager.requestResource(this, createNextMoreRecentPageUri());
    }


    public ChangeModelList<ActivityEvent> getActivityEvents() {
        return activityEvents;
    }

    @Override
    public int getSize() { return activityEvents.size(); }

}
