/*
 * Interface for models that can be shared into a group post: their kind, post count, post JSON and
 * the posts sharing them.
 */
package com.valdato.snuppsdroid.model;

import org.json.JSONException;
import org.json.JSONObject;

public interface GroupShareable
        extends Model {
    GroupShareableType getShareableType();

    Long getPostCount();

    JSONObject getPostJson()
            throws JSONException;

    ChangeModelList<GroupPost> getPosts();
}
