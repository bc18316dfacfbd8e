/*
 * Pages through the users who watch a shelf, most recent first, and keeps a total watcher count.
 * All pages share one cached instance, keyed by the first-page URI with its query parameters
 * stripped. pageOlder and pageNewer request entries before the least recent or after the most
 * recent loaded timestamp. readFromJson merges each response by loading mode: newer pages are
 * prepended, older ones appended, and a refresh replaces the list.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShelfWatchers extends TimePaginatedModel implements TimePaginated, UserCollection {
    private String shelfId;
    /**
     * Null until the server or ShelfWatch supplies a count; getTotalCount then falls back to the
     * loaded list size.
     */
    private Long totalCount;
    private final ChangeModelList<User> users = new ChangeModelList<>();
    /**
     * Number of watchers in the latest response that carried a watchers array.
     */
    private Long sizeLastPageLoaded;

    /**
     * First pages use the configured default size. The anchor and the direction are optional query
     * parameters.
     */
    public static String createFirstPageUri(String userId, String shelfId, Long anchorTimestamp, String direction) {
        return createUri(userId, shelfId, anchorTimestamp, direction, config.defaultPageSizeShelfFollowers());
    }

    public static String createUri(String userId, String shelfId, Long anchorTimestamp, String direction, Long size) {
        return "/users/" + userId + "/shelves/" + shelfId + "/watchers" + createUriParams(anchorTimestamp, direction, size);
    }

    public static ShelfWatchers get(String userId, String shelfId) {
        String firstPageUri = ShelfWatchers.createFirstPageUri(userId, shelfId, null, null);
        // Stripping the query parameters makes every page and refresh URI map to one instance, and
        // this key is passed to put explicitly.
        String key = UriUtil.uriParamsStripped(firstPageUri);

        ShelfWatchers shelfWatchers = (ShelfWatchers) cacheManager.get(key);
        if (shelfWatchers == null) {
            shelfWatchers = new ShelfWatchers();
            shelfWatchers.setUserId(userId);
            shelfWatchers.setShelfId(shelfId);
            cacheManager.put(shelfWatchers, key);

            // The shelf is added as a listener, but Shelf.onRefresh acts only on ShelfWatch
            // senders.
            shelfWatchers.addListener(Shelf.get(userId, shelfId));
        }
        return shelfWatchers;
    }

    public String createNextPageUri(long size) {
        // Older pages anchor on the least recent loaded timestamp and ask for lessrecent entries.
        return ShelfWatchers.createUri(userId, shelfId, getLeastRecentTimestamp(), "lessrecent", size);
    }

    @Override
    public String getUri() {
        return ShelfWatchers.createUri(userId, shelfId, null, null, null);
    }

    @Override
    public String getRefreshUri() {
        // A refresh reloads from the least recent loaded timestamp with the default page size and
        // no direction.
        return ShelfWatchers.createFirstPageUri(userId, shelfId, getLeastRecentTimestamp(), null);
    }

    @Override
    public void readFromJson(JSONObject responseJsonObject) throws JSONException {
        // The total held before the read is the fallback; super.readFromJson may already have
        // stored the loaded size.
        Long previousTotalCount = totalCount;
        super.readFromJson(responseJsonObject);
        setShelfId(responseJsonObject.optString("shelfId", getShelfId()));
        setTotalCount(JsonUtil.jsonLong(responseJsonObject, "totalCount", previousTotalCount));
        JSONArray users = responseJsonObject.optJSONArray("watchers");
        if (users != null) {
            authoritativeIf(true);
            // Recorded before merging, so it counts this response alone.
            sizeLastPageLoaded = (long) users.length();
            List<User> newUsers = new ArrayList<>();
            for (int i = 0; i < users.length(); i++) {
                JSONObject json = (JSONObject) users.get(i);
                String userId = json.optString("userId");
                User user = User.get(userId);
                user.readFromJson(json);
                newUsers.add(user);
            }
            // REFRESH has no break, so it clears the list and then appends the new users as an
            // older page would. MORE_RECENT_PAGE inserts at index 0, keeping newer watchers ahead
            // of those already loaded.
            switch (loadingPage) {
                case MORE_RECENT_PAGE: {
                    this.users.addAll(0, newUsers);
                    break;
                }
                case REFRESH:
                    this.users.clear();
                case LESS_RECENT_PAGE:
                    this.users.addAll(newUsers);
                    break;
            }
        }
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    @Override
    public Long getTotalCount() {
        // An explicit total wins. With no total, the loaded size stands in: 20 users loaded and no
        // count gives 20.
        return totalCount != null ? totalCount : users.size();
    }

    @Override
    public void setTotalCount(Long value) {
        // Listeners are notified only when the value actually changes.
        if (ifChangingValue(totalCount, value)) {
            totalCount = value;
            dispatchToRefreshListeners();
        }
    }

    public Long getShelfWatchersCount() {
        return getTotalCount();
    }

    @Override
    public void pageOlder() {
        // Older pages use the nextPageSizeWatching size instead of the first-page default.
        restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeWatching()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        // Newer pages use the default first-page size, anchored on the most recent loaded
        // timestamp.
        restApiManager.requestResource(this, ShelfWatchers.createFirstPageUri(userId, shelfId, getMostRecentTimestamp(), "morerecent"));
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return users;
    }

    @Override
    public int getSize() {
        return users.size();
    }

    private String getApiPath(String id) {
        return URLEncoder.encode("/users/".concat(String.valueOf(id)));
    }
}
