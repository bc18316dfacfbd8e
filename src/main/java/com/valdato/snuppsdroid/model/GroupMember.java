/*
 * Describes one user's membership in one group: its type, creation time, approver, counts, and
 * lists of users and friends. One instance per user and group is cached under
 * "/users/{userId}/groups/{groupId}". A token, when given, is added to that URI as a query
 * parameter. readFromJson merges server JSON into the shared instance, and save PUTs only the
 * member type back to the same URI.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.Nullable;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupMember extends Owner {
    /**
     * Both lists keep their identity, because readFromJson clears and refills them in place, so
     * anyone holding a list sees the updates.
     */
    private ChangeModelList<User> users = new ChangeModelList<>();
    private ChangeModelList<User> friends = new ChangeModelList<>();
    private Long created;
    private String groupId;
    private User approver;
    private GroupMemberType memberType;
    private Long membersCount;
    private Integer invitationCount;
    private Integer newPostCount;

    /**
     * Optional token kept with the cached instance; getUri and save both include it.
     */
    private String token;

    public static String createUri(String userId, String groupId){
        return createUri(userId, groupId, null);
    }

    public static String createUri(String userId, String groupId, @Nullable String token){
        String resourceUri ="/users/" + userId +"/groups/" + groupId;

        return !StringUtil.isNullOrWhitespace(token) ? resourceUri + String.format("?token=%s", token) : resourceUri;
    }

    public static GroupMember get(String userId, String groupId){

        return get(userId, groupId, null);
    }
    public static GroupMember get(String userId, String groupId, @Nullable String token){

        String uriCacheKey = GroupMember.createUri(userId, groupId);

        GroupMember groupMember = (GroupMember) cacheManager.get(uriCacheKey);
        if(groupMember == null) {
            groupMember = new GroupMember();
            groupMember.setGroupId(groupId);
            groupMember.setUserId(userId);
            groupMember.token = token;

            cacheManager.put(groupMember, uriCacheKey);
        }
        // Only a non-blank token replaces the cached one, so a later call without a token keeps
        // it.
        if (!StringUtil.isNullOrWhitespace(token))
            groupMember.token = token;
        return groupMember;
    }

    /**
     * Uncached and without a group id; the group has to be set before the URI can be used.
     */
    public static GroupMember getNew(String userId){
        GroupMember groupMember = new GroupMember();
        groupMember.setUserId(userId);
        return groupMember;
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        // created changes only when the key is present.
        if (json.has("created"))
            setCreated(JsonUtil.jsonLong(json, "created"));

        // A missing "member" key gives an empty string, which matches no constant, so the member
        // type becomes null rather than keeping its old value.
        setMemberType(GroupMemberType.findByName(json.optString("member")));
        // These counts keep their earlier values when the keys are missing.
        setMembersCount(JsonUtil.jsonLong(json, "memberCount", getMembersCount()));
        setInvitationCount(JsonUtil.jsonInteger(json, "invitationCount", getInvitationCount()));
        setNewPostCount(JsonUtil.jsonInteger(json, "newPosts", getNewPostCount()));

        JSONArray userArray = json.optJSONArray("users");
        if(userArray != null){
            // Users and friends are replaced as a whole when their arrays are present and left as
            // they are when absent. Each entry resolves through the User cache, so these lists
            // share instances with every other holder of the same user.
            users.clear();
            List<User> newUsers = new ArrayList<>();
            for(int i = 0; i < userArray.length(); i++) {
                JSONObject user = userArray.getJSONObject(i);
                User newUser = User.get(user.optString("userId"));
                newUser.setFromJson(user);
                newUsers.add(newUser);
            }
            users.addAll(newUsers);
        }

        JSONArray friendsArray = json.optJSONArray("friends");
        if(friendsArray != null){
            friends.clear();
            List<User> newFriends = new ArrayList<>();
            for(int i = 0; i < friendsArray.length(); i++) {
                JSONObject user = friendsArray.getJSONObject(i);
                User newUser = User.get(user.optString("userId"));
                newUser.setFromJson(user);
                newFriends.add(newUser);
            }
            friends.addAll(newFriends);
        }

        JSONObject approverJson = json.optJSONObject("approver");
        if(approverJson != null){
            // The approver changes only when the JSON has an approver object.
            User approver = User.get(approverJson.optString("userId"));
            approver.setFromJson(approverJson);
            setApprover(approver);
        }

        authoritativeIf(true);
    }

    @Override
    public String getUri(){
        return GroupMember.createUri(userId, groupId, token);
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        try {
            JSONObject groupMemberJson = new JSONObject();
            // Sent under the same "member" key that readFromJson reads.
            groupMemberJson.put("member", getMemberType());

            // Unlike Group.save, this save URI includes the token.
            SaveRecord saveParams = new SaveRecord(createUri(userId, groupId, token), RestVerb.PUT, groupMemberJson.toString(), this, restListener);
            restApiManager.save(saveParams);

        } catch (JSONException e) {
            restListener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }


    public ChangeModelList<User> getUsers(){
        return users;
    }

    public ChangeModelList<User> getFriends(){
        return friends;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(long created) {
        this.created = created;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public User getApprover() {
        return approver;
    }

    public void setApprover(User approver) {
        this.approver = approver;
    }

    public GroupMemberType getMemberType() {
        return memberType;
    }

    public void setMemberType(GroupMemberType memberType) {
        this.memberType = memberType;
    }

    @Nullable
    public Long getMembersCount() {
        return membersCount;
    }

    public void setMembersCount(Long membersCount) {
        this.membersCount = membersCount;
    }

    public Integer getInvitationCount(){
        return invitationCount;
    }

    public void setInvitationCount(Integer invitationCount){
        this.invitationCount = invitationCount;
    }

    public Integer getNewPostCount(){
        return newPostCount;
    }

    public void setNewPostCount(Integer newPostCount){
        this.newPostCount = newPostCount;
    }
}
