/*
 * Represents one contact belonging to a user, cached under
 * "/users/{ownerId}/contacts/{contactId}". readFromJson copies the contact fields from a payload
 * and, when the payload has a user id, links the cached User and updates it from the same JSON.
 * The display name, avatar content URI and email list are not read from JSON; they are set through
 * setters. invite posts Twitter credentials to the contact's invite path, and
 * inviteAddressBookContact posts an empty JSON object to the same path.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class Contact extends ModelObject {

  private String contactId;
  private String clientRef;
  private String fbFriendId;
  private String twFollowerId;
  private String twitterScreenName;
  private String twitterName;
  private String avatarLink;
  private String avatarContentUri;
  private String displayName;
  private List<String> emails;
  private String email;
  private String userId;
  private String ownerId;
  private boolean invited;
  /**
   * Set by readFromJson only when a user id is known, and kept as it is otherwise.
   */
  private User user;

  /**
   * The owner and contact id pair always maps to one cached instance; null ids appear as "null" in
   * the key.
   */
  public static Contact get(String ownerId, String contactId) {
    Contact contact = (Contact) cacheManager.get(getCachePath(ownerId, contactId));
    if (contact == null) {
      contact = new Contact();
      contact.setOwnerId(ownerId);
      contact.setContactId(contactId);
      cacheManager.put(contact);
    }
    return contact;
  }

  @Override
  public String getUri() {
    return getCachePath(getOwnerId(), getContactId());
  }

  @Override
  public void readFromJson(JSONObject jsonObject) throws JSONException {
    // The user id is read first so that the linked User can be updated from the same JSON object.
    setUserId(jsonObject.optString("userId", getUserId()));
    if (getUserId() != null) {
      user = User.get(getUserId());
      // The whole contact payload goes to User.setFromJson, so user fields sent alongside the
      // contact fields update the shared User.
      user.setFromJson(jsonObject);
    }
    setContactId(jsonObject.optString("contactId", getContactId()));
    setClientRef(jsonObject.optString("clientRef", getClientRef()));
    setFbFriendId(jsonObject.optString("fbFriendId", getFbFriendId()));
    setTwFollowerId(jsonObject.optString("twFollowerId", getTwFollowerId()));
    setTwitterScreenName(jsonObject.optString("twitterScreenName", getTwitterScreenName()));
    setTwitterName(jsonObject.optString("twitterName", getTwitterName()));
    setAvatarLink(jsonObject.optString("avatarLink", getAvatarLink()));
    setInvited(jsonObject.optBoolean("invited", isInvited()));
    // Only the single email is read here; the emails list is left unchanged.
    setEmail(jsonObject.optString("email", getEmail()));
  }

  public String getContactId() {
    return contactId;
  }

  public void setContactId(String contactId) {
    this.contactId = contactId;
  }

  public String getClientRef() {
    return clientRef;
  }

  public void setClientRef(String clientRef) {
    this.clientRef = clientRef;
  }

  public String getFbFriendId() {
    return fbFriendId;
  }

  public void setFbFriendId(String fbFriendId) {
    this.fbFriendId = fbFriendId;
  }

  public String getTwFollowerId() {
    return twFollowerId;
  }

  public void setTwFollowerId(String twFollowerId) {
    this.twFollowerId = twFollowerId;
  }

  public String getTwitterScreenName() {
    return twitterScreenName;
  }

  public void setTwitterScreenName(String twitterScreenName) {
    this.twitterScreenName = twitterScreenName;
  }

  public String getTwitterName() {
    return twitterName;
  }

  public void setTwitterName(String twitterName) {
    this.twitterName = twitterName;
  }

  public String getAvatarLink() {
    return avatarLink;
  }

  public void setAvatarLink(String avatarLink) {
    this.avatarLink = avatarLink;
  }

  @Nullable
  public String getAvatarContentUri() {
    return avatarContentUri;
  }

  public void setAvatarContentUri(@Nullable String avatarContentUri) {
    this.avatarContentUri = avatarContentUri;
  }

  public String getDisplayName() {
    return displayName;
  }

  public void setDisplayName(String displayName) {
    this.displayName = displayName;
  }

  public List<String> getEmails() {
    return emails;
  }

  public void setEmails(List<String> emails) {
    this.emails = emails;
  }

  public String getEmail() {
    return email;
  }

  public void setEmail(String email) {
    this.email = email;
  }

  public String getUserId() {
    return userId;
  }

  public void setUserId(String userId) {
    // ifChangingValue is called before the assignment so that it still sees the old user id.
    ifChangingValue(this.userId, userId);
    this.userId = userId;
  }

  public String getOwnerId() {
    return ownerId;
  }

  public void setOwnerId(String ownerId) {
    this.ownerId = ownerId;
  }

  public User getUser() {
    return user;
  }

  public void setUser(User user) {
    this.user = user;
  }

  public boolean isInvited() {
    return invited;
  }

  public void setInvited(boolean invited) {
    this.invited = invited;
  }

  /**
   * Posts twitterId, accessToken and accessTokenSecret as JSON to the invite path. If building the
   * body fails, the listener, when it is non-null, receives a failure record wrapping the
   * exception.
   */
  public void invite(String twitterId, String accessToken, String accessTokenSecret, RestListener restListener) {
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("twitterId", twitterId);
      jsonObject.put("accessToken", accessToken);
      jsonObject.put("accessTokenSecret", accessTokenSecret);
      SaveRecord saveRecord = new SaveRecord(getInviteApiPath(ownerId, contactId), RestVerb.POST, jsonObject.toString(), this, restListener);
      restApiManager.save(saveRecord);
    } catch (JSONException e) {
      e.printStackTrace();
      if (restListener != null)
        restListener.onFailure(new UpdateRecord(new RestResponse(e)));
    }
  }

  /**
   * The body is an empty JSON object, "{}". No put call is made, so there is no JSONException to
   * catch.
   */
  public void inviteAddressBookContact(RestListener restListener) {
    JSONObject jsonObject = new JSONObject();
    SaveRecord saveRecord = new SaveRecord(getInviteApiPath(ownerId, contactId), RestVerb.POST, jsonObject.toString(), this, restListener);
    restApiManager.save(saveRecord);
  }

  /**
   * Cache key and URI; for example, owner "u1" and contact "c9" give "/users/u1/contacts/c9".
   */
  private static String getCachePath(String ownerId, String contactId) {
    return "/users/" + ownerId + "/contacts/" + contactId;
  }

  /**
   * The cache path with "/invite" appended.
   */
  private String getInviteApiPath(String ownerId, String contactId) {
    return "/users/" + ownerId + "/contacts/" + contactId + "/invite";
  }
}
