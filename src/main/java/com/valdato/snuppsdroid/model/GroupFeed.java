/*
 * Holds the paged list of posts in one group and merges each page the server returns into it. One
 * instance per group is cached under the first-page URI with its parameters stripped. pageOlder
 * and pageNewer request pages before the oldest or after the newest loaded timestamp, and
 * readFromJson places the results according to the inherited loadingPage. setAsActioned records
 * the newest timestamp locally and PUTs it to the server.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupFeed extends GroupPostsList implements TimePaginated {
    private ChangeModelList<GroupPost> groupPosts = new ChangeModelList<>();
    private String groupId;
    private Long actioned;
    /**
     * Number of posts in the last response that had a posts array; null until such a response
     * arrives.
     */
    private Long sizeLastPageLoaded;

    public static String createFirstPageUri(String groupId){
        return createUri(groupId, null, null, config.defaultPageSizeNewsfeed());
    }

    public static String createUri(String groupId, Long changeTimestamp, String direction, Long count){
        return "/groups/" + groupId + "/posts" + createUriParams(changeTimestamp, direction, count);

    }

    public static GroupFeed get(String groupId) {
        // Stripping the parameters makes the key independent of page size, so every caller gets
        // the same feed object for a group.
        String uriCacheKey = UriUtil.uriParamsStripped(GroupFeed.createFirstPageUri(groupId));

        GroupFeed feed = (GroupFeed) cacheManager.get(uriCacheKey);
        if (feed == null) {
            feed = new GroupFeed();
            feed.setGroupId(groupId);

            cacheManager.put(feed, uriCacheKey);
        }

        return feed;
    }

    @Override
    public String getUri(){
        return GroupFeed.createFirstPageUri(groupId);
    }

    @Override
    public String getRefreshUri() {
        // Refreshes without timestamp, direction or count, unlike getUri, which carries the
        // default page size.
        return GroupFeed.createUri(groupId, null, null, null);
    }


    @Override
    public void pageOlder(){
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeNews()));
    }

    @Override
    public Long getSizeLastPageLoaded(){
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer(){
        restApiManager.requestResource(this, createNextMoreRecentPageUri());
    }

    @Override
    public int getSize(){
        return groupPosts.size();
    }

    @Override
    public ChangeModelList<GroupPost> getGroupPosts(){
        return groupPosts;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        JSONArray postArray = json.optJSONArray("posts");
        if (postArray != null) {
            authoritativeIf(true);

            sizeLastPageLoaded = (long) postArray.length();
            List<GroupPost> newGroupPosts = new ArrayList<>();

            for(int i = 0; i < postArray.length(); i++) {
                JSONObject jsonGroupPost = (JSONObject) postArray.get(i);

                String postId = jsonGroupPost.optString("postId");
                // Posts come from the GroupPost cache, so a post already listed is the same
                // instance. It is removed here so the merge below re-adds it at its new place
                // instead of duplicating it; for example, [A, B] with a newer page [C, A] becomes
                // [C, A, B].
                GroupPost groupPost = GroupPost.get(groupId, postId);
                groupPost.setFromJson(jsonGroupPost);
                newGroupPosts.add(groupPost);

                if (groupPosts.contains(groupPost)){
                    groupPosts.remove(groupPost);
                }
            }

            switch (loadingPage) {
                // REFRESH clears the list and then falls through to append the new page.
                case REFRESH:
                    groupPosts.clear();
                case LESS_RECENT_PAGE:
                    groupPosts.addAll(newGroupPosts);
                    break;
                case MORE_RECENT_PAGE:
                    groupPosts.addAll(0, newGroupPosts);
                    break;
                default:
                    break;
            }

            this.setChanged();
        }
    }

    public boolean isActioned(){
        // False when nothing has been actioned yet. True when the stored timestamp is at least the
        // newest loaded one: actioned 500 against newest 500 gives true, but against 600 it gives
        // false.
        return getActioned() != null && getActioned() >= getMostRecentTimestamp();
    }

    public Long getActioned() {
        return actioned;
    }

    public void setAsActioned() {
        if(getMostRecentTimestamp() == null)return;
        // Only a changed timestamp is sent. actioned is updated before the request, and the save
        // passes no listener.
        if(actioned == null || !actioned.equals(getMostRecentTimestamp())) {
            actioned = getMostRecentTimestamp();
            JSONObject params;
            try {
                params = new JSONObject();
                params.put("mostRecentTimestamp", actioned);
                SaveRecord saveParams = new SaveRecord(UriUtil.uriParamsStripped(getUri()), RestVerb.PUT, params.toString(), this, null);
                restApiManager.save(saveParams);
            } catch(JSONException e) {
                LogUtil.error("Error in setAsActioned JSONObject: " + e.toString());
            }
        }
    }

    public String createNextLessRecentPageUri(long count){
        return GroupFeed.createUri(groupId, getLeastRecentTimestamp(), "lessrecent", count);
    }

    public String createNextMoreRecentPageUri(){
        return GroupFeed.createUri(groupId, getMostRecentTimestamp(), "morerecent", null);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
