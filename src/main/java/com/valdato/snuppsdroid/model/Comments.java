/*
 * Holds the time-paginated list of comments for one social topic, cached under the topic's
 * comments URI. get creates the instance once per topic and, if the topic is a RefreshListener,
 * registers it for refreshes. The paging methods request URIs that carry a timestamp, a direction
 * and a page size. readFromJson then merges the returned page into the list according to the
 * current loadingPage state. Each page is reversed before merging; older pages go to the front of
 * the list and newer pages to the end. addComment and removeComment change the list and the count
 * and notify listeners before the network call is made.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Comments extends TimePaginatedModel implements CommentCollection, TimePaginated {
  /**
   * Filled on first use by getUriId and kept after that.
   */
  private String uriId;
  private final ChangeModelList<Comment> comments = new ChangeModelList<>();
  private SocialTopicModel socialTopicModel;
  /**
   * Number of items in the last received comments array; it stays null until a page has arrived.
   */
  private Long sizeLastPageLoaded;

  public static String createUri(SocialTopicModel socialTopicModel) {
    return createUri(socialTopicModel, null, null, null);
  }

  /**
   * Uses the configured default comment page size. With a null timestamp and a null direction,
   * this is the refresh URI.
   */
  public static String createFirstPageUri(SocialTopicModel socialTopicModel, Long mostRecentTimestamp, String pageDirection) {
    return createUri(socialTopicModel, mostRecentTimestamp, pageDirection, config.defaultPageSizeComment());
  }

  public static String createUri(SocialTopicModel socialTopicModel, Long priorTimestamp, String pageDirection, Long pageSize) {
    return socialTopicModel.getSocialTopicApiPath() == null ? null : socialTopicModel.getSocialTopicApiPath() + "/comments" + createUriParams(priorTimestamp, pageDirection, pageSize);
  }

  public static String createUriId(SocialTopicModel socialTopicModel) {
    // When logged in, "/" plus the session user id is appended to the plain URI; when logged out,
    // the plain URI is returned unchanged.
    return restApiManager.isLoggedIn() ? createUri(socialTopicModel) + "/" + restApiManager.getSession().getUserId() : createUri(socialTopicModel);
  }

  public static Comments get(SocialTopicModel socialTopicModel) {
    if (socialTopicModel == null) return null;
    Comments comments = (Comments) cacheManager.get(createUri(socialTopicModel));
    if (comments == null) {
      comments = new Comments();
      comments.socialTopicModel = socialTopicModel;
      cacheManager.put(comments);
      // The topic is registered only when the list is first created, so it is never added twice
      // through get.
      if (socialTopicModel instanceof RefreshListener) {
        comments.addListener((RefreshListener) socialTopicModel);
      }
    }
    return comments;
  }

  /**
   * Asks for comments older than the least recent one already held, using the "lessrecent"
   * direction.
   */
  public String createNextPageUri(long nextPageSize) {
    return createUri(socialTopicModel, getLeastRecentTimestamp(), "lessrecent", nextPageSize);
  }

  public String getPlainUri() {
    return createUri(socialTopicModel);
  }

  @Override
  public String getUri() {
    return createUri(socialTopicModel);
  }

  public String getUriId() {
    // Computed once. A later login or logout does not change the stored value.
    if (uriId == null) uriId = createUriId(socialTopicModel);
    return uriId;
  }

  @Override
  public void readFromJson(JSONObject jsonObject) throws JSONException {
    super.readFromJson(jsonObject);
    JSONArray commentsJson = jsonObject.optJSONArray("comments");
    // The total is updated only when commentsCount is present, so a payload without it keeps the
    // previous count.
    if (jsonObject.has("commentsCount")) setTotalCount(JsonUtil.jsonLong(jsonObject, "commentsCount", getTotalCount()));
    if (commentsJson != null) {
      // The authoritative flag, sizeLastPageLoaded and setChanged are all applied only when a
      // comments array is present.
      authoritativeIf(true);
      sizeLastPageLoaded = (long) commentsJson.length();
      List<Comment> receivedComments = new ArrayList<>();
      for (int i = 0; i < commentsJson.length(); i++) {
        // Every array element must be a JSON object, or the cast throws.
        JSONObject jo = (JSONObject) commentsJson.get(i);
        String commentId = jo.optString("commentId");
        // Comments are taken from the shared cache, so a comment that is already shown is updated
        // in place rather than duplicated.
        Comment comment = Comment.get(socialTopicModel, commentId);
        comment.readFromJson(jo);
        // reverse the received order
        receivedComments.add(0, comment);
      }
      // For example, received [A,B,C] becomes [C,B,A]. MORE_RECENT_PAGE appends this to the end of
      // the list. REFRESH clears the list and then falls through into LESS_RECENT_PAGE, which
      // inserts at index 0. In any other state the items are parsed but not added, yet setChanged
      // still runs.
      switch (loadingPage) {
        case MORE_RECENT_PAGE:
          comments.addAll(receivedComments);
          break;
        case REFRESH:
          comments.clear();
        case LESS_RECENT_PAGE:
          comments.addAll(0, receivedComments);
          break;
        default:
          break;
      }
      setChanged();
    }
  }

  @Override
  public ChangeModelList<Comment> getComments() {
    return comments;
  }

  public void addComment(Comment comment, RestListener restListener) {
    getComments().add(comment);
    // If the total is unknown, it becomes the list size after the add; otherwise it is incremented
    // by one.
    setTotalCount(getTotalCount() == null ? (long) getComments().size() : getTotalCount() + 1);
    // Moves the newest mark to this comment's created time, which getNew took from the server
    // time.
    mostRecentTimestamp = comment.getCreated();
    // Listeners are notified before save, so the new comment shows before the server replies.
    dispatchToRefreshListeners();
    comment.save(restListener);
  }

  public void removeComment(Comment comment, RestListener restListener) {
    // The count and the delete request happen only when the comment was actually in the list. When
    // the total is unknown, the size after removal is used.
    if (getComments().remove(comment)) {
      setTotalCount(getTotalCount() == null ? (long) getComments().size() : getTotalCount() - 1);
      dispatchToRefreshListeners();
      comment.delete(restListener);
    }
  }

  public SocialTopicModel getSocialTopicModel() {
    return socialTopicModel;
  }

  @Override
  public void pageOlder() {
    // Older pages use the configured next-page size, not the default first-page size.
    restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeComment()));
  }

  @Override
  public Long getSizeLastPageLoaded() {
    return sizeLastPageLoaded;
  }

  @Override
  public void pageNewer() {
    // Requests comments newer than the most recent timestamp, using the "morerecent" direction and
    // the default page size.
    restApiManager.requestResource(this, createFirstPageUri(socialTopicModel, getMostRecentTimestamp(), "morerecent"));
  }

  @Override
  public String getRefreshUri() {
    return createFirstPageUri(socialTopicModel, null, null);
  }

  @Override
  public int getSize() {
    return getComments().size();
  }
}
