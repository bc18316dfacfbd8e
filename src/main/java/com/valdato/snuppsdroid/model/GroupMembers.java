/*
 * Keeps the member list of one group as a cached, time-paginated model that is shared by everyone
 * who asks for the same group. get returns the single cached instance for a group, and pageNewer
 * and pageOlder ask restApiManager for further pages relative to the newest or oldest loaded
 * timestamp. Each response comes back through readFromJson, which merges the page into
 * groupMembers according to loadingPage. removeGroupMember changes the list and the count before
 * the server answers, and puts the old state back if the save fails.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMembers extends TimePaginatedModel implements GroupMemberCollection, TimePaginated {
    private ChangeModelList<GroupMember> groupMembers = new ChangeModelList<>();
    private String groupId;

    /**
     * Number of entries in the last "members" array read. It stays null until a response with that
     * array arrives.
     */
    private Long sizeLastPageLoaded;

    public static String createFirstPageUri(String groupId) {
        // The first page has no timestamp and no view, and uses the newsfeed default page size.
        return createUri(groupId, null, null, config.defaultPageSizeNewsfeed());
    }

    public static String createUri(String groupId, Long leasatRecent, String view, Long pageSize) {
        // For group "g1" this gives "/groups/g1/members" followed by whatever query string
        // createUriParams builds.
        return "/groups/" + groupId + "/members" + createUriParams(leasatRecent, view, pageSize);
    }

    public static GroupMembers get(String groupId) {
        // The cache key is the first-page URI with its parameters stripped, so every page and page
        // size of a group resolves to this one instance.
        String uriParamsStripped = UriUtil.uriParamsStripped(createFirstPageUri(groupId));
        GroupMembers groupMembers = (GroupMembers) cacheManager.get(uriParamsStripped);
        if (groupMembers == null) {
            groupMembers = new GroupMembers();
            groupMembers.setGroupId(groupId);
            // A new instance is cached while still empty, so callers see an empty list until a
            // request fills it.
            cacheManager.put(groupMembers, uriParamsStripped);
        }
        return groupMembers;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);
        // A response without "members" leaves the list and sizeLastPageLoaded unchanged and marks
        // nothing changed.
        JSONArray jsonArray = jsonObject.optJSONArray("members");
        if (jsonArray != null) {
            authoritativeIf(true);
            sizeLastPageLoaded = (long) jsonArray.length();

            List<GroupMember> groupFriendsList = new ArrayList<>();

            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject rawJson = (JSONObject) jsonArray.get(i);
                String userId = rawJson.optString("userId");

                // Members are resolved through the GroupMember cache for this group and updated in
                // place, so other holders of the same member see the new data.
                GroupMember groupMember = GroupMember.get(userId, groupId);
                groupMember.setFromJson(rawJson);

                groupFriendsList.add(groupMember);
            }

            // MORE_RECENT_PAGE puts the page in front, and LESS_RECENT_PAGE appends it. REFRESH
            // clears the list and falls through to the append. With [a, b] loaded, a newer page
            // [x] gives [x, a, b], and a refresh with [x] gives [x].
            switch (loadingPage) {
                case MORE_RECENT_PAGE:
                    groupMembers.addAll(0, groupFriendsList);
                    break;
                case REFRESH:
                    groupMembers.clear();
                case LESS_RECENT_PAGE:
                    groupMembers.addAll(groupFriendsList);
                    break;
            }

            // Marked changed once, after the whole page is merged.
            setChanged();
        }
    }

    @Override
    public String getUri() {
        return createFirstPageUri(getGroupId());
    }

    @Override
    public void pageOlder() {
        // The older page is anchored at the least recent loaded timestamp and uses the configured
        // next-page size.
        restApiManager.requestResource(this, createNextLessRecentPageUri(config.nextPageSizeNews()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return this.sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        // No page size is passed for newer pages, so createUriParams decides what is sent.
        restApiManager.requestResource(this, createNextMoreRecentPageUri());
    }

    @Override
    public int getSize() {
        return groupMembers.size();
    }

    @Override
    public ChangeModelList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    /**
     * Removes the member from the list at once and notifies listeners before the save is sent. The
     * member, the count and the member type are put back if the save fails.
     */
    public void removeGroupMember(final GroupMember groupMember, GroupMemberType groupMemberType, final RestListener restListener) {
        // Position, total and old type are captured before anything changes, because onFailure
        // needs them to roll back. The index is -1 if the member was not in the list, and then
        // nothing is re-inserted.
        final int index = getGroupMembers().indexOf(groupMember);
        final Long totalCount = getTotalCount();
        final GroupMemberType oldMemberType = groupMember.getMemberType();
        getGroupMembers().remove(groupMember);
        // When no total is known, the list size after removal becomes the total. Otherwise the
        // total drops by one, so 10 becomes 9.
        if (getTotalCount() == null){
            setTotalCount((long) getGroupMembers().size());
        }else{
            setTotalCount(getTotalCount() - 1);
        }
        dispatchToRefreshListeners();

        // The member gets the new type before save is called, and gets oldMemberType back if the
        // save fails.
        groupMember.setMemberType(groupMemberType);
        groupMember.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                if (restListener != null) {
                    restListener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (restListener != null) {
                    restListener.onFailure(updateRecord);
                }
                if (index >= 0) {
                    getGroupMembers().add(index, groupMember);
                }
                // Restores the captured total, even when it was null.
                setTotalCount(totalCount);
                groupMember.setMemberType(oldMemberType);
                dispatchToRefreshListeners();
            }
        });
    }

    public String createNextLessRecentPageUri(long pageSize) {
        // Older pages use the "lessrecent" view and start from the least recent timestamp loaded.
        return createUri(getGroupId(), getLeastRecentTimestamp(), "lessrecent", pageSize);
    }

    public String createNextMoreRecentPageUri() {
        return createUri(getGroupId(), getMostRecentTimestamp(), "morerecent", null);

    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }
}
