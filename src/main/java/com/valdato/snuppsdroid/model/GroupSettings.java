/*
 * Holds one user's two notification flags for one group, with one cached instance per user and
 * group at the settings URI. readFromJson updates each flag only when its key is present and keeps
 * the current value otherwise. save runs the superclass save and then sends both flags as a JSON
 * PUT through restApiManager. getCreateJSON builds the same two fields as a JSONObject for the
 * caller to use.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class GroupSettings extends Owner {

    private String groupId;
    /**
     * Both flags are false until JSON or a setter changes them.
     */
    private Boolean showPostsOnNewsfeed = false;
    private Boolean notifyNewPost = false;

    public static String createUri(String userId, String groupId) {
        return "/users/" + userId + "/groups/" + groupId + "/settings";
    }

    public static GroupSettings get(String userId, String groupId) {
        GroupSettings groupSettings = (GroupSettings) cacheManager.get(createUri(userId, groupId));
        if (groupSettings == null) {
            groupSettings = new GroupSettings();
            groupSettings.setUserId(userId);
            groupSettings.setGroupId(groupId);
            // Both ids are set before the put, since getUri builds the settings URI from them.
            cacheManager.put(groupSettings);
        }

        return groupSettings;
    }

    @Override
    public String getUri() {
        return createUri(userId, groupId);
    }

    @Override
    public void readFromJson(JSONObject json)
            throws JSONException {
        super.readFromJson(json);

        // The current value is passed as the fallback, so a response without the key leaves that
        // flag unchanged.
        setNotifyNewPost(JsonUtil.jsonBoolean(json, "notifyNewPost", getNotifyNewPost()));
        setShowPostsOnNewsfeed(JsonUtil.jsonBoolean(json, "showPostsOnNewsfeed", getShowPostsOnNewsfeed()));
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);

        try {
            JSONObject jsonData = new JSONObject();

            // putOpt drops null values, so a flag set to null is left out of the body.
            jsonData.putOpt("notifyNewPost", getNotifyNewPost());
            jsonData.putOpt("showPostsOnNewsfeed", getShowPostsOnNewsfeed());

            SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, jsonData.toString(), this, listener);

            restApiManager.save(saveRecord);
        } catch (JSONException je) {
            // The listener is called here without a null check, so save needs a non-null listener
            // whenever building the JSON can fail.
            listener.onFailure(new UpdateRecord(new RestResponse(je)));
        }
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    /**
     * @param groupId the groupId to set
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Boolean getShowPostsOnNewsfeed() {
        return showPostsOnNewsfeed;
    }

    public void setShowPostsOnNewsfeed(Boolean showPostsOnNewsfeed) {
        this.showPostsOnNewsfeed = showPostsOnNewsfeed;
    }

    public Boolean getNotifyNewPost() {
        return notifyNewPost;
    }

    public void setNotifyNewPost(Boolean notifyNewPost) {
        this.notifyNewPost = notifyNewPost;
    }

    public JSONObject getCreateJSON() throws JSONException {
        JSONObject jsonData = new JSONObject();

        jsonData.putOpt("showPostsOnNewsfeed", getShowPostsOnNewsfeed());
        jsonData.putOpt("notifyNewPost", getNotifyNewPost());

        return jsonData;
    }
}
