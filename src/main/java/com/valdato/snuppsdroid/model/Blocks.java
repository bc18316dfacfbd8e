/*
 * Holds the cached list of users blocked by one user, keyed by that user's blocks URI.
 * readFromJson rebuilds the list from the "blocks" array, filling each shared User from its entry.
 * Block updates the same list after a successful save.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Blocks extends Owner implements UserCollection {
    public static Blocks get(String userId) {
        String uri = createUri(userId);
        Blocks object = (Blocks) cacheManager.get(uri);
        if (object == null) {
            object = new Blocks();
            object.setUserId(userId);
            cacheManager.put(object);
        }
        object.addListener(User.get(userId));
        return object;
    }
    /**
     * An observable list, so listeners receive changes for both JSON reloads and the updates Block
     * makes.
     */
    private ChangeModelList<User> users = new ChangeModelList<>();

    @Override
    public String getUri()
    {
        return createUri(userId);
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        JSONArray jsonArray = jsonObject.optJSONArray("blocks");

        // now that we've read from json, we're good to go.
        authoritativeIf(true);

        // use a local temp array list to prevent notification being sent in the middle
        ArrayList<User> localUsers = new ArrayList<User>();

        // A missing "blocks" array leaves the list untouched. Otherwise clear records CHANGE_ALL
        // and one addAll records a single range, e.g. 3 entries give ADD 0..2.
        if (jsonArray != null) {
            users.clear();
            for (int i = 0; i < jsonArray.length(); i++) {

                JSONObject json = jsonArray.getJSONObject(i);
                User user = User.get(json.optString("userId"));
                user.setAvatarId(json.optString("avatarId"));
                user.readFromJson(json);
                localUsers.add(user);
            }
            users.addAll(localUsers);
        }
    }


    @Override
    public ChangeModelList<User> getUsers()
    {
        return users;
    }

    private static String createUri(String userId) {
        return "/users/" + userId + "/blocks";
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }
}
