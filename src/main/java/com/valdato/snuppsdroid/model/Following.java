/*
 * Keeps a time-paginated list of the users one user follows, with a total count. get caches one
 * instance per user under the first-page URI with parameters stripped. Pages are requested by
 * timestamp and merged in readFromJson according to loadingPage, while fetchAll requests the whole
 * list at once with the size from config.allFollowing. When no total has been read, the count
 * falls back to the user's Stats.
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

public class Following extends TimePaginatedModel implements TimePaginated, UserCollection {

    private Long sizeLastPageLoaded;
    private final ChangeModelList<User> following = new ChangeModelList<>();
    private Long totalCount;

    public static String createAllUri(String profileUserId) {
        // No timestamp or direction is sent, only the configured page size for the whole list.
        return createUri(profileUserId, null, null, config.allFollowing());
    }

    public static String createFirstPageUri(String profileUserId, Long timestampMillis, String filterTimeFetch, Long pageSize) {
        return createUri(profileUserId, timestampMillis, filterTimeFetch, pageSize);
    }

    public static String createUri(String userId, Long timestampMillis, String filterTimeFetch, Long pageSize) {
        return "/users/" + userId + "/following" + createUriParams(timestampMillis, filterTimeFetch, pageSize);
    }

    public static Following get(String userId) {
        // With all parameters null the stripped URI gives one cache key per user.
        String uri = UriUtil.uriParamsStripped(Following.createFirstPageUri(userId, null, null, null));
        Following following = (Following) cacheManager.get(uri);
        if (following == null) {
            following = new Following();
            following.setUserId(userId);
            cacheManager.put(following, uri);
        }
        return following;
    }

    public String createNextPageUri(long pageSize) {
        // Requests users older than the least recent timestamp already loaded.
        return createUri(userId, getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    public void fetchAll(RefreshAssuredListener refreshAssuredListener, boolean forceRefresh) {
        // The listener and the forceRefresh flag are passed straight to the request manager with
        // the all-users URI.
        restApiManager.requestResource(this, createAllUri(userId), refreshAssuredListener, forceRefresh);
    }

    @Override
    public String getUri() {
        return createUri(userId, null, null, null);
    }

    @Override
    public String getRefreshUri() {
        // The refresh request sends the least recent loaded timestamp with no direction and the
        // followers page size.
        return createFirstPageUri(userId, getLeastRecentTimestamp(), null, config.defaultPageSizeFollowers());
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // The current total is passed as the fallback, so a response without "totalCount" keeps
        // the existing value.
        setTotalCount(JsonUtil.jsonLong(json, "totalCount", getTotalCount()));
        JSONArray usersJson = json.optJSONArray("following");
        if (usersJson != null) {
            authoritativeIf(true);
            // The size of the last page loaded is kept so callers can tell whether a page came
            // back full.
            sizeLastPageLoaded = (long) usersJson.length();
            List<User> newUsers = new ArrayList<>();
            for (int i = 0; i < usersJson.length(); i++) {
                JSONObject userJson = (JSONObject) usersJson.get(i);
                User user = User.get(userJson.optString("userId"));
                user.readFromJson(userJson);
                newUsers.add(user);
            }
            // A newer page is put at the front; REFRESH clears and then falls through to append;
            // an older page is appended; a value matching no case leaves the list as it was.
            switch (loadingPage) {
                case MORE_RECENT_PAGE:
                    following.addAll(0, newUsers);
                    break;
                case REFRESH:
                    following.clear();
                case LESS_RECENT_PAGE:
                    following.addAll(newUsers);
                    break;
            }
        }
    }

    @Override
    public Long getTotalCount() {
        // Example: with no total read yet and Stats holding a following count of 7, 7 is returned.
        return totalCount != null ? totalCount : Stats.get(userId).getFollowingCount();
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
    public void pageOlder() {
        restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeFollowing()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        // Newer pages use the followers default page size, as the refresh URI does.
        restApiManager.requestResource(this, createFirstPageUri(userId, getMostRecentTimestamp(), "morerecent", config.defaultPageSizeFollowers()));
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return following;
    }

    @Override
    public int getSize() {
        return following.size();
    }

    private boolean match(User user, String searchText) {
        // A null search matches every user; otherwise the name is upper-cased before contains, so
        // an upper-case searchText is needed: "ANN" matches "Joanna" but "ann" does not, and a
        // null or empty name never matches.
        return searchText == null || (user.getUserName() != null && (user.getUserName().length() > 0)
                && user.getUserName().toUpperCase().contains(searchText));
    }

    //region Private methods
    private String getApiPath(String id) {
        // Returns "/users/{id}/" URL-encoded with the one-argument encode.
        return URLEncoder.encode("/users/" + id + "/");
    }

    //endregion

}
