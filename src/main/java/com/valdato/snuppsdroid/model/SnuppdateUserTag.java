/*
 * A tag that links a spot on a snuppdate image to a user. It reads the user from nested JSON and
 * writes back only the user id.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

public class SnuppdateUserTag extends SnuppdateTag
{
    private User userRef;

    public SnuppdateUserTag() {}

    /**
     * Returns null when the JSON has no "user" object, and Snuppdate.readFromJson then skips the
     * entry.
     */
    public static SnuppdateUserTag read(JSONObject json) throws JSONException {
        SnuppdateUserTag userTag = null;
        if (userInsideTag(json) != null) {
            userTag = new SnuppdateUserTag();
            userTag.readFromJson(json);
        }
        return userTag;
    }

    public static JSONObject userInsideTag(JSONObject json) throws JSONException {
        return json.optJSONObject("user");
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // Expects a "user" object, which read checks first. The User from User.get is refreshed
        // from the nested JSON; a missing userId becomes an empty string.
        JSONObject uJson = userInsideTag(json);
        String userId = uJson.optString("userId");
        User user = User.get(userId);
        user.readFromJson(uJson);
        this.userRef = user;
    }

    @Override
    public void writeToJson(JSONObject json) throws JSONException {
        super.writeToJson(json);

        User user = getUser();
        if (user != null) {
            JSONObject uJson = new JSONObject();
            uJson.put("userId", user.getUserId());
            json.put("user", uJson);
        }
    }

    // Abstract implementations
    @Override
    public String getTitle(Context ctx) {
        User user = getUser();
        // The title is the tagged user's name, or null when no user is set.
        return user == null ? null : user.getUserName();
    }

    @Override
    public Model getContextModel() {
        return this.getUser();
    }

    // Accessors
    public User getUser() {
        return userRef;
    }

    public void setUser(User user) {
        this.userRef = user;
    }

}
