/*
 * Holds the pending membership requests for one group as a paged list, with one cached instance
 * per group. get builds a cache key from the first-page URI and creates and caches a fresh
 * instance on a miss. readFromJson turns each entry of the "requests" array into the shared
 * GroupMember for that user and group. It merges these by the superclass's loadingPage: newer
 * pages are prepended, older pages appended, and a refresh replaces the list. pageNewer and
 * pageOlder ask restApiManager for the pages on either side of the most and least recent
 * timestamps. Accepting or declining a request changes the member type, removes it from the list,
 * lowers the total, notifies refresh listeners and only then saves.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.listener.GroupMembershipRequestable;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupRequests
        extends TimePaginatedModel
        implements GroupMembershipRequestable,
                   GroupMemberCollection,
                   TimePaginated {
    /**
     * Requests in display order; pages of newer requests go at the front and older pages at the
     * end.
     */
    private ChangeModelList<GroupMember> members = new ChangeModelList<>();

    /**
     * Number of entries in the last parsed "requests" array; it stays 0 until a page with that
     * array has been read.
     */
    private long sizeLastPageLoaded;

    private String groupId;

    /**
     * The first page is the plain list URI; callers pass null timestamp and direction for the
     * initial load.
     */
    public static String createFirstPageUri(String groupId, Long mostRecent, String direction, Long count) {
        return createUri(groupId, mostRecent, direction, count);
    }

    public static String createNewUri(final String groupId) {
        return "/groups/" + groupId + "/requests";
    }

    /**
     * The first parameter is named userId, but every caller here passes a group id.
     */
    public static String createUri(String userId, Long timeStamp, String direction, Long defaultCount) {
        return createNewUri(userId) + createUriParams(timeStamp, direction, defaultCount);
    }

    /**
     * A null count falls back to the members page size, and the resulting URI goes through
     * UriUtil.uriParamsStripped to form the cache key; a miss creates an instance, sets its group
     * id and caches it under that key.
     */
    public static GroupRequests get(String groupId, Long count) {
        String uri = UriUtil.uriParamsStripped(createFirstPageUri(groupId, null, null,
                                                                  count == null ? config.defaultPageSizeMembers() : count));

        GroupRequests groupRequests = (GroupRequests) cacheManager.get(uri);
        if (groupRequests == null) {
            groupRequests = new GroupRequests();
            groupRequests.setGroupId(groupId);
            cacheManager.put(groupRequests, uri);
        }

        return groupRequests;
    }

    public static GroupRequests get(String groupId) {
        return get(groupId, null);
    }

    @Override
    public void readFromJson(JSONObject json)
            throws JSONException {
        super.readFromJson(json);

        // When the JSON has no "groupId", the current group id is kept.
        setGroupId(json.optString("groupId", groupId));

        JSONArray groupRequestsArray = json.optJSONArray("requests");

        // If the array is absent, the members and the last page size are left as they were.
        if (groupRequestsArray != null) {
            authoritativeIf(true);

            sizeLastPageLoaded = groupRequestsArray.length();

            List<GroupMember> groupMembers = new ArrayList<GroupMember>();

            for (int i = 0; i < groupRequestsArray.length(); i++) {
                JSONObject groupRequestJson = (JSONObject) groupRequestsArray.get(i);

                // GroupMember.get returns the member for this user in this group, so the same
                // object is shared with other models and is updated in place from the request
                // JSON.
                GroupMember groupMember = GroupMember.get(groupRequestJson.optString("userId"), groupId);
                groupMember.setFromJson(groupRequestJson);

                groupMembers.add(groupMember);
            }

            // Any other loading state drops the parsed page, although sizeLastPageLoaded has
            // already been updated from it.
            switch (loadingPage) {
            case MORE_RECENT_PAGE:
                members.addAll(0, groupMembers);
                break;
            case LESS_RECENT_PAGE:
                members.addAll(groupMembers);
                break;
            case REFRESH:
                members.clear();
                members.addAll(groupMembers);
                break;
            default:
                break;
            }
        }
    }

    @Override
    public String getUri() {
        // Uses the default members page size with no timestamp or direction, the same form as a
        // first page.
        return createUri(groupId, null, null, config.defaultPageSizeMembers());
    }

    @Override
    public void pageOlder() {
        // Older pages are anchored at the least recent loaded timestamp, in the "lessrecent"
        // direction.
        restApiManager.requestResource(this, createNextPageUri(config.defaultPageSizeMembers()));
    }

    @Override
    public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override
    public void pageNewer() {
        // Newer pages are anchored at the most recent loaded timestamp, in the "morerecent"
        // direction.
        restApiManager.requestResource(this, createFirstPageUri(groupId, getMostRecentTimestamp(), "morerecent",
                                                                config.defaultPageSizeMembers()));
    }

    @Override
    public int getSize() {
        return members.size();
    }

    @Override
    public ChangeModelList<GroupMember> getGroupMembers() {
        return members;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String createNextPageUri(long count) {
        return createUri(groupId, getLeastRecentTimestamp(), "lessrecent", count);
    }

    @Override
    public void onAcceptRequest(final GroupMember groupRequest, final RestListener listener) {
        // The list and count are updated before the save, so the request disappears from view at
        // once; an unknown total is set from the list size after the removal.
        groupRequest.setMemberType(GroupMemberType.MEMBER);

        getGroupMembers().remove(groupRequest);

        setTotalCount(getTotalCount() == null ? members.size() : getTotalCount() - 1);

        dispatchToRefreshListeners();

        groupRequest.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                if (listener != null) {
                    listener.onSuccess(record);
                }
            }

            @Override
            public void onFailure(UpdateRecord record) {
                if (listener != null) {
                    listener.onFailure(record);
                }
            }
        });
    }

    @Override
    public void onDeclineRequest(final GroupMember groupRequest, final RestListener listener) {
        // Mirrors onAcceptRequest but marks the user NOT_MEMBER; the server result goes only to
        // the caller's listener.
        groupRequest.setMemberType(GroupMemberType.NOT_MEMBER);

        getGroupMembers().remove(groupRequest);

        setTotalCount(getTotalCount() == null ? members.size() : getTotalCount() - 1);

        dispatchToRefreshListeners();

        groupRequest.save(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord record) {
                if (listener != null) {
                    listener.onSuccess(record);
                }
            }

            @Override
            public void onFailure(UpdateRecord record) {
                if (listener != null) {
                    listener.onFailure(record);
                }
            }
        });
    }
}
