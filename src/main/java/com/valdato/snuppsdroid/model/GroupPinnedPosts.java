/*
 * Holds the pinned posts of one group as a single cached list per group. Each response to the
 * group's pinned-posts URI replaces the whole list, because this list is not paged. addContent
 * pins a post and puts it first at once, then saves it, and unpins and removes it again if the
 * save fails. removeContent unpins and removes the post at once, then saves it and passes the
 * result on to the caller's listener.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPinnedPosts extends ModelObject implements PostCollection {

    private ChangeModelList<GroupPost> groupPosts = new ChangeModelList<>();
    private String groupId;

    public static GroupPinnedPosts get(String groupId) {
        String uri = createUri(groupId);
        // Looked up by the group's pinned-posts URI, so there is one instance per group.
        GroupPinnedPosts groupPinnedPosts = (GroupPinnedPosts) cacheManager.get(uri);
        if (groupPinnedPosts == null) {
            groupPinnedPosts = new GroupPinnedPosts();
            groupPinnedPosts.setGroupId(groupId);
            cacheManager.put(groupPinnedPosts);
        }
        return groupPinnedPosts;
    }

    @Override
    public String getUri() {
        return createUri(getGroupId());
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {

        // A response without "posts" leaves the current list as it is.
        JSONArray jsonArray = jsonObject.optJSONArray("posts");
        if (jsonArray != null) {
            authoritativeIf(true);
            // Cleared before parsing, so the response replaces the list instead of adding to it.
            getGroupPosts().clear();

            List<GroupPost> groupPostsList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rawJson = (JSONObject) jsonArray.get(i);
                String postId = rawJson.optString("postId");
                // Posts are resolved through the GroupPost cache by group and post id, so a pinned
                // post is the same object other lists show.
                GroupPost groupPost = GroupPost.get(getGroupId(), postId);
                groupPost.setFromJson(rawJson);

                groupPostsList.add(groupPost);
            }

            // setChanged is called before the new posts are added to the cleared list.
            setChanged();

            getGroupPosts().addAll(groupPostsList);
        }
    }

    @Override
    public ChangeModelList<GroupPost> getGroupPosts() {
        return groupPosts;
    }

    private static String createUri(String groupId) {
        return "/groups/" + groupId + "/posts/pinned";
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void addContent(final GroupPost groupPost, final RestListener listener) {
        // The post is pinned and placed first before the save, so views show it straight away.
        groupPost.setPinned(true);
        getGroupPosts().add(0, groupPost);
        dispatchToRefreshListeners();

        groupPost.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }

                // The rollback runs after the caller's failure callback and tells the views.
                groupPost.setPinned(false);
                getGroupPosts().remove(groupPost);
                dispatchToRefreshListeners();
            }
        });
    }

    public void removeContent(GroupPost groupPost, final RestListener listener) {
        // The flag is cleared and the post removed before the save result is known. A failure is
        // only passed on to the listener.
        groupPost.setPinned(false);
        getGroupPosts().remove(groupPost);
        dispatchToRefreshListeners();

        groupPost.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
            }
        });
    }
}
