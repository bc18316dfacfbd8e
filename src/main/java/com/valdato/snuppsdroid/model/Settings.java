/*
 * Holds one user's account settings and syncs them with /users/{userId}/settings: default currency
 * and locale, notification switches, privacy and camera-roll flags, a pending password change and
 * a default selling location. get hands out one cached instance per user id and registers that
 * user's User object as a listener. readFromJson overlays server fields onto the current values,
 * and save sends the whole set back as a PUT through restApiManager. Each JSON key appears both in
 * readFromJson and in save, and several keys differ from the field names, so the two lists must
 * stay in step.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Class to describe settings for a given user.
 */
public class Settings extends Owner {
    /**
     * Plain concatenation, so for example userId "42" gives "/users/42/settings", and a null id
     * becomes the text "null".
     */
    public static String createUri(String userId) {
        return "/users/" + userId + "/settings";
    }

    public static Settings get(String userId) {
        Settings aReturn = null;

        // A null id skips the lookup, so every call with null creates and caches a fresh instance
        // whose userId is null.
        if (userId != null) {
            aReturn = (Settings) cacheManager.get(createUri(userId));
        }

        if (aReturn == null) {
            aReturn = new Settings();
            aReturn.setUserId(userId);
            // Only a newly built instance is cached and wired to its User listener, so repeated
            // gets for one id register the listener once.
            cacheManager.put(aReturn);

            aReturn.addListener(User.get(userId));
        }

        return aReturn;
    }

    public static Settings getMine() {
        // The session is dereferenced directly, so getSession() has to return a session before
        // this is called.
        String userId = restApiManager.getSession().getUserId();
        return get(userId);
    }

    /**
     * Currency and locale are plain strings as read from and sent to the server. getCreateJSON and
     * save send the device locale's language tag whenever defaultLocale is null.
     */
    private String defaultCurrency;
    private String defaultLocale;
    /**
     * Boxed Booleans start as null, and org.json putOpt skips null values, so save leaves out any
     * switch never read or set.
     */
    private Boolean notifyLikedComment;
    /**
     * Read and sent under the key "notifyMention", through getNotifyMention and setNotifyMention.
     */
    private Boolean notifyMentionComment;
    private Boolean notifyNewWow;
    /**
     * Read and sent under the key "notifyNewFollower".
     */
    private Boolean notifyNewWatcher;
    private Boolean notifyTaggedInSnuppdate;
    private Boolean notifyNewFriendJoin;
    private Boolean notifyNewShelfOfFollowing;
    private Boolean notifyNewProfileFollower;
    private Boolean notifyGeneralMessage;
    private Boolean notifyNewUserFollowRequest;
    private Boolean notifyNewUserFollowRequestAcceptance;
    private Boolean notifyNewComment;
    /**
     * Primitive, so it starts false rather than null, and save therefore always includes
     * "notifyAlsoCommented".
     */
    private boolean notifyAlsoComment;
    private Boolean notifyNewThreadMessage;
    private Boolean notifyNewInterestPost;
    private Boolean notifyNewPost;
	private Boolean notifyNewPostOwned;
	private Boolean notifyNewPostByFollowing;
    /**
     * Read and sent under "notifyNewGroupTrending"; notifyJoinRequests below uses
     * "notifyNewGroupJoinRequest".
     */
    private Boolean notifyTrending;
    private Boolean notifyJoinRequests;
    private Boolean notifyNewGroupMember;
    private Boolean notifyNewGroupMemberAcceptance;
    private Boolean protectedUser;
    private Boolean storeImagesInCameraRoll;
    /**
     * Both password fields are cleared by every readFromJson, so a change has to be set and saved
     * before the next server read. getCreateJSON sends only password, while save sends both.
     */
    private String oldPassword;
    private String password;
    /**
     * Replaced only when a response contains "defaultSellingLocation"; save sends its toJSON form,
     * or omits it when null.
     */
    private Location defaultSellingLocation;

    @Override
    public String getUri() {
        return createUri(userId);
    }

    @Override
    public void readFromJson(JSONObject currentSettings) throws JSONException {
        // The base class reads its own fields first; the rest overlays this object's current
        // values.
        super.readFromJson(currentSettings);

        // Cleared directly rather than through the setters, so no ifChangingValue call is made for
        // them.
        this.oldPassword = null;
        this.password = null;

        // optString returns the fallback when the key is missing or null, so a partial response
        // keeps the current currency. Each jsonBoolean call below is likewise handed the current
        // getter value as its third argument.
        setDefaultCurrency(currentSettings.optString("defaultCurrency", this.getDefaultCurrency()));
        setNotifyLikedComment(JsonUtil.jsonBoolean(currentSettings, "notifyLikedComment", getNotifyLikedComment()));
        setNotifyMention(JsonUtil.jsonBoolean(currentSettings, "notifyMention", getNotifyMention()));
        setNotifyNewWow(JsonUtil.jsonBoolean(currentSettings, "notifyNewWow", getNotifyNewWow()));
        // The key "notifyNewFollower" feeds notifyNewWatcher, and save writes the same key, so a
        // rename must touch both places.
        setNotifyNewWatcher(JsonUtil.jsonBoolean(currentSettings, "notifyNewFollower", getNotifyNewWatcher()));
        setNotifyNewShelfOfFollowing(JsonUtil.jsonBoolean(currentSettings, "notifyNewShelfOfFollowing", getNotifyNewShelfOfFollowing()));
        setNotifyNewComment(JsonUtil.jsonBoolean(currentSettings, "notifyNewComment", getNotifyNewComment()));
        // The server key is "notifyAlsoCommented", and this setter takes a primitive boolean.
        setNotifyAlsoComment(JsonUtil.jsonBoolean(currentSettings, "notifyAlsoCommented", getNotifyAlsoComment()));
        setNotifyNewProfileFollower(JsonUtil.jsonBoolean(currentSettings, "notifyNewProfileFollower", getNotifyNewProfileFollower()));
        setNotifyGeneralMessage(JsonUtil.jsonBoolean(currentSettings, "notifyGeneralMessage", getNotifyGeneralMessage()));
        setNotifyNewUserFollowRequest(JsonUtil.jsonBoolean(currentSettings, "notifyNewUserFollowRequest", getNotifyNewUserFollowRequest()));
        setNotifyNewUserFollowRequestAcceptance(JsonUtil.jsonBoolean(currentSettings, "notifyNewUserFollowRequestAcceptance", getNotifyNewUserFollowRequestAcceptance()));
        setNotifyNewFriendJoin(JsonUtil.jsonBoolean(currentSettings, "notifyNewFriendJoin", getNotifyNewFriendJoin()));
        setNotifyTaggedInSnuppdate(JsonUtil.jsonBoolean(currentSettings, "notifyTaggedInSnuppdate", getNotifyTaggedInSnuppdate()));
        setNotifyNewThreadMessage(JsonUtil.jsonBoolean(currentSettings, "notifyNewThreadMessage", getNotifyNewThreadMessage()));
        setNotifyNewInterestPost(JsonUtil.jsonBoolean(currentSettings, "notifyNewInterestPost", getNotifyNewInterestPost()));
        setNotifyNewPost(JsonUtil.jsonBoolean(currentSettings, "notifyNewPost", getNotifyNewPost()));
		setNotifyNewPostOwned(JsonUtil.jsonBoolean(currentSettings, "notifyNewPostOwned", getNotifyNewPostOwned()));
		setNotifyNewPostByFollowing(JsonUtil.jsonBoolean(currentSettings, "notifyNewPostByFollowing", getNotifyNewPostByFollowing()));
        // Group switches use different key names: "notifyNewGroupTrending" fills notifyTrending,
        // and "notifyNewGroupJoinRequest" fills notifyJoinRequests.
        setNotifyTrending(JsonUtil.jsonBoolean(currentSettings, "notifyNewGroupTrending", getNotifyTrending()));
        setNotifyJoinRequests(JsonUtil.jsonBoolean(currentSettings, "notifyNewGroupJoinRequest", getNotifyJoinRequests()));
        setNotifyNewGroupMember(JsonUtil.jsonBoolean(currentSettings, "notifyNewGroupMember", getNotifyNewGroupMember()));
        setNotifyNewGroupMemberAcceptance(JsonUtil.jsonBoolean(currentSettings, "notifyNewGroupMemberAcceptance", getNotifyNewGroupMemberAcceptance()));
        // Like currency, the locale keeps its current value when the key is missing or null.
        this.setDefaultLocale(currentSettings.optString("defaultLocale", this.getDefaultLocale()));
        this.setProtectedUser(JsonUtil.jsonBoolean(currentSettings, "protectedUser", this.getProtectedUser()));
        this.setStoreImagesInCameraRoll(JsonUtil.jsonBoolean(currentSettings, "storeImagesInCameraRoll", this.getStoreImagesInCameraRoll()));
        // has() is true even for a JSON null value, and optJSONObject yields null whenever the
        // value is not an object; that null is what Location.fromJson then receives.
        if (currentSettings.has("defaultSellingLocation")) {
            defaultSellingLocation = Location.fromJson(currentSettings.optJSONObject("defaultSellingLocation"));
        }
    }

    /**
     * Builds a smaller body than save, holding only password, currency and locale; putOpt drops
     * the password or currency when null.
     */
    public JSONObject getCreateJSON() throws JSONException {
        JSONObject aReturn = new JSONObject();

        aReturn.putOpt("password", this.getPassword());
        aReturn.putOpt("defaultCurrency", this.getDefaultCurrency());
        String defaultLocale = getDefaultLocale();
        // With no stored locale the device default is sent as a language tag, for example "en-US".
        defaultLocale = defaultLocale == null ? Locale.getDefault().toLanguageTag() : defaultLocale;
        aReturn.putOpt("defaultLocale", defaultLocale);

        return aReturn;
    }

    @Override
    public void save(RestListener listener) {
        // The base class's save runs before the PUT body is built, and both receive the same
        // listener.
        super.save(listener);

        try {
            JSONObject jsonObject = new JSONObject();

            // The keys match those read in readFromJson, plus oldPassword, password and
            // defaultSellingLocation; putOpt leaves out any null value.
            jsonObject.putOpt("defaultCurrency", this.getDefaultCurrency());
            jsonObject.putOpt("notifyLikedComment", this.getNotifyLikedComment());
            jsonObject.putOpt("notifyMention", this.getNotifyMention());
            jsonObject.putOpt("notifyAlsoCommented", this.getNotifyAlsoComment());
            jsonObject.putOpt("notifyNewWow", this.getNotifyNewWow());
            jsonObject.putOpt("notifyNewFollower", this.getNotifyNewWatcher());
            jsonObject.putOpt("notifyNewShelfOfFollowing", this.getNotifyNewShelfOfFollowing());
            jsonObject.putOpt("notifyNewComment", this.getNotifyNewComment());
            jsonObject.putOpt("notifyNewProfileFollower", this.getNotifyNewProfileFollower());
            jsonObject.putOpt("notifyGeneralMessage", this.getNotifyGeneralMessage());
            jsonObject.putOpt("notifyNewUserFollowRequest", this.getNotifyNewUserFollowRequest());
            jsonObject.putOpt("notifyNewUserFollowRequestAcceptance", this.getNotifyNewUserFollowRequestAcceptance());
            jsonObject.putOpt("notifyNewFriendJoin", this.getNotifyNewFriendJoin());
            jsonObject.putOpt("notifyTaggedInSnuppdate", this.getNotifyTaggedInSnuppdate());
            jsonObject.putOpt("notifyNewThreadMessage", this.getNotifyNewThreadMessage());
            jsonObject.putOpt("notifyNewInterestPost", this.getNotifyNewInterestPost());
            jsonObject.putOpt("notifyNewPost", this.getNotifyNewPost());
	        jsonObject.putOpt("notifyNewPostOwned", this.getNotifyNewPostOwned());
	        jsonObject.putOpt("notifyNewPostByFollowing", this.getNotifyNewPostByFollowing());
            jsonObject.putOpt("notifyNewGroupTrending", this.getNotifyTrending());
            jsonObject.putOpt("notifyNewGroupJoinRequest", this.getNotifyJoinRequests());
            jsonObject.putOpt("notifyNewGroupMember", this.getNotifyNewGroupMember());
            jsonObject.putOpt("notifyNewGroupMemberAcceptance", this.getNotifyNewGroupMemberAcceptance());
            jsonObject.putOpt("protectedUser", this.getProtectedUser());
            jsonObject.putOpt("storeImagesInCameraRoll", this.getStoreImagesInCameraRoll());
            jsonObject.putOpt("oldPassword", this.getOldPassword());
            jsonObject.putOpt("password", this.getPassword());
            // The check avoids calling toJSON on a null location, and putOpt then drops the null.
            jsonObject.putOpt("defaultSellingLocation", this.getDefaultSellingLocation() == null ? null : this.getDefaultSellingLocation().toJSON());
            String defaultLocale = getDefaultLocale();
            defaultLocale = defaultLocale == null ? Locale.getDefault().toLanguageTag() : defaultLocale;
            jsonObject.putOpt("defaultLocale", defaultLocale);

            // The body goes as a string to getUri(), that is /users/{userId}/settings, with PUT,
            // together with this object and the caller's listener.
            SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, jsonObject.toString(), this, listener);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            // A JSONException while building the body is reported to the listener as a failure
            // wrapping the exception, and no record reaches restApiManager.
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    @Nullable
    public String getDefaultCurrency() {
        return defaultCurrency;
    }

    /**
     * Uses ifChangingAuthoritativeValue, where the other setters that report changes use
     * ifChangingValue.
     */
    public void setDefaultCurrency(String defaultCurrency) {
        this.ifChangingAuthoritativeValue(this.defaultCurrency, defaultCurrency);
        this.defaultCurrency = defaultCurrency;
    }

    public Boolean getNotifyLikedComment() {
        return notifyLikedComment;
    }

    public void setNotifyLikedComment(Boolean notifyLikedComment) {
        // Setters of this shape report the old and new values through ifChangingValue before
        // assigning, and assign whether or not a change is reported.
        this.ifChangingValue(this.notifyLikedComment, notifyLikedComment);
        this.notifyLikedComment = notifyLikedComment;
    }

    public Boolean getNotifyMention() {
        return notifyMentionComment;
    }

    public void setNotifyMention(Boolean notifyMention) {
        this.ifChangingValue(this.notifyMentionComment, notifyMention);
        this.notifyMentionComment = notifyMention;
    }

    public Boolean getNotifyAlsoComment() {
        return notifyAlsoComment;
    }

    /**
     * Takes a primitive, so passing a null Boolean unboxes and throws NullPointerException. It
     * also assigns without calling ifChangingValue.
     */
    public void setNotifyAlsoComment(boolean notifyAlsoComment) {
        this.notifyAlsoComment = notifyAlsoComment;
    }

    public Boolean getNotifyNewWow() {
        return notifyNewWow;
    }

    public void setNotifyNewWow(Boolean notifyNewWow) {
        this.ifChangingValue(this.notifyNewWow, notifyNewWow);
        this.notifyNewWow = notifyNewWow;
    }

    public Boolean getNotifyNewWatcher() {
        return notifyNewWatcher;
    }

    public void setNotifyNewWatcher(Boolean notifyNewWatcher) {
        this.ifChangingValue(this.notifyNewWatcher, notifyNewWatcher);
        this.notifyNewWatcher = notifyNewWatcher;
    }

    public Boolean getNotifyNewFriendJoin() {
        return notifyNewFriendJoin;
    }

    public void setNotifyNewFriendJoin(Boolean notifyNewFriendJoin) {
        // Like the thread, interest, post, trending, join-request and group-member setters further
        // down, this one assigns without calling ifChangingValue.
        this.notifyNewFriendJoin = notifyNewFriendJoin;
    }

    public Boolean getNotifyTaggedInSnuppdate() {
        return notifyTaggedInSnuppdate;
    }

    public void setNotifyTaggedInSnuppdate(Boolean notifyTaggedInSnuppdate) {
        this.ifChangingValue(this.notifyTaggedInSnuppdate, notifyTaggedInSnuppdate);
        this.notifyTaggedInSnuppdate = notifyTaggedInSnuppdate;
    }

    public Boolean getNotifyNewShelfOfFollowing() {
        return notifyNewShelfOfFollowing;
    }

    public void setNotifyNewShelfOfFollowing(Boolean notifyNewShelfOfFollowing) {
        this.ifChangingValue(this.notifyNewShelfOfFollowing, notifyNewShelfOfFollowing);
        this.notifyNewShelfOfFollowing = notifyNewShelfOfFollowing;
    }

    public Boolean getNotifyNewProfileFollower() {
        return notifyNewProfileFollower;
    }

    public void setNotifyNewProfileFollower(Boolean notifyNewProfileFollower) {
        this.ifChangingValue(this.notifyNewProfileFollower, notifyNewProfileFollower);
        this.notifyNewProfileFollower = notifyNewProfileFollower;
    }

    public Boolean getNotifyGeneralMessage() {
        return notifyGeneralMessage;
    }

    public void setNotifyGeneralMessage(Boolean notifyGeneralMessage) {
        this.ifChangingValue(this.notifyGeneralMessage, notifyGeneralMessage);
        this.notifyGeneralMessage = notifyGeneralMessage;
    }

    public Boolean getNotifyNewUserFollowRequest() {
        return notifyNewUserFollowRequest;
    }

    public void setNotifyNewUserFollowRequest(Boolean notifyNewUserFollowRequest) {
        this.ifChangingValue(this.notifyNewUserFollowRequest, notifyNewUserFollowRequest);
        this.notifyNewUserFollowRequest = notifyNewUserFollowRequest;
    }

    public Boolean getNotifyNewUserFollowRequestAcceptance() {
        return notifyNewUserFollowRequestAcceptance;
    }

    public void setNotifyNewUserFollowRequestAcceptance(Boolean notifyNewUserFollowRequestAcceptance) {
        this.ifChangingValue(this.notifyNewUserFollowRequestAcceptance, notifyNewUserFollowRequestAcceptance);
        this.notifyNewUserFollowRequestAcceptance = notifyNewUserFollowRequestAcceptance;
    }

    public Boolean getNotifyNewThreadMessage() {
        return notifyNewThreadMessage;
    }

    public void setNotifyNewThreadMessage(Boolean notifyNewThreadMessage) {
        this.notifyNewThreadMessage = notifyNewThreadMessage;
    }

    public Boolean getNotifyNewInterestPost() {
        return notifyNewInterestPost;
    }

    public void setNotifyNewInterestPost(Boolean notifyNewInterestPost) {
        this.notifyNewInterestPost = notifyNewInterestPost;
    }

	public Boolean getProtectedUser() {
		return protectedUser;
	}

	public void setProtectedUser(Boolean protectedUser) {
		this.ifChangingValue(this.protectedUser, protectedUser);
		this.protectedUser = protectedUser;
	}

    public Boolean getNotifyNewComment() {
        return notifyNewComment;
    }

    public void setNotifyNewComment(Boolean notifyNewComment) {
        this.ifChangingValue(this.notifyNewComment, notifyNewComment);
        this.notifyNewComment = notifyNewComment;
    }

	/**
	 * Always false for settings.
	 */
	@Override
	public boolean hasAggregations() {
		return false;
	}

	public Boolean getNotifyNewPostOwned() {
		return notifyNewPostOwned;
	}

	public void setNotifyNewPostOwned(Boolean notifyNewPostOwned) {
		this.notifyNewPostOwned = notifyNewPostOwned;
	}

	public Boolean getNotifyNewPostByFollowing() {
		return notifyNewPostByFollowing;
	}

	public void setNotifyNewPostByFollowing(Boolean notifyNewPostByFollowing) {
		this.notifyNewPostByFollowing = notifyNewPostByFollowing;
	}

	public Boolean getNotifyNewPost() {
		return notifyNewPost;
	}

	public void setNotifyNewPost(Boolean notifyNewPost) {
		this.notifyNewPost = notifyNewPost;
	}

    public Boolean getNotifyTrending() {
        return notifyTrending;
    }

    public void setNotifyTrending(Boolean notifyTrending) {
        this.notifyTrending = notifyTrending;
    }

    public Boolean getNotifyJoinRequests() {
        return notifyJoinRequests;
    }

    public void setNotifyJoinRequests(Boolean notifyJoinRequests) {
        this.notifyJoinRequests = notifyJoinRequests;
    }

    public Boolean getNotifyNewGroupMember() {
        return notifyNewGroupMember;
    }

    public void setNotifyNewGroupMember(Boolean notifyNewGroupMember) {
        this.notifyNewGroupMember = notifyNewGroupMember;
    }

    public Boolean getNotifyNewGroupMemberAcceptance() {
        return notifyNewGroupMemberAcceptance;
    }

    public void setNotifyNewGroupMemberAcceptance(Boolean notifyNewGroupMemberAcceptance) {
        this.notifyNewGroupMemberAcceptance = notifyNewGroupMemberAcceptance;
    }

	public Boolean getStoreImagesInCameraRoll() {
		return storeImagesInCameraRoll;
	}

	public void setStoreImagesInCameraRoll(Boolean storeImagesInCameraRoll) {
		this.ifChangingValue(this.storeImagesInCameraRoll, storeImagesInCameraRoll);
		this.storeImagesInCameraRoll = storeImagesInCameraRoll;
	}

	public String getOldPassword() {
        return oldPassword;
    }

    /**
     * Sent only by save, as "oldPassword", alongside the new password.
     */
    public void setOldPassword(String oldPassword) {
        this.ifChangingValue(this.oldPassword, oldPassword);
        this.oldPassword = oldPassword;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
            // Unlike the other setters, the password is stored only when ifChangingValue returns
            // true.
            if(ifChangingValue(this.password, password)) {
            this.password = password;
        }
    }

    public com.valdato.snuppsdroid.model.Location getDefaultSellingLocation() {
        return defaultSellingLocation;
    }

    public void setDefaultSellingLocation(Location defaultSellingLocation) {
        // Assigns without ifChangingValue; the new location reaches the server on the next save.
        this.defaultSellingLocation = defaultSellingLocation;
    }

    @Nullable
    public String getDefaultLocale() {
        return defaultLocale;
    }

    public void setDefaultLocale(@NonNull String defaultLocale) {
        this.ifChangingValue(this.defaultLocale, defaultLocale);
        this.defaultLocale = defaultLocale;
    }
}
