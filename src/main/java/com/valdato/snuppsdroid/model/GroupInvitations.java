/*
 * Keeps the paged list of pending invitations for one group and sends new ones. get returns one
 * cached instance per group, keyed by the first-page URI with its parameters stripped, while
 * getNew builds an uncached instance holding user ids for save to POST. readFromJson turns each
 * entry into the shared GroupMember for that user and group and merges the page by the inherited
 * loadingPage. onInviteUser adds one invitation at once and undoes it if saving the member fails.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupInvitations extends TimePaginatedModel implements GroupMemberCollection, TimePaginated {
    private ChangeModelList<GroupMember> members = new ChangeModelList<>();
    private String groupId;
    /**
     * A primitive, so getSizeLastPageLoaded returns 0 before any page arrives.
     */
    private long sizeLastPageLoaded;
    private Long count;
    /**
     * Set only through getNew. save iterates over it, so it must not be null when save runs.
     */
    private List<String> userIds;

    public static String createFirstPageUri(String groupId, Long changeTimestamp, String direction, Long count){

        return createUri(groupId, changeTimestamp, direction, count);
    }

    public static String createNewUri(String groupId){

        return "/groups/" + groupId + "/invitations";
    }

    public static String createUri(String groupId, Long changeTimestamp, String direction, Long count){
        return "/groups/" + groupId + "/invitations" + createUriParams(changeTimestamp, direction, count);

    }
    public static GroupInvitations get(String groupId, Long count) {

        if(count == null)count = config.defaultPageSizeMembers();

        // Because the parameters are stripped, the count does not affect the key. A later call
        // with a different count returns the cached instance, which still holds the count it was
        // created with.
        String uriCacheKey = UriUtil.uriParamsStripped(GroupInvitations.createFirstPageUri(groupId, null, null, count));

        GroupInvitations invitationsList = (GroupInvitations) cacheManager.get(uriCacheKey);
        if (invitationsList == null) {
            invitationsList = new GroupInvitations();
            invitationsList.setGroupId(groupId);
            invitationsList.setCount(count);

            cacheManager.put(invitationsList, uriCacheKey);
        }

        return invitationsList;
    }

    public static GroupInvitations get(String groupId) {

        return get(groupId, null);

    }

    public static GroupInvitations getNew(String groupId, @NonNull List<String> userIds){

        GroupInvitations invitations = new GroupInvitations();
        invitations.setGroupId(groupId);
        invitations.setUserIds(userIds);

        return invitations;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        // groupId is set before the loop so that each entry resolves to a membership of this
        // group; a missing key keeps the current id.
        setGroupId(json.optString("groupId", groupId));

        JSONArray memberArray = json.optJSONArray("invitations");
        if (memberArray != null) {
            authoritativeIf(true);

            sizeLastPageLoaded = memberArray.length();
            List<GroupMember> newMembers = new ArrayList<>();

            for(int i = 0; i < memberArray.length(); i++) {
                JSONObject jsonGroupMember = (JSONObject) memberArray.get(i);

                GroupMember groupMember = GroupMember.get(jsonGroupMember.optString("userId"), groupId);
                groupMember.setFromJson(jsonGroupMember);
                newMembers.add(groupMember);
            }

            switch (loadingPage) {
                // Entries already in the list are removed first, so overlapping pages do not
                // add duplicates.
                case MORE_RECENT_PAGE:
                    for (GroupMember newMember : newMembers) members.remove(newMember);
                    members.addAll(0, newMembers);
                    break;
                case REFRESH:
                    members.clear();
                case LESS_RECENT_PAGE:
                    // REFRESH clears the list and falls through to append. A less recent page is
                    // appended without removing entries already present.
                    members.addAll(newMembers);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public String getUri(){
        return GroupInvitations.createUri(groupId, null, null, count);
    }

    @Override
    public String getRefreshUri() {
        // Passes the oldest loaded timestamp with no direction and keeps the stored count.
        return GroupInvitations.createFirstPageUri(groupId, getLeastRecentTimestamp(), null, count);
    }

    @Override
    public void pageOlder(){
        restApiManager.requestResource(this, createNextPageUri(config.defaultPageSizeMembers()));
    }

    @Override
    public Long getSizeLastPageLoaded(){
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer(){
        // Newer pages always use the configured member page size, not the stored count.
        restApiManager.requestResource(this, GroupInvitations.createFirstPageUri(groupId, getMostRecentTimestamp(), "morerecent", Long.valueOf(config.defaultPageSizeMembers())));
    }

    @Override
    public int getSize(){
        return members.size();
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        try {
            JSONObject usersJson = new JSONObject();

            JSONArray userIdJson = new JSONArray();
            for (String userString : userIds) {
                userIdJson.put(userString);
            }

            // For user ids [u1, u2] the body is {"invitations":["u1","u2"]}, POSTed to
            // "/groups/{groupId}/invitations".
            usersJson.put("invitations", userIdJson);

            SaveRecord saveParamsStore = new SaveRecord(createNewUri(groupId), RestVerb.POST, usersJson.toString(), this, restListener);
            restApiManager.save(saveParamsStore);

        } catch (JSONException e) {
            // JSON errors go to the listener's onFailure instead of being thrown.
            restListener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Override
    public ChangeModelList<GroupMember> getGroupMembers(){
        return members;
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long count) {
        this.count = count;
    }

    public String createNextPageUri(long count){
        return GroupInvitations.createUri(groupId, getLeastRecentTimestamp(), "lessrecent", count);
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void onInviteUser(final GroupMember item, final RestListener listener) {
        // The member is marked INVITED and shown in the list, and refresh listeners are told,
        // before the server answers.
        item.setMemberType(GroupMemberType.INVITED);

        getGroupMembers().add(item);
        dispatchToRefreshListeners();

        item.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (listener != null) listener.onSuccess(updateRecord);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                // On failure the member is set back to NOT_MEMBER and the caller's listener runs;
                // only after that is the member removed from the list.
                item.setMemberType(GroupMemberType.NOT_MEMBER);
                if (listener != null) listener.onFailure(updateRecord);

                getGroupMembers().remove(item);
            }
        });
    }

    private void setUserIds(List<String> userIds){
        this.userIds = userIds;

    }
}
