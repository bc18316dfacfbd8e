/*
 * Holds the signed-in user's list of incoming follow requests, cached under one URI per session
 * user. readFromJson rebuilds the list from the server array, reusing cached FollowRequest objects
 * so each one stays linked to its User. getUsers and find read from that list.
 */
package com.valdato.snuppsdroid.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FollowRequests extends ModelObject implements UserCollection {

    private final ChangeModelList<FollowRequest> followRequests = new ChangeModelList<>();

    public static String createUri() {
        return "/users/" + restApiManager.getSession().getUserId() + "/notifications/followrequests";
    }

    public static FollowRequests get() {
        String uri = FollowRequests.createUri();
        FollowRequests followRequests = (FollowRequests) cacheManager.get(uri);
        if (followRequests == null) {
            followRequests = new FollowRequests();
            cacheManager.put(followRequests);
        }
        return followRequests;
    }

    @Override
    public String getUri() {
        return createUri();
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // When the array is absent the existing list is kept unchanged; when present, even if
        // empty, it replaces the list.
        JSONArray followRequestsJson = json.optJSONArray("followRequests");
        if (followRequestsJson != null) {
            followRequests.clear();
            authoritativeIf(true);
            for (int i = 0; i < followRequestsJson.length(); i++) {
                JSONObject followRequestJson = (JSONObject) followRequestsJson.get(i);
                // Going through FollowRequest.get reuses the cached request for that user and
                // wires it to its User before the JSON is read into it.
                FollowRequest followRequest = FollowRequest.get(followRequestJson.optString("userId"));
                followRequest.readFromJson(followRequestJson);
                followRequests.add(followRequest);
            }
        }
        // Marked changed on every read, including when no array was present.
        setChanged();
    }

    public ChangeModelList<FollowRequest> getFollowRequests() {
        return followRequests;
    }

    public int getSize() {
        return followRequests.size();
    }

    @Override
    public ChangeModelList<User> getUsers() {
        // A new list is built on each call, so adding to or removing from it leaves the stored
        // requests unchanged.
        ChangeModelList<User> users = new ChangeModelList<>();
        for (FollowRequest followRequest : followRequests) {
            users.add(followRequest.getUser());
        }
        return users;
    }

    public FollowRequest find(String userId) {
        for (FollowRequest followRequest : getFollowRequests()) {
            // userId must not be null because equals is called on it; the first match wins.
            if (userId.equals(followRequest.getUserId()))
                return followRequest;
        }
        return null;
    }

}
