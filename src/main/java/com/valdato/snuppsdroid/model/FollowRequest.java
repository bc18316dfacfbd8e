/*
 * Represents a pending request from one user to follow the signed-in user, cached under a
 * notifications URI built from both ids. Each instance listens to its User and passes on that
 * user's refreshes to its own listeners, so views of the request update when the user's data
 * changes. readFromJson adds the request time to the base owner fields.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequest extends Owner implements RefreshListener {

    private Long time;

    public static String createUri(String userId) {
        return "/users/" + restApiManager.getSession().getUserId() + "/notifications/followrequests/" + userId;
    }

    /**
     * Cached instances are reused; the user listener is added on every call.
     */
    public static FollowRequest get(String userId) {
        String uri = FollowRequest.createUri(userId);
        FollowRequest followRequest = (FollowRequest) cacheManager.get(uri);
        if (followRequest == null) {
            followRequest = new FollowRequest();
            followRequest.setUserId(userId);
            cacheManager.put(followRequest);
        }
        // Get user so the dispatched change will carry over.
        User user = followRequest.getUser();
        // Registering here is what lets onRefresh fire when the user model changes.
        user.addListener(followRequest);
        return followRequest;
    }

    @Override
    public String getUri() {
        return createUri(userId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        setTime(JsonUtil.jsonLong(json, "time"));
    }

    public Long getTime() {
        return time;
    }

    public void setTime(Long time) {
        this.time = time;
    }

    @Override
    public void onRefresh(Model cachedModel) {
        // Only User refreshes are forwarded; other models passed in are ignored.
        if (cachedModel instanceof User) {
            dispatchToRefreshListeners();
        }
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

}
