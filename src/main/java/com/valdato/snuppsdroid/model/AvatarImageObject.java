/*
 * Represents a user's avatar image, addressed as /users/{userId}/avatar, or with /{avatarId}
 * appended when an id is known. get() caches one instance per user and avatar pair, while getNew
 * returns an uncached one. save uploads image data and, on success, stores the server's new
 * avatarId here and on the user's Profile, shows the uploaded bitmap and notifies refresh
 * listeners. refreshFormat works out from the User and Profile avatar ids whether an avatar exists
 * before handing over to the base class.
 */
package com.valdato.snuppsdroid.model;

import android.text.TextUtils;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.media.ImageData;

import org.json.JSONException;
import org.json.JSONObject;

public class AvatarImageObject extends BaseImageObject {

    private String userId;
    private String avatarId;
    private Boolean hasAvatar;

    /**
     * Example: ("u1", null) gives "/users/u1/avatar" and ("u1", "a9") gives "/users/u1/avatar/a9".
     */
    public static String createUri(String userId, String avatarId) {
        if (avatarId == null) {
            return String.format("/users/%s/avatar", userId);
        } else {
            return String.format("/users/%s/avatar/%s", userId, avatarId);
        }
    }

    public static AvatarImageObject get(String userId, String avatarId) {
        AvatarImageObject model = (AvatarImageObject) cacheManager.get(createUri(userId, avatarId));
        if (model == null) {
            model = new AvatarImageObject();
            model.setUserId(userId);
            model.setAvatarId(avatarId);
            cacheManager.put(model);
        }
        return model;
    }

    /**
     * Not registered in cacheManager, so each call returns a separate object.
     */
    public static AvatarImageObject getNew(String userId, String avatarId) {
        AvatarImageObject model = new AvatarImageObject();
        model.setUserId(userId);
        model.setAvatarId(avatarId);
        return model;
    }

    /**
     * Stays null, and so counts as false, until refreshFormat or a successful save sets it.
     */
    public boolean hasAvatar() {
        return hasAvatar != null && hasAvatar;
    }

    /**
     * isCreate picks both path and verb: a create POSTs to the id-less path "/users/{id}/avatar",
     * and an update PUTs to the path that includes avatarId.
     */
    public void save(final ImageData imageData, final boolean isCreate, final RestListener listener) {
        SaveRecord saveRecord = new SaveRecord(getUri(isCreate), isCreate ? RestVerb.POST : RestVerb.PUT, null, this, new RestListener() {
            public void onSuccess(UpdateRecord updateRecord) {
                // Set before parsing, so it stays true even when the response fails to parse.
                hasAvatar = Boolean.TRUE;
                try {
                    // On a parse error the listener gets onFailure and nothing below runs.
                    JSONObject jsonObject = updateRecord.getResponse().toJson();
                    // optString returns "" when the response has no avatarId.
                    setAvatarId(jsonObject.optString("avatarId"));

                    Profile profile = Profile.get(getUserId());
                    // only the profile is updated
                    profile.setAvatarId(getAvatarId());
                } catch (JSONException e) {
                    if (listener != null) {
                        listener.onFailure(new UpdateRecord(new RestResponse(e)));
                    }
                    return;
                }

                // Drops the previous image and its cache, shows the uploaded display bitmap at
                // once and resets the last-refreshed time to zero before listeners are told.
                setBaseImage(null);
                clearImageCache();
                setImage(imageData.getDisplaySizeBitmap());
                setLastRefreshed(0l);
                dispatchToRefreshListeners();

                if (listener != null) {
                    listener.onSuccess(updateRecord);
                }
            }

            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) {
                    listener.onFailure(updateRecord);
                }
            }
        });

        // The upload's outcome arrives through the wrapping listener above, which forwards it to
        // the caller's listener when one was given.
        restApiManager.uploadImage(saveRecord, imageData.getBlob());
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUri() {
        return createUri(userId, avatarId);
    }

    /**
     * When true, avatarId is ignored and the id-less path is returned.
     */
    private String getUri(boolean pickArbitrary) {
        if (pickArbitrary) {
            return String.format("/users/%s/avatar", userId);
        } else {
            return getUri();
        }
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    protected void refreshFormat(int format) {
        // if both User and Profile have avatar ids, force BaseImageObject to refresh profile
        User user = User.get(userId);
        Profile profile = Profile.get(userId);

        // If neither User nor Profile has an id, hasAvatar becomes false, avatarId keeps its value
        // and the base refresh is skipped. When both have ids, the Profile's id wins because it is
        // assigned second.
        hasAvatar = !TextUtils.isEmpty(user.getAvatarId()) || !TextUtils.isEmpty(profile.getAvatarId());
        if (hasAvatar) {
            if (!TextUtils.isEmpty(user.getAvatarId())) {
                avatarId = user.getAvatarId();
            }
            if (!TextUtils.isEmpty(profile.getAvatarId())) {
                avatarId = profile.getAvatarId();
            }
            super.refreshFormat(format);
        }
    }

}
