/*
 * Holds the current session user's pending join requests across all groups, read from that user's
 * notifications URI and cached as one instance per URI. readFromJson replaces the list with the
 * requests in "groupsRequests" and refreshes the shared User, Group and GroupMember instances each
 * entry names. Accepting or declining sets the member type, starts the save and removes the
 * request at once, without waiting for the server. find looks up a loaded request by user id.
 * Unlike the single-group request list, this model is not paginated and keeps no total count.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.listener.GroupMembershipRequestable;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupsRequests
        extends ModelObject
        implements GroupMembershipRequestable,
                   GroupMemberCollection {
    /**
     * Pending requests in the order the server sent them; the list is rebuilt on each read that
     * carries the array.
     */
    private ChangeModelList<GroupMember> groupMembers = new ChangeModelList<>();

    public static String createUri() {
        // The URI depends on whichever user the session holds at call time, so get and getUri
        // resolve to that user's notifications.
        return "/users/" + restApiManager.getSession().getUserId() + "/notifications/groupsrequests";
    }

    public static GroupsRequests get() {
        GroupsRequests groupsRequests = (GroupsRequests) cacheManager.get(createUri());

        if (groupsRequests == null) {
            groupsRequests = new GroupsRequests();
            cacheManager.put(groupsRequests);
        }

        return groupsRequests;
    }

    @Override
    public ChangeModelList<GroupMember> getGroupMembers() {
        return groupMembers;
    }

    @Override
    public String getUri() {
        return createUri();
    }

    @Override
    public void readFromJson(JSONObject json)
            throws JSONException {
        // When the array is absent the list is kept, but the model is still marked changed below.
        JSONArray newGroupMembersArray = json.optJSONArray("groupsRequests");

        if (newGroupMembersArray != null) {
            // The list is cleared before parsing, so each response replaces earlier data instead
            // of merging with it.
            groupMembers.clear();

            authoritativeIf(true);

            List<GroupMember> newGroupMembers = new ArrayList<>();

            for (int i = 0; i < newGroupMembersArray.length(); i++) {
                JSONObject groupRequestJson = (JSONObject) newGroupMembersArray.get(i);

                JSONObject userJson = groupRequestJson.optJSONObject("user");
                JSONObject groupJson = groupRequestJson.optJSONObject("group");

                User user = null;
                Group group = null;

                if (userJson != null) {
                    user = User.get(userJson.optString("userId"));
                    user.setFromJson(userJson);
                }

                if (groupJson != null) {
                    group = Group.get(groupJson.optString("groupId"));
                    group.setFromJson(groupJson);
                }

                // An entry is kept only if it has both a user and a group; an entry missing either
                // is skipped, though the part that was present has already been refreshed.
                if (user != null && group != null) {
                    GroupMember requester = GroupMember.get(user.getUserId(), group.getGroupId());
                    requester.setFromJson(groupRequestJson);

                    newGroupMembers.add(requester);
                }
            }

            groupMembers.addAll(newGroupMembers);
        }

        // Runs even when no "groupsRequests" array was present.
        setChanged();
    }

    public int getSize() {
        return groupMembers.size();
    }

    @Override
    public void onAcceptRequest(final GroupMember groupRequest, final RestListener listener) {
        groupRequest.setMemberType(GroupMemberType.MEMBER);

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

        // The request leaves the list as soon as the save starts, so it stays removed even if the
        // save later fails.
        onJoinRequestDecision(groupRequest);
    }

    @Override
    public void onDeclineRequest(final GroupMember groupRequest, final RestListener listener) {
        groupRequest.setMemberType(GroupMemberType.NOT_MEMBER);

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

        // Same order as accept: save started, then local removal.
        onJoinRequestDecision(groupRequest);
    }

    /**
     * Removal relies on GroupMember's equality, and GroupMember.get hands back shared instances.
     */
    public void onJoinRequestDecision(GroupMember groupRequest) {
        getGroupMembers().remove(groupRequest);
    }

    /**
     * Linear scan comparing the user id of each request; it returns the first match or null, and
     * userId must not be null because equals is called on it.
     */
    public GroupMember find(String userId) {
        for (GroupMember groupRequest : getGroupMembers()) {
            if (userId.equals(groupRequest.getUser().getUserId())) {
                return groupRequest;
            }
        }

        return null;
    }
}
