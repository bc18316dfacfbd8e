/*
 * Holds the users associated with one user, fetched from /users/{userId}/associations, together
 * with a total count. get() caches one instance per userId, and sets the userId before put so the
 * instance has its URI. readFromJson updates totalCount, keeping the old value when the key is
 * absent. When an "associations" array is present, it replaces the user list with cached User
 * instances refreshed from each entry.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Associations extends Owner implements UserCollection {

    private String userId;
    private final ChangeModelList<User> users = new ChangeModelList<>();
    private Long totalCount;

    public static String createUri(String userId) {
        return "/users/" + userId + "/associations";
    }

    public static Associations get(String userId) {
        Associations model = (Associations) cacheManager.get(createUri(userId));
        if (model == null) {
            model = new Associations();
            model.setUserId(userId);
            cacheManager.put(model);
        }
        return model;
    }

    public String getUri() {
        return createUri(userId);
    }

    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        setTotalCount(JsonUtil.jsonLong(json, "totalCount", getTotalCount()));

        JSONArray jsonArray = json.optJSONArray("associations");
        if (jsonArray != null) {
            // The list is cleared before parsing and filled with a single addAll once every entry
            // has been read.
            authoritativeIf(true);
            users.clear();

            List<User> usersList = new ArrayList<>();
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = (JSONObject) jsonArray.get(i);
                // optString gives "" when an entry has no userId, and User.get is then called with
                // that empty id.
                User model = User.get(jsonObject.optString("userId"));
                model.readFromJson(jsonObject);

                usersList.add(model);
            }
            users.addAll(usersList);
        }

    }


    public ChangeModelList<User> getUsers() {
        return users;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public Long getTotalCount() {
        return totalCount;
    }

    /**
     * The old value has to be passed to ifChangingValue before it is overwritten.
     */
    public void setTotalCount(Long totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

}
