/*
 * Represents one comment on a social topic, cached under a URI built from the topic's API path and
 * the comment id. Instances come either from get, which looks up the cache and creates and caches
 * a comment on a miss, or from getNew, which builds an uncached draft for the logged-in user.
 * readFromJson fills fields from a server payload and passes the like data to the Like and Likers
 * objects keyed by the same topic and id. save posts the text to the topic's comments collection,
 * and delete sends a DELETE to the comment's own URI. Refresh events from Like or Likers are
 * passed on to this comment's refresh listeners.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class Comment extends Owner implements Base57Model, RefreshListener {
  private String commentId;
  private String commenterId;
  private String text;
  private SocialTopicModel socialTopicModel;
  private Long created;
  /**
   * Starts true, so a comment built on the device counts as local; readFromJson clears it as soon
   * as any server payload is read.
   */
  private boolean addedLocally = true;

  /**
   * Collection path used to POST a new comment: it ends in a slash and carries no id. For a topic
   * path "/t/7" it gives "/t/7/comments/", and it gives null when the topic has no API path.
   */
  public static String createNewUri(SocialTopicModel socialTopicModel) {
    return socialTopicModel.getSocialTopicApiPath() == null ? null : socialTopicModel.getSocialTopicApiPath() + "/comments/";
  }

  /**
   * Same path with the comment id appended; it is also the cache key. A null commentId is
   * concatenated as the text "null".
   */
  public static String createUri(SocialTopicModel socialTopicModel, String commentId) {
    return socialTopicModel.getSocialTopicApiPath() == null ? null : socialTopicModel.getSocialTopicApiPath() + "/comments/" + commentId;
  }

  /**
   * A null topic gives null. Otherwise the topic and id pair always maps to one shared instance,
   * so every caller and every list sees the same object.
   */
  public static Comment get(SocialTopicModel socialTopicModel, String commentId) {
    if (socialTopicModel == null) return null;
    Comment comment = (Comment) cacheManager.get(createUri(socialTopicModel, commentId));
    if (comment == null) {
      comment = new Comment();
      comment.socialTopicModel = socialTopicModel;
      comment.commentId = commentId;
      cacheManager.put(comment);
    }
    return comment;
  }

  /**
   * Returns null when no one is logged in. The draft is not put in the cache and has no commentId;
   * its user id comes from the session and its created time comes from the connection manager's
   * server time.
   */
  public static Comment getNew(SocialTopicModel socialTopicModel) {
    if (restApiManager.isLoggedIn()) {
      Comment comment = new Comment();
      comment.socialTopicModel = socialTopicModel;
      comment.setUserId(restApiManager.getSession().getUserId());
      comment.created = restApiManager.getConnectionManager().serverTime();
      return comment;
    } else return null;
  }

  @Override
  public String getUri() {
    return createUri(socialTopicModel, commentId);
  }

  @Override
  public void readFromJson(JSONObject jsonObject) throws JSONException {
    super.readFromJson(jsonObject);
    addedLocally = false;
    // Each optString call uses the current value as its fallback, so keys missing from a partial
    // payload leave the existing fields unchanged.
    setCommentId(jsonObject.optString("commentId", getCommentId()));
    setCommenterId(jsonObject.optString("commenterId", getCommenterId()));
    setText(jsonObject.optString("text", getText()));
    created = JsonUtil.jsonLong(jsonObject, "created", created);
    // Like data is read only when likesCount is present. The Like state is updated only when liked
    // is also present, while Likers is updated whenever the count is present.
    if (jsonObject.has("likesCount")) {
      if (jsonObject.has("liked")) getLike().setFromJson(jsonObject);
      getLikers().setFromJson(jsonObject);
    }
    authoritativeIf(true);
  }

  @Override
  public void save(final RestListener restListener) {
    super.save(restListener);
    try {
      JSONObject jsonObject = new JSONObject();
      jsonObject.put("text", getText());
      // Only the text is sent. The commenter and created time are not sent, and the POST goes to
      // the collection path, not to this comment's URI.
      SaveRecord saveRecord = new SaveRecord(createNewUri(socialTopicModel), RestVerb.POST, jsonObject.toString(), this, restListener);
      restApiManager.save(saveRecord);
    } catch (JSONException e) {
      restListener.onFailure(new UpdateRecord(new RestResponse(e)));
    }
  }

  @Override
  public void delete() {
    // No listener is passed, so the caller gets no result callback for the delete.
    SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.DELETE, null, this, null);
    restApiManager.save(saveRecord);
  }

  public boolean isAddedLocally() {
    return addedLocally;
  }

  public String getText() {
    return text;
  }

  public void setText(String text) {
    // ifChangingValue is called before the assignment so that it still sees the old value.
    ifChangingValue(this.text, text);
    this.text = text;
  }

  public Like getLike() {
    return Like.get(socialTopicModel, commentId);
  }

  public Likers getLikers() {
    return Likers.get(socialTopicModel, commentId);
  }

  public SocialTopicModel getSocialTopicModel() {
    return socialTopicModel;
  }

  public String getCommentId() {
    return commentId;
  }

  public void setCommentId(String commentId) {
    this.commentId = commentId;
  }

  public String getCommenterId() {
    return commenterId;
  }

  public void setCommenterId(String commenterId) {
    this.commenterId = commenterId;
  }

  public Long getCreated() {
    return created;
  }

  /**
   * Builds the commenter from the cached User for commenterId. The name and avatar held on this
   * comment are copied into it only when the user has no user name yet, so fuller user data that
   * is already loaded is never overwritten.
   */
  public User getCommenter() {
    User user = User.get(commenterId);
    if (user.getUserName() == null || user.getUserName().isEmpty()) {
      user.setUserName(getUserName());
      user.setGivenName(getGivenName());
      user.setFamilyName(getFamilyName());
      user.setAvatarId(getAvatarId());
    }
    return user;
  }

  @Override
  public boolean hasAggregations() {
    return false;
  }

  @Override
  public void onRefresh(Model model) {
    // Reacts only to its own Like or Likers. While a read is in progress, the comment is just
    // marked as changed instead of notifying listeners at once.
    if (model instanceof Like || model instanceof Likers) {
      if (isReading()) setChanged();
      else dispatchToRefreshListeners();
    }
  }

  @Override
  public String getBase57Id() {
    // The Base57 id is built from the COMMENT type and the comment id, with null as the third
    // argument.
    return Base57ResourceMapper.getId(Base57ResourceType.COMMENT, commentId, null);
  }
}
