/*
 * Tracks whether the current viewer watches a shelf and keeps the shelf's watcher count in step
 * when that changes. Its URI, which is also its cache key, names the signed-in user's watcher
 * entry, or an anonymous endpoint when nobody is logged in, so each viewer gets a separate
 * instance. get registers the Shelf as a listener, and readFromJson pushes any watchersCount into
 * the shared ShelfWatchers. save PUTs the watched flag, and sends nothing beyond the base save
 * when nobody is logged in.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ShelfWatch extends Owner implements Model {
    private String shelfId;
    private Boolean watched;

    public static String createUri(String userId, String shelfId) {
        if (restApiManager.isLoggedIn()) {
            return "/users/" + userId + "/shelves/" + shelfId + "/watchers/" + restApiManager.getSession().getUserId();
        } else {
            return "/users/" + userId + "/shelves/" + shelfId + "/watchersanonymous";
        }
    }

    public static ShelfWatch get(String userId, String shelfId) {
        String key = createUri(userId, shelfId);
        ShelfWatch shelfWatch = (ShelfWatch) cacheManager.get(key);
        if (shelfWatch == null) {
            shelfWatch = new ShelfWatch();
            shelfWatch.setUserId(userId);
            shelfWatch.setShelfId(shelfId);
            cacheManager.put(shelfWatch);

            // The shelf hears this watch's refreshes through its onRefresh.
            shelfWatch.addListener(Shelf.get(userId, shelfId));
        }
        return shelfWatch;
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    @Override
    public String getUri() {
        return createUri(userId, shelfId);
    }

    @Override
    public void readFromJson(JSONObject responseJsonObject) throws JSONException {
        super.readFromJson(responseJsonObject);
        setShelfId(responseJsonObject.optString("shelfId", getShelfId()));
        // With no "watched" key, getWatched() supplies the fallback, which may be inferred from
        // the watcher list.
        setWatched(JsonUtil.jsonBoolean(responseJsonObject, "watched", getWatched()));
        if (responseJsonObject.has("watchersCount")) {
            ShelfWatchers.get(userId, shelfId).setTotalCount(JsonUtil.jsonLong(responseJsonObject, "watchersCount"));
        }
        // Every completed read marks the watch authoritative, whichever keys were present.
        authoritativeIf(true);
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        // Without a login no PUT is sent.
        if (restApiManager.isLoggedIn()) {
            try {
                JSONObject requestJsonObject = new JSONObject();
                requestJsonObject.put("watched", getWatched());
                SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, requestJsonObject.toString(), this, restListener);
                restApiManager.save(saveRecord);
            } catch (JSONException e) {
                restListener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
    }

    public ShelfWatchers getShelfWatchers() {
        return ShelfWatchers.get(getUserId(), getShelfId());
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        this.shelfId = shelfId;
    }

    public Boolean getWatched() {
        // Until an explicit value is known, watching is inferred from whether the signed-in user
        // appears in the loaded watcher list.
        return watched == null ? (ShelfWatchers.get(userId, shelfId).getUsers().contains(User.getMe())) : watched;
    }

    public void setWatched(Boolean watched) {
        // The count is adjusted only on a real change and only when a total is known. Watching a
        // shelf with 5 watchers makes the total 6, and unwatching it makes the total 4.
        if (ifChangingValue(this.watched, watched)) {
            ShelfWatchers shelfWatchers = getShelfWatchers();
            Long totalCount = shelfWatchers.getTotalCount();
            if (totalCount != null) {
                shelfWatchers.setTotalCount(totalCount + (watched ? 1 : -1));
                shelfWatchers.dispatchToRefreshListeners();
            }

            this.watched = watched;
        }
    }
}
