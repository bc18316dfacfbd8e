/*
 * Provides the name and avatar fields shared by user-like models, along with helpers that build
 * display text and merge these fields into the cached User. Fields start as empty strings, and
 * readFromJson overwrites each one only when its key is present. The display helpers fall back to
 * the cached User's user name when this object's own names are blank.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Owner extends ModelObject {
    protected String userId = "";
    protected String userName = "";
    protected String familyName = "";
    protected String givenName = "";
    protected String avatarId = "";

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Each key missing from the JSON keeps its current value.
        setUserId(json.optString("userId", this.getUserId()));
        setUserName(json.optString("userName", this.getUserName()));
        setFamilyName(json.optString("familyName", this.getFamilyName()));
        setGivenName(json.optString("givenName", this.getGivenName()));
        setAvatarId(json.optString("avatarId", this.getAvatarId()));
    }

    public boolean isMine() {
        // False when userId is null; otherwise compares against the session's signed-in user id.
        return userId != null && userId.equals(restApiManager.getSession().getUserId());
    }

    public User getOwner() {
        return User.get(userId);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        ifChangingValue(this.userId, userId);
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        ifChangingValue(this.userName, userName);
        this.userName = userName;
    }

    public String getFamilyName() {
        return familyName;
    }

    public void setFamilyName(String familyName) {
        ifChangingValue(this.familyName, familyName);
        this.familyName = familyName;
    }

    public String getGivenName() {
        return givenName;
    }

    public void setGivenName(String givenName) {
        ifChangingValue(this.givenName, givenName);
        this.givenName = givenName;
    }

    /**
     * Tries the given name, then this object's user name, then the cached User's user name; text
     * that is only whitespace counts as missing.
     */
    public String getGivenNameOrUserName() {
        String result = this.getGivenName();
        if (StringUtil.isNullOrWhitespace(result)) {
            result = this.getUserName();
            if (StringUtil.isNullOrWhitespace(result)) {
                result = User.get(this.userId).getUserName();
            }
        }
        return result;
    }

    public String getDisplayName() {
        String userName = getUserName();
        if ((userName == null || userName.isEmpty()) && userId != null) { // Fall back to the user object when the user name is missing
            userName = User.get(userId).getUserName();
        }
        boolean noGivenName = getGivenName() == null || getGivenName().length() == 0;
        boolean noFamilyName = getFamilyName() == null || getFamilyName().length() == 0;
        boolean noUserName = userName == null || userName.isEmpty();

        // Examples: given Ana and family Lee gives Ana Lee; only family Lee gives Lee; no names
        // with user name ana gives @ana; nothing at all gives an empty string.
        if (noGivenName && noFamilyName) {
            if (noUserName) {
                return "";
            } else {
                return "@" + userName;
            }
        } else if (noGivenName) {
            return getFamilyName();
        } else if (noFamilyName) {
            return getGivenName();
        } else {
            return getGivenName() + " " + getFamilyName();
        }
    }

    public String getAvatarId() {
        return avatarId;
    }

    public void setAvatarId(String avatarId) {
        this.avatarId = avatarId;
    }

    /**
     * Only null or empty fields of the cached User are filled from this object; values the User
     * already has are never overwritten.
     */
    public User getUser() {
        final User user = User.get(this.userId);
        if (user.getUserName() == null || user.getUserName().isEmpty()) {
            user.setUserName(this.getUserName());
        }
        if (user.getFamilyName() == null || user.getFamilyName().isEmpty()) {
            user.setFamilyName(this.getFamilyName());
        }
        if (user.getGivenName() == null || user.getGivenName().isEmpty()) {
            user.setGivenName(this.getGivenName());
        }
        if (user.getAvatarId() == null || user.getAvatarId().isEmpty()) {
            user.setAvatarId(this.getAvatarId());
        }

        return user;
    }
}
