/*
 * Keeps a time-paginated list of one user's followers together with their total count. get caches
 * one instance per user under the first-page URI with its parameters stripped. pageOlder and
 * pageNewer request pages before the oldest or after the newest loaded timestamp, and readFromJson
 * merges each page according to loadingPage. When no total has been read, the count falls back to
 * the user's Stats.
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

public class Followers extends TimePaginatedModel implements TimePaginated, UserCollection {

    private final ChangeModelList<User> followers = new ChangeModelList<>();
    private Long totalCount;
    private Long sizeLastPageLoaded;

    public static String createFirstPageUri(String userId, Long timestampMillis, String direction) {
        // The page size comes from config, so first-page and refresh requests share one size.
        return createUri(userId, timestampMillis, direction, config.defaultPageSizeFollowers());
    }

    public static String createUri(String userId, Long timestampMillis, String direction, Long pageSize) {
        return "/users/" + userId + "/followers" + createUriParams(timestampMillis, direction, pageSize);
    }

    public static Followers get(String userId) {
        // Stripping the parameters gives one cache key per user no matter which page or timestamp
        // is later requested.
        String uri = UriUtil.uriParamsStripped(createFirstPageUri(userId, null, null));
        Followers followers = (Followers) cacheManager.get(uri);
        if (followers == null) {
            followers = new Followers();
            followers.setUserId(userId);
            cacheManager.put(followers, uri);
        }
        return followers;
    }

    public String createNewPageUri(long pageSize) {
        // Asks for followers older than the least recent timestamp already loaded.
        return createUri(userId, getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    @Override
    public String getUri() {
        // Without timestamp, direction or page size this is the base URI for the user's followers.
        return createUri(userId, null, null, null);
    }

    @Override
    public String getRefreshUri() {
        return createFirstPageUri(userId, null, null);
    }

    @Override
    public void pageOlder() {
        restApiManager.requestResource(this, createNewPageUri(config.nextPageSizeFollowers()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        // Asks for followers newer than the most recent timestamp already loaded, using the
        // first-page size.
        restApiManager.requestResource(this, createFirstPageUri(userId, getMostRecentTimestamp(), "morerecent"));
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        setTotalCount(JsonUtil.jsonLong(json, "totalCount"));
        JSONArray followersJson = json.optJSONArray("followers");
        if (followersJson != null) {
            authoritativeIf(true);
            // The size of the last page loaded is kept so callers can tell whether a page came
            // back full.
            sizeLastPageLoaded = (long) followersJson.length();
            List<User> newUsers = new ArrayList<>();
            for (int i = 0; i < followersJson.length(); i++) {
                JSONObject userJson = (JSONObject) followersJson.get(i);
                User user = User.get(userJson.optString("userId"));
                user.readFromJson(userJson);
                newUsers.add(user);
            }
            // A newer page is put at the front; REFRESH clears and then falls through to append;
            // an older page is appended; a value matching no case leaves the list as it was.
            switch (loadingPage) {
                case MORE_RECENT_PAGE:
                    followers.addAll(0, newUsers);
                    break;
                case REFRESH:
                    followers.clear();
                case LESS_RECENT_PAGE:
                    followers.addAll(newUsers);
                    break;
            }
        }
    }

    @Override
    public Long getTotalCount() {
        // Example: with no total read yet and Stats holding 12, 12 is returned.
        return totalCount != null ? totalCount : Stats.get(userId).getFollowersCount();
    }

    @Override
    public void setTotalCount(Long totalCount) {
        // Listeners are told only when the value actually changes.
        if (ifChangingValue(this.totalCount, totalCount)) {
            this.totalCount = totalCount;
            dispatchToRefreshListeners();
        }
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return followers;
    }

    @Override
    public int getSize() {
        return followers.size();
    }

    //region Private methods
    private String getApiPath(String id) {
        // Returns "/users/{id}/" URL-encoded with the one-argument encode.
        return URLEncoder.encode("/users/" + id + "/");
    }

    //endregion

}
