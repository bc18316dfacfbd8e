/*
 * Holds the session user's news feed as a list of events that is paged by timestamp against the
 * user's newsfeed endpoint. get() hands out one shared instance, cached under the first-page URI
 * with its query stripped. pageOlder and pageNewer build URIs anchored on the oldest or newest
 * timestamp held and ask restApiManager to load them into this model. Each response passes through
 * readFromJson, which drops invalid events and merges the page by loadingPage, prepending newer
 * pages and appending older ones.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.DateUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsFeed extends TimePaginatedModel implements TimePaginated, NewsEventCollection {

    /**
     * Index 0 holds the newest events: newer pages are inserted at the head and older pages are
     * appended at the tail.
     */
    protected final ChangeModelList<NewsEvent> newsEvents = new ChangeModelList<NewsEvent>();
    /**
     * This is the raw length of the last "events" array, taken before invalid types are filtered
     * out. It stays null until a page with that array arrives.
     */
    protected Long sizeLastPageLoaded;

    public static String createFirstPageUri() {
        Long pageSize = config.defaultPageSizeNewsfeed();
        return createUri(null, null, pageSize);
    }

    public static String createUri(
            Long timestamp, String timestampDirection, Long pageSize) {
        String userId = restApiManager.getSession().getUserId();
        String uri = "/users/" + userId + "/newsfeed";
        String timeZoneHHMM = DateUtil.getTimeZoneHHMM();
        uri += createUriParams(timestamp, timestampDirection, pageSize, timeZoneHHMM);
        return uri;
    }

    public static NewsFeed get() {
        NewsFeed model;
        // The key is the newsfeed path without page size, time zone or timestamp parameters, so
        // every request for this user's feed resolves to this one instance.
        String strippedLocationUri = UriUtil.uriParamsStripped(createFirstPageUri());
        model = (NewsFeed) cacheManager.get(strippedLocationUri);
        if (model == null) {
            model = new NewsFeed();
            cacheManager.put(model, strippedLocationUri);
        }
        return model;
    }

    public String createNextLessRecentPageUri(long pageSizeLess) {
        return createUri(getLeastRecentTimestamp(), "lessrecent", pageSizeLess);
    }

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
    public void readFromJson(JSONObject in) throws JSONException {
        super.readFromJson(in);
        JSONArray newsEventsArray = in.optJSONArray("events");
        if (newsEventsArray != null) {
            authoritativeIf(true);
            sizeLastPageLoaded = (long) newsEventsArray.length();
            List<NewsEvent> newsEventsList = new ArrayList<>();
            for (int j = 0; j < newsEventsArray.length(); ++j) {
                JSONObject newsEventObj = (JSONObject) newsEventsArray.get(j);
                NewsEvent newsEvent = new NewsEvent();
                newsEvent.setFromJson(newsEventObj);

                if (newsEvent.isValidType()) {
                    newsEventsList.add(newsEvent);
                }
            }

            // A page that is empty or all invalid leaves the list unchanged and fires no change,
            // although sizeLastPageLoaded has already been updated.
            boolean modelUpdated = newsEventsList.size() > 0;

            if (modelUpdated) {
                switch (loadingPage) {
                    case REFRESH:
                        // There is no break here: a refresh clears the list and then falls through
                        // to append the page like an older page.
                        newsEvents.clear();
                    case LESS_RECENT_PAGE:
                        newsEvents.addAll(newsEventsList);
                        break;
                    case MORE_RECENT_PAGE:
                        // Drop events of the most recent day already shown; the new page replaces them
                        if (lastLoadingMostRecent != null) {
                            long date = DateUtil.getStartOfDay(lastLoadingMostRecent);
                            // Removal stops at the first event at or before midnight of that day.
                            // For example, with lastLoadingMostRecent at 15:30, events from 00:01
                            // onward are dropped and one at 23:50 the previous day ends the loop.
                            // This depends on the list being newest first.
                            while (newsEvents.size() > 0) {
                                NewsEvent event = newsEvents.get(0);
                                if (event.getTimestamp() <= date) {
                                    break;
                                }
                                newsEvents.remove(0);
                            }
                        }
                        newsEvents.addAll(0, newsEventsList);
                        break;
                    default:
                        break;
                }

                setChanged();
            }
        }
    }

    @Override
    public void pageOlder() {
        // Older pages use the configured next-page size and start from the least recent timestamp
        // held.
        String sPage = createNextLessRecentPageUri(config.nextPageSizeNews());
        restApiManager.requestResource(this, sPage);
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        String sPage = createNextMoreRecentPageUri();
        restApiManager.requestResource(this, sPage);
    }

    @Override
    public ChangeModelList<NewsEvent> getNewsEvents() {
        return newsEvents;
    }

    @Override
    public int getSize() {
        return newsEvents.size();
    }
}
