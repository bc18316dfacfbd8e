/*
 * Represents one group: its title, description, interest, privacy, closed and official flags, plus
 * the token used in its URI. Instances are shared through the cache keyed by "/groups/{groupId}",
 * so get returns the same object for the same id, while getNew makes an uncached one for a group
 * not yet saved. readFromJson merges server JSON into that shared object and keeps current values
 * for missing keys. save sends the editable fields back, choosing POST or PUT by whether a group
 * id exists.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Group extends ModelObject implements Base57Model, RefreshListener {

    private String groupId;
    private String title;
    private String description;
    private Interest interest;
    /**
     * These are the defaults for a new group, and readFromJson keeps them when the server omits
     * "public", "closed" or "official".
     */
    private boolean privacyPublic = true;
    private String coverId;
    private boolean closed = false;
    private boolean official = false;

    /**
     * Optional access token that getUri appends as a query parameter; it is not part of the cache
     * key or of the save URI.
     */
    private String token;

    public static String createUri(String groupId) {
        return createUri(groupId, null);
    }

    /**
     * A null or empty groupId gives the collection URI "/groups". A token that is not null or
     * whitespace is appended, so ("g1", "t") gives "/groups/g1?token=t".
     */
    public static String createUri(String groupId, @Nullable String token) {
        String resourceUri;
        if (StringUtil.isNotNullNotEmpty(groupId)) resourceUri = "/groups/" + groupId;
        else resourceUri = "/groups";

        return !StringUtil.isNullOrWhitespace(token) ? resourceUri + String.format("?token=%s", token) : resourceUri;
    }

    public static Group get(String groupId) {
        return get(groupId, null);
    }

    public static Group get(String groupId, @Nullable String token) {
        // The cache key is built without the token; a token given here replaces the one the
        // cached group holds.
        String resourceUri = createUri(groupId);

        Group group = (Group) cacheManager.get(resourceUri);
        if (group == null) {
            group = new Group();
            group.setGroupId(groupId);
            group.token = token;
            cacheManager.put(group, resourceUri);
        }
        // Any non-null token replaces the cached one, even a blank one, which getUri then leaves
        // out because createUri ignores whitespace tokens.
        if (token != null) group.token = token;

        return group;
    }

    public static Group getNew() {
        return new Group();
    }

    @Override
    public String getUri() {
        return Group.createUri(getGroupId(), token);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Each optString and jsonBoolean call falls back to the field's current value, so keys
        // missing from the JSON leave those fields unchanged.
        setGroupId(json.optString("groupId", groupId));
        setTitle(json.optString("title", title));
        setDescription(json.optString("description", description));
        setPrivacyPublic(JsonUtil.jsonBoolean(json, "public", getPrivacyPublic()));
        setClosed(JsonUtil.jsonBoolean(json, "closed", closed));
        setOfficial(JsonUtil.jsonBoolean(json, "official", official));
        setCoverId(json.optString("coverId", coverId));

        JSONObject jsonInterest = json.optJSONObject("interest");
        if (jsonInterest != null) {
            Interest interest = Interest.get(jsonInterest.optString("interestId"));
            // The cached interest's title is read before setFromJson can overwrite it, and a
            // non-blank earlier title is put back afterwards.
            String interestTitle = interest.getTitle();
            interest.setFromJson(jsonInterest);

            if (!StringUtil.isNullOrWhitespace(interestTitle)) interest.setTitle(interestTitle);

            setInterest(interest);
        }

        authoritativeIf(true);
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        try {
            JSONObject groupJson = new JSONObject();
            groupJson.put("title", getTitle());
            groupJson.put("description", getDescription());
            groupJson.put("closed", getClosed());
            groupJson.put("public", getPrivacyPublic());
            groupJson.put("interestId", getInterest() == null? "":getInterest().getInterestId());
            // A null groupId marks a new group: createUri(null) gives "/groups" and the verb is
            // POST. Otherwise a PUT goes to "/groups/{groupId}" without the token.
            SaveRecord saveParams = new SaveRecord(createUri(groupId), groupId == null? RestVerb.POST:RestVerb.PUT, groupJson.toString(), this, restListener);
            restApiManager.save(saveParams);

        } catch (JSONException e) {
            // Errors while building the JSON reach the caller through the same listener as a
            // failed request rather than being thrown.
            restListener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Override
    public void onRefresh(Model model) {
        // Any refresh it is told about is passed on to this group's own refresh listeners,
        // whatever model sent it.
        dispatchToRefreshListeners();
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Nullable public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    @Nullable public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public Boolean getPrivacyPublic() {
        return privacyPublic;
    }

    public void setPrivacyPublic(Boolean privacyPublic) {
        this.privacyPublic = privacyPublic;
    }

    public Boolean getClosed() {
        return closed;
    }

    public void setClosed(Boolean closed) {
        this.closed = closed;
    }

    public Boolean getOfficial() {
        return official;
    }

    public void setOfficial(Boolean official) {
        this.official = official;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    public GroupMember getGroupMember() {
        // Returns the cached membership of the user given by User.getMe() in this group, the same
        // instance GroupMember.get returns for that user and group id.
        return GroupMember.get(User.getMe().getUserId(), groupId);
    }

    public Interest getInterest() {
        return interest;
    }

    public void setInterest(Interest interest) {
        this.interest = interest;
    }

    public GroupType getGroupType(){
        // A closed public group is PROTECTED, an open public one is PUBLIC, and any non-public
        // group is PRIVATE whether closed or not.
        if(getClosed()){
            if(getPrivacyPublic())return GroupType.PROTECTED;
            else return GroupType.PRIVATE;
        }else{
            if(getPrivacyPublic())return GroupType.PUBLIC;
            else return GroupType.PRIVATE;
        }
    }

    @Override
    public String getBase57Id() {
        return Base57ResourceMapper.getId(Base57ResourceType.GROUP, getGroupId(), null);
    }

}
