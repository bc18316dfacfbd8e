/*
 * Builds paged POST bodies that ask /search/posts to fill out group posts, and turns the reply
 * into GroupPost objects. Unlike the group and user variants, each requested post is sent as an
 * object holding both its postId and its groupId. handleResponse reads the "posts" array, resolves
 * each entry by that same pair, updates it from its JSON, and passes the list to the callback.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPostFillOutService extends APIService<GroupPost> {

    private String body;
    private final Model model;

    public GroupPostFillOutService(Model model) {
        this.model = model;
    }

    @Override
    public long buildBody(long startIndex, long count, List<GroupPost> groupPosts) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // When startIndex equals the list size, count becomes 0, an empty "posts" array is sent,
        // and startIndex is returned unchanged.
        if (startIndex + count > groupPosts.size()) {
            count = groupPosts.size() - startIndex;
        }
        for (long i = startIndex; i < startIndex + count; i++) {
            GroupPost groupPost = groupPosts.get((int) i);
            JSONObject jsonGroupPost = new JSONObject();
            // Both ids are sent because a post is identified by the pair, as GroupPost.get in
            // handleResponse shows.
            jsonGroupPost.put("postId", groupPost.getPostId());
            jsonGroupPost.put("groupId", groupPost.getGroupId());
            array.put(jsonGroupPost);
        }
        object.put("posts", array);
        body = object.toString();
        return startIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        // A null body returns without calling the callback; a body that is not a JSON object makes
        // the JSONObject constructor throw JSONException to the caller.
        if (response.getBody() == null) return;

        JSONArray jsonGroups = new JSONObject(response.getBody()).optJSONArray("posts");
        if (jsonGroups == null) return;

        List<GroupPost> groupPosts = new ArrayList<>();
        for (int i = 0; i < jsonGroups.length(); i++) {
            JSONObject jsonGroupPost = (JSONObject) jsonGroups.get(i);
            GroupPost groupPost = GroupPost.get(jsonGroupPost.optString("groupId"), jsonGroupPost.optString("postId"));
            groupPost.setFromJson(jsonGroupPost);
            groupPosts.add(groupPost);
        }
        executeHandleResponseCallback(groupPosts);
    }

    @Override
    public void handleResponseBackground(RestResponse response) {

    }

    @Override
    public String getUri() {
        return "/search/posts";
    }

    public GroupPostFillOutService() {
        this(null);
    }
}
