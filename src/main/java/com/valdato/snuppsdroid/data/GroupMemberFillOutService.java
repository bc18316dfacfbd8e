/*
 * Builds paged POST bodies that ask /search/users to fill out the members of one group, and turns
 * the reply into GroupMember objects. buildBody puts the user ids of one slice into a "users"
 * array and returns the next start index. handleResponse reads "users" back, resolves each entry
 * together with the group id given at construction, and hands the list to the callback.
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMemberFillOutService extends APIService<GroupMember> {

    private String body;
    /**
     * Every member built in handleResponse is tied to this group; the reply supplies only user ids
     * and member fields.
     */
    private final String groupId;

    public GroupMemberFillOutService(String groupId) {
        this.groupId = groupId;
    }

    @Override
    public long buildBody(long startIndex, long count, List<GroupMember> groupMembers) throws JSONException {
        JSONObject object = new JSONObject();
        JSONArray array = new JSONArray();
        // With 3 members, startIndex 0 and count 10, count drops to 3, all three user ids are
        // sent, and 3 is returned as the next start index.
        if (startIndex + count > groupMembers.size()) {
            count = groupMembers.size() - startIndex;
        }
        for (long i = startIndex; i < startIndex + count; i++) {
            array.put(groupMembers.get((int) i).getUserId());
        }
        object.put("users", array);
        body = object.toString();
        return startIndex + count;
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        JSONObject jsonObject = response.getBody() == null ? null : new JSONObject(response.getBody());
        if (jsonObject == null) return;

        JSONArray jsonGroups = jsonObject.optJSONArray("users");
        // A reply without a "users" array returns quietly and the callback is not called.
        if (jsonGroups == null) return;

        List<GroupMember> groupMembers = new ArrayList<>();
        for (int i = 0; i < jsonGroups.length(); i++) {
            JSONObject jsonGroupMember = (JSONObject) jsonGroups.get(i);
            GroupMember groupMember = GroupMember.get(jsonGroupMember.optString("userId"), groupId);
            groupMember.setFromJson(jsonGroupMember);
            groupMembers.add(groupMember);
        }
        executeHandleResponseCallback(groupMembers);
    }

    @Override
    public String toString() {
        return "GroupMemberFillOutService{" +
                "} " + getUri();
    }

    @Override
    public String getUri() {
        return "/search/users";
    }

    /**
     * Replaces whatever buildBody last wrote; getBody returns it until the next buildBody call.
     */
    public void setBody(String body) {
        this.body = body;
    }
}
