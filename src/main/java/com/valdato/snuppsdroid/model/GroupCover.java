/*
 * Models a group's cover image, cached per "/groups/{groupId}/cover/{coverId}" with an optional
 * token query parameter. get shares one instance per group and cover, and getNew makes an uncached
 * one for a cover not yet uploaded. save uploads the image data and, once the server reports
 * success, shows the display-size bitmap locally before passing the result on.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.ImageData;
import com.valdato.snuppsdroid.util.StringUtil;

import org.jetbrains.annotations.Nullable;
import org.json.JSONException;
import org.json.JSONObject;

public class GroupCover extends BaseImageObject {
    private String groupId;
    private String coverId;

    private String token;

    public static String createUri(String groupId, String coverId){
        return createUri(groupId, coverId, null);
    }

    public static String createUri(String groupId, String coverId, @Nullable String token){
        String resourceUri = "/groups/" + groupId + "/cover/" + coverId;

        // The token is added only when it is not null or whitespace, so ("g1", "c1", "t") gives
        // "/groups/g1/cover/c1?token=t".
        return !StringUtil.isNullOrWhitespace(token) ? resourceUri + String.format("?token=%s", token) : resourceUri;
    }

    public static GroupCover get(String groupId, String coverId){
        return get(groupId, coverId, null);
    }

    public static GroupCover get(String groupId, String coverId, @Nullable String token){
        // As in Group, the token is left out of the cache key, and a token given here replaces
        // the cached one.
        String uri = GroupCover.createUri(groupId, coverId);

        GroupCover cover = (GroupCover) cacheManager.get(uri);
        if(cover == null) {
            cover = new GroupCover();
            cover.setGroupId(groupId);
            cover.setCoverId(coverId);
            cover.token = token;

            cacheManager.put(cover, uri);
        }
        if (token != null) cover.token = token;

        return cover;
    }

    public static GroupCover getNew(String groupId){
        GroupCover cover = new GroupCover();
        cover.setGroupId(groupId);
        return cover;
    }

    @Override
    public String getUri(){
        return GroupCover.createUri(groupId, coverId, token);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        
        // optString returns an empty string for a missing key, so unlike in Group these fields are
        // overwritten rather than kept when absent.
        setGroupId(json.optString("groupId"));
        setCoverId(json.optString("coverId"));
    }

    public String getNewUri() {
        // Collection URI that new covers are POSTed to before any cover id exists.
        return "/groups/" + groupId + "/cover/";
    }

    public void save(ImageData imageData, RestListener restListener) {
        // A null coverId means a new cover, sent as a POST to getNewUri. Otherwise a PUT goes to
        // getUri, which carries the token.
        RestVerb restVerb = coverId == null ? RestVerb.POST : RestVerb.PUT;
        SaveRecord saveParams = new SaveRecord(coverId == null ? getNewUri() : getUri(), restVerb, null, this, new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The local image is set only after success, and the caller's listener, which may
                // be null, runs after that.
                setImage(imageData.getDisplaySizeBitmap());
                if(restListener != null)
                    restListener.onSuccess(updateRecord);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if(restListener != null)
                    restListener.onFailure(updateRecord);
            }
        });
        restApiManager.uploadImage(saveParams, imageData.getBlob());
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getCoverId() {
        return coverId;
    }

    public void setCoverId(String coverId) {
        this.coverId = coverId;
    }

    @Override
    public void refreshImageAssured(RefreshAssuredListener refreshListener) {
        // With no positive refresh size nothing is requested and the listener is not called.
        if(mRefreshSize > 0) {
            restApiManager.requestImageResource(this, getUriForFormat(mRefreshSize), getDefaultImageResourceId(), refreshListener);
        }
    }

}
