/*
 * Lists, one page at a time, the group posts that share one shareable, under its URI plus
 * "/posts". There is one cached instance per shareable URI. readFromJson merges each page by
 * loadingPage, like the other time-paginated lists, and gives every parsed post this shareable. A
 * shareable that is a RefreshListener is subscribed to its list when the list is created.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPosts extends GroupPostsList implements TimePaginated {
    private ChangeModelList<GroupPost> groupPosts = new ChangeModelList<>();
    private String socialModelPath;
    
    /**
     * The shareable these posts belong to. It is set on each post before the post's JSON is read.
     */
    private GroupShareable groupShareableModel;

    private Long sizeLastPageLoaded;

    public static String createFirstPageUri(String socialModelPath) {
        return createUri(socialModelPath, null, null, config.defaultPageSizeNewsfeed());
    }

    public static String createUri(String socialModelPath, Long leasatRecent, String view, Long pageSize) {
        return socialModelPath + "/posts" + createUriParams(leasatRecent, view, pageSize);
    }

    public static GroupPosts get(GroupShareable socialTopic) {
        // Built with no parameters, so the key equals getUri and every page of one shareable maps
        // to the same instance.
        String uriParamsStripped = createUri(socialTopic.getUri(), null, null, null);
        GroupPosts groupPosts = (GroupPosts) cacheManager.get(uriParamsStripped);
        if (groupPosts == null) {
            groupPosts = new GroupPosts();
            groupPosts.groupShareableModel = socialTopic;
            groupPosts.setSocialModelPath(socialTopic.getUri());
            cacheManager.put(groupPosts, uriParamsStripped);

            // Subscribed only when the instance is first created, so a later get does not add it
            // twice.
            if(socialTopic instanceof RefreshListener) {
                groupPosts.addListener((RefreshListener) socialTopic);
            }
        }
        return groupPosts;
    }

    @Override
    public String getUri() {
        return createUri(this.socialModelPath, null, null, null);
    }

    @Override
    public void pageOlder() {
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeNews()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return this.sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        restApiManager.requestResource(this, createNextMoreRecentPageUri());
    }

    @Override
    public int getSize() {
        return this.groupPosts.size();
    }

    @Override
    public ChangeModelList<GroupPost> getGroupPosts() {
        return this.groupPosts;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);

        if (jsonObject.has("postCount")) {
            // JsonUtil receives the current total, which is used as the fallback value.
            setTotalCount(JsonUtil.jsonLong(jsonObject, "postCount", getTotalCount()));
        }
        JSONArray jsonArray = jsonObject.optJSONArray("posts");
        if (jsonArray != null) {
            authoritativeIf(true);
            this.sizeLastPageLoaded = (long) jsonArray.length();

            List<GroupPost> groupPostList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rawJson = (JSONObject) jsonArray.get(i);
                String postId = rawJson.optString("postId");

                // Each post's group id is read from its own entry rather than taken from this
                // list.
                GroupPost groupPost = GroupPost.get(rawJson.optString("groupId"), postId);
                // Set before setFromJson, which replaces it if the entry has its own item,
                // snuppdate or shelf.
                groupPost.setGroupShareableModel(this.groupShareableModel);
                groupPost.setFromJson(rawJson);

                groupPostList.add(groupPost);
            }

            // Newer pages are put in front and older pages appended. REFRESH clears the list and
            // falls through to the append.
            switch (this.loadingPage) {
                case MORE_RECENT_PAGE:
                    this.groupPosts.addAll(0, groupPostList);
                    break;
                case REFRESH:
                    this.groupPosts.clear();
                case LESS_RECENT_PAGE:
                    this.groupPosts.addAll(groupPostList);
                    break;
            }

            setChanged();
        }
    }

    public String createNextLessRecentPageUri(long pageSize) {
        return createUri(this.socialModelPath, getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    public String createNextMoreRecentPageUri() {
        // Newer pages use the "morerecent" view from the newest loaded timestamp, with no page
        // size.
        return createUri(this.socialModelPath, getMostRecentTimestamp(), "morerecent", null);
    }

    public void setSocialModelPath(String path) {
        this.socialModelPath = path;
    }
}
