/*
 * Models a single post in a group, cached by group id and post id. readFromJson merges partial
 * JSON: a missing key keeps the current value. Nested item, snuppdate, shelf, user, wows, comments
 * and the poster are resolved through their own caches, and the post registers itself as a
 * listener on the shared content, shared user and poster. Through onRefresh, a change in any of
 * these is passed on to this post's own listeners. save creates a post with POST when there is no
 * postId, and otherwise sends only the pinned flag with PUT. canPinPost, canUnPinPost and
 * getGroupPostAction work out from the viewer's and the poster's member types which menu actions a
 * post offers.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupPost extends Owner implements Base57Model, RefreshListener, SocialTopicModel {
    private String groupId;
    private String postId;
    @NotNull
    private String text = "";
    private Long created;
    private Long displayCreated;
    /**
     * Read from "isBare". A bare post can never be pinned, see canPinPost.
     */
    private boolean isBare = false;
    private boolean isPinned = false;
    private GroupPostType postType;
    private GroupMember poster;
    /**
     * The content a post shares: an Item, a Snuppdate or a Shelf once read from JSON. It stays
     * null for a plain text post.
     */
    private GroupShareable groupShareableModel;
    private User sharedUser;
    private ContentStatusType contentStatusType;

    public static String createUri(String groupId, String postId) {
        return "/groups/" + groupId + "/posts/" + postId;
    }

    public static GroupPost get(String groupId, String postId) {
        // The cache key is the post URI with its parameters stripped.
        String uri = UriUtil.uriParamsStripped(createUri(groupId, postId));
        GroupPost groupPost = (GroupPost) cacheManager.get(uri);
        if (groupPost == null) {
            groupPost = new GroupPost();
            groupPost.setGroupId(groupId);
            groupPost.setPostId(postId);
            cacheManager.put(groupPost);
        }

        return groupPost;
    }

    /**
     * Not cached and has no postId, so save on it builds a POST to the group's posts collection.
     */
    public static GroupPost getNew(String groupId) {
        GroupPost groupPost = new GroupPost();
        groupPost.setGroupId(groupId);
        return groupPost;
    }

    @Override
    public void onRefresh(Model model) {
        dispatchToRefreshListeners();
    }

    @Override
    public String getUri() {
        return createUri(getGroupId(), getPostId());
    }

    public String createNewUri() {
        return "/groups/" + getGroupId() + "/posts/";
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);

        // optString with the current value as fallback keeps the ids when the JSON leaves them
        // out.
        setGroupId(jsonObject.optString("groupId", getGroupId()));
        setPostId(jsonObject.optString("postId", getPostId()));

        if (jsonObject.has("type")) {
            // findByName returns null for an unknown name, so an unknown "type" clears postType.
            setGroupPostType(GroupPostType.findByName(jsonObject.optString("type")));
        }

        setText(jsonObject.optString("text", getText()));

        if (jsonObject.has("created")) {
            setCreated(JsonUtil.jsonLong(jsonObject, "created"));
        }

        if (jsonObject.has("displayCreated")) {
            setDisplayCreated(JsonUtil.jsonLong(jsonObject, "displayCreated"));
        }

        JSONObject group = jsonObject.optJSONObject("group");
        // The group JSON is merged into the cached Group for this post's group id, which was
        // already updated from the JSON above.
        if(group != null){
            String groupId = getGroupId();
            Group parentGroup = Group.get(groupId);
            parentGroup.setFromJson(group);
        }

        if (jsonObject.has("contentStatus")) {
            setContentStatusType(ContentStatusType.findByName(jsonObject.optString("contentStatus")));
        }

        setBared(jsonObject.optBoolean("isBare", isBare));
        setPinned(jsonObject.optBoolean("isPinned", isPinned()));
        // Group Shared Item
        JSONObject item = jsonObject.optJSONObject("item");
        // If the JSON holds more than one of item, snuppdate and shelf, each assigns
        // groupShareableModel in turn, so shelf wins over snuppdate and snuppdate over item.
        if(item != null){
            Item sharedItem = Item.get(item.optString("userId"), item.optString("itemId"));
            sharedItem.setFromJson(item);
            sharedItem.addListener(this);

            groupShareableModel = sharedItem;
        }
        // Group Shared Item Update
        JSONObject snuppdate = jsonObject.optJSONObject("snuppdate");
        if(snuppdate != null){
            Snuppdate sharedItemUpdate = Snuppdate.get(snuppdate.optString("userId"), snuppdate.optString("snuppdateId"));
            sharedItemUpdate.setFromJson(snuppdate);
            sharedItemUpdate.addListener(this);

            groupShareableModel = sharedItemUpdate;
        }
        // Group Shared Shelf
        JSONObject shelf = jsonObject.optJSONObject("shelf");
        if(shelf != null){
            Shelf sharedShelf = Shelf.get(shelf.optString("userId"), shelf.optString("shelfId"));
            sharedShelf.setFromJson(shelf);
            sharedShelf.addListener(this);

            groupShareableModel = sharedShelf;
        }

        // Group Shared User
        JSONObject userJson = jsonObject.optJSONObject("user");

        if (userJson != null) {
            setSharedUser(User.get(userJson.optString("userId")));
            getSharedUser().setFromJson(userJson);
            getSharedUser().addListener(this);
        }
        // Group Post Wows
        if (jsonObject.has("wowsCount")){
            Wows wows = Wows.get(this);
            wows.setFromJson(jsonObject);
        }
        // Group Post Comments
        if (jsonObject.has("commentsCount")){
            Comments comments = Comments.get(this);
            comments.setFromJson(jsonObject);
        }

        // The poster is the group member for the user id that the superclass read, in this post's
        // group.
        setPoster(GroupMember.get(getUserId(), getGroupId()));
        getPoster().addListener(this);

        // Marked authoritative after every read, whichever keys were present.
        authoritativeIf(true);
    }


    @Override
    public void save(RestListener restListener) {
        // super.save runs before the request record is built and sent.
        super.save(restListener);

        try {
            SaveRecord saveRecord;

            // With a postId the post already exists, and only isPinned is sent. Without one, the
            // full body from getPostJsonObject is posted to the collection URI.
            if (getPostId() != null) {
                saveRecord = getUpdatePostRecord(restListener);
            } else {
                saveRecord = getCreateNewPostRecord(restListener);
            }
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            // restListener is called here without a null check, so it must be non-null whenever
            // building the JSON fails.
            restListener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Override
    public void delete(final RestListener listener) {
        // Wraps the listener so callers may pass null.
        super.delete(new RestListener() {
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

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    @NotNull
    public String getText() {
        return text;
    }

    public void setText(@NotNull String text) {
        this.text = text;
    }

    public Long getCreated() {
        return created;
    }

    public void setCreated(Long created) {
        this.created = created;
    }

    public Long getDisplayCreated() {
        return displayCreated;
    }

    public void setDisplayCreated(Long displayCreated) {
        this.displayCreated = displayCreated;
    }

    public GroupPostType getGroupPostType() {
        return postType;
    }

    public void setGroupPostType(GroupPostType groupPostType) {
        this.postType = groupPostType;
    }

    public ContentStatusType getContentStatusType() {
        return contentStatusType;
    }

    public void setContentStatusType(ContentStatusType contentStatusType) {
        this.contentStatusType = contentStatusType;
    }

    public GroupShareable getGroupShareableModel() {
        return groupShareableModel;
    }

    public void setGroupShareableModel(GroupShareable model) {
        this.groupShareableModel = model;
    }

    public Boolean getBared() {
        return isBare;
    }

    public void setBared(Boolean bared) {
        isBare = bared;
    }

    public boolean isPinned() {
        return isPinned;
    }

    public void setPinned(boolean isPinned) {
        this.isPinned = isPinned;
    }

    public JSONObject getPostJsonObject() throws JSONException {
        JSONObject postObj = new JSONObject();
        // With no shared content the body is a text post. Otherwise it starts from the content's
        // own post JSON and takes its type from the shareable type. Text is added in both cases.
        if (groupShareableModel == null) {
            postObj.put("type", GroupPostType.NEW_TEXT_POST);
        } else {
            postObj = groupShareableModel.getPostJson();
            postObj.put("type", groupShareableModel.getShareableType().getPostType());
        }
        postObj.put("text", getText());

        return postObj;
    }

    private SaveRecord getCreateNewPostRecord(RestListener restListener) throws JSONException {
        JSONObject jsonObject = getPostJsonObject();

        return new SaveRecord(createNewUri(), RestVerb.POST, jsonObject.toString(), this, restListener);
    }

    private SaveRecord getUpdatePostRecord(RestListener restListener) throws JSONException {
        JSONObject postJsonObject = new JSONObject();
        postJsonObject.put("isPinned", isPinned());
        return new SaveRecord(createUri(getGroupId(), getPostId()), RestVerb.PUT, postJsonObject.toString(), this, restListener);
    }

    public void report(String feedback, RestListener listener) {
        restApiManager.sendFeedback(feedback, this, listener);
    }

    public User getSharedUser() {
        return this.sharedUser;
    }

    public void setSharedUser(User sharedUser) {
        this.sharedUser = sharedUser;
    }

    public GroupMember getPoster() {
        return poster;
    }

    public void setPoster(GroupMember poster) {
        this.poster = poster;
    }

    @Nullable
    public User getShareableOwner() {
        // Each cast relies on the shared content matching postType. A text post returns null.
        switch (postType) {
            case NEW_ITEM_POST:
                return ((Item) getGroupShareableModel()).getUser();
            case NEW_SNUPPDATE_POST:
                return ((Snuppdate) getGroupShareableModel()).getUser();
            case NEW_SHELF_POST:
                return ((Shelf) getGroupShareableModel()).getUser();
        }
        return null;
    }

    public boolean canPinPost() {
        // Bare posts, already pinned posts and posts with empty text are never pinnable.
        if (getBared() || isPinned() || getText() == null || getText().isEmpty()) {
            return false;
        }

        // The viewer's membership in this group, taken from the GroupMember cache.
        GroupMember me = GroupMember.get(User.getMe().getUserId(), groupId);

        // No pinning while either member record is partial.
        if (me.isPartial() || getPoster().isPartial()) {
            return false;
        }

        // Only the viewer's own post can be pinned, and only if GroupPermissionUtil lets the
        // viewer manage the group. An admin's own text post passes. Another member's post does
        // not.
        if (getUser().isMe() && GroupPermissionUtil.canManageGroup(me)) {
            return true;
        }
        return false;
    }

    public boolean canUnPinPost() {
        GroupMember me = GroupMember.get(User.getMe().getUserId(), groupId);

        if (me.isPartial() || getPoster().isPartial()) {
            return false;
        }

        GroupMemberType meMemberType = me.getMemberType();
        GroupMemberType posterMemeberType = getPoster().getMemberType();

        // An owner may unpin any pinned post. Nobody else may unpin an owner's post. An admin may
        // unpin another admin's pinned post. Everything else, such as an admin looking at a plain
        // member's pinned post, gives false.
        if (meMemberType == GroupMemberType.OWNER) {
            return isPinned();
        }

        if (posterMemeberType == GroupMemberType.OWNER) {
            return false;
        }

        if (meMemberType == GroupMemberType.ADMIN && posterMemeberType == GroupMemberType.ADMIN) {
            return isPinned();
        }

        return false;
    }

    public GroupPostAction[] getGroupPostAction() {
        GroupMember me = GroupMember.get(User.getMe().getUserId(), groupId);

        // On the viewer's own post, delete and cancel are always offered. Pin or unpin is added
        // first when the viewer can manage the group and one of them applies.
        if (getUser().isMe()) {
            if (getPoster().isPartial() || me.isPartial()) {
                return new GroupPostAction[]{ GroupPostAction.DELETE_POST, GroupPostAction.CANCEL};
            }

            if (GroupPermissionUtil.canManageGroup(me)) {
                if (canPinPost()) {
                    return new GroupPostAction[]{ GroupPostAction.PIN_POST, GroupPostAction.DELETE_POST, GroupPostAction.CANCEL};
                } else if (canUnPinPost()) {
                    return new GroupPostAction[]{ GroupPostAction.UNPIN_POST, GroupPostAction.DELETE_POST, GroupPostAction.CANCEL};
                }
            }

            return new GroupPostAction[]{ GroupPostAction.DELETE_POST, GroupPostAction.CANCEL};
        } else {
            // On someone else's post there are no actions when a record is partial, when the
            // poster is the owner, or when the viewer is neither admin nor owner, as the last
            // return shows.
            if (getPoster().isPartial() || me.isPartial()) {
                return new GroupPostAction[0];
            }

            if(getPoster().getMemberType() == GroupMemberType.OWNER){
                return new GroupPostAction[0];
            }
            if (me.getMemberType() == GroupMemberType.ADMIN || me.getMemberType() == GroupMemberType.OWNER) {
                // A poster who is not a member gets USER, VIEW_PROFILE, REPORT_POST, DELETE_POST
                // and CANCEL, in enum order.
                if (!GroupPermissionUtil.isMember(getPoster().getMemberType())) {
                    // Owner or Admin and Poster not member
                    List<GroupPostAction> groupPostActions = new ArrayList<>(Arrays.asList(GroupPostAction.values()));
                    groupPostActions.remove(GroupPostAction.REMOVE_ADMIN);
                    groupPostActions.remove(GroupPostAction.REMOVE_MEMBER);
                    groupPostActions.remove(GroupPostAction.PIN_POST);
                    groupPostActions.remove(GroupPostAction.UNPIN_POST);
                    return groupPostActions.toArray(new GroupPostAction[groupPostActions.size()]);
                }

                // A non-admin member poster additionally keeps REMOVE_MEMBER.
                if (getPoster().getMemberType() != GroupMemberType.ADMIN) {
                    // Owner or Admin and Poster a member other than admin
                    List<GroupPostAction> groupPostActions = new ArrayList<>(Arrays.asList(GroupPostAction.values()));
                    groupPostActions.remove(GroupPostAction.REMOVE_ADMIN);
                    groupPostActions.remove(GroupPostAction.PIN_POST);
                    groupPostActions.remove(GroupPostAction.UNPIN_POST);
                    return groupPostActions.toArray(new GroupPostAction[groupPostActions.size()]);
                }

                // An admin poster keeps every action except those dropped below. canPinPost is
                // true only for the viewer's own posts, so here it comes down to canUnPinPost:
                // UNPIN_POST stays if the viewer may unpin the post, and otherwise both pin
                // actions are dropped.
                List<GroupPostAction> groupPostActions = new ArrayList<>(Arrays.asList(GroupPostAction.values()));
                if(canPinPost()) {
                    groupPostActions.remove(GroupPostAction.UNPIN_POST);
                }else if(canUnPinPost()) {
                    groupPostActions.remove(GroupPostAction.PIN_POST);
                } else {
                    groupPostActions.remove(GroupPostAction.PIN_POST);
                    groupPostActions.remove(GroupPostAction.UNPIN_POST);
                }

                return groupPostActions.toArray(new GroupPostAction[groupPostActions.size()]);
            }

        }


        return new GroupPostAction[0];
    }

    @Override
    public String getBase57Id() {
        // Requires the poster, which readFromJson sets, because its user id is part of the id.
        return Base57ResourceMapper.getId(Base57ResourceType.POST, getPostId(), getPoster().getUserId());
    }

    @Override
    public String getSocialTopicApiPath() {
        return getUri();
    }

    @Override
    public String getSocialTopicOwnerId() {
        return getGroupId();
    }

    @Override
    public String getSocialTopicId() {
        return getPostId();
    }

    @Override
    public SocialTopicType getSocialTopicType() {
        return SocialTopicType.POST;
    }

    @Override
    public Wows getWows() {
        // Wows and comments are looked up in their caches on each call, keyed by this post.
        return Wows.get(this);
    }

    @Override
    public Comments getComments() {
        return Comments.get(this);
    }
}
