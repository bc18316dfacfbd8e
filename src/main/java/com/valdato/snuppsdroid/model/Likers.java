/*
 * Holds the paginated list of users who liked one comment, cached under the likes path without
 * query parameters. Paging methods request a page URI through restApiManager. readFromJson later
 * merges the returned "likers" array into the list according to loadingPage: older pages are
 * appended, newer ones prepended, and a refresh replaces everything. Total counts come from
 * "totalCount" or "likesCount", and a changed total notifies refresh listeners.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.UriUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Likers extends TimePaginatedModel
        implements TimePaginated, UserCollection {

    /**
     * Uses the configured default page size for likes; firstT and order may be null for the plain
     * first page.
     */
    public static String createFirstPageUri(SocialTopicModel socialTopicModel, String commentId,
                                            Long firstT, String order) {
        return createUri(socialTopicModel, commentId, firstT, order, config.defaultPageSizeLikes());
    }

    /**
     * Returns null when the topic has no API path; the query string comes from createUriParams.
     */
    public static String createUri(
            SocialTopicModel socialTopicModel, String commentId,
            Long t, String order, Long count) {
        if (socialTopicModel.getSocialTopicApiPath() == null) {
            return null;
        }
        return socialTopicModel.getSocialTopicApiPath() + "/comments/" +
                commentId + "/likes" + createUriParams(t, order, count);
    }

    public static Likers get(SocialTopicModel socialTopicModel, String commentId) {
        if (socialTopicModel == null) {
            return null;
        }
        // Stripping the parameters makes every page of the same comment share one cache key.
        String uri = UriUtil.uriParamsStripped(createFirstPageUri(socialTopicModel, commentId, null, null));
        Likers likers = (Likers) cacheManager.get(uri);
        if (likers == null) {
            likers = new Likers();
            likers.socialTopicModel = socialTopicModel;
            likers.setCommentId(commentId);
            cacheManager.put(likers, uri);
            Comment c = Comment.get(socialTopicModel, commentId);
            likers.addListener(c);
        }
        return likers;
    }

    /**
     * Continues from the oldest timestamp already loaded, asking for entries less recent than it.
     */
    public String createNextPageUri(long count) {
        return createUri(socialTopicModel,
                commentId, getLeastRecentTimestamp(), "lessrecent", count);
    }

    @Override public String getUri() {
        return createUri(socialTopicModel, commentId, null, null, null);
    }

    @Override public String getRefreshUri() {
        return createFirstPageUri(socialTopicModel, commentId, null, null);
    }

    @Override public void pageOlder() {
        restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeLikes()));
    }

    @Override public Long getSizeLastPageLoaded() {
        return sizeLastPageLoaded;
    }

    @Override public void pageNewer() {
        // Asks for entries more recent than the newest one loaded, at the default page size.
        restApiManager.requestResource(this,
                createFirstPageUri(socialTopicModel, commentId,
                        getMostRecentTimestamp(), "morerecent"));
    }

    @Override public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);
        setCommentId(json.optString("commentId", getCommentId()));
        // Unlike the neighbouring fields, "count" is read without the current value as a fallback.
        setCount(JsonUtil.jsonLong(json, "count"));
        setTotalCount(JsonUtil.jsonLong(json, "totalCount", getTotalCount()));
        // likesCount is read after totalCount, so when both are present likesCount wins; e.g.
        // totalCount 5 and likesCount 7 leave 7.
        setTotalCount(JsonUtil.jsonLong(json, "likesCount", getTotalCount()));

        JSONArray likesJson = json.optJSONArray("likers");
        // Without a "likers" array, the list and sizeLastPageLoaded stay as they were and
        // authoritativeIf is not called.
        if (likesJson != null) {
            authoritativeIf(true);

            sizeLastPageLoaded = (long) likesJson.length();
            List<User> newLikes = new ArrayList<>();
            for (int i = 0; i < likesJson.length(); i++) {
                // Each element must be a JSON object, or the cast throws ClassCastException. The
                // cached User for its userId is then filled from that same object.
                JSONObject j = (JSONObject) likesJson.get(i);
                User u = User.get(j.optString("userId"));
                u.readFromJson(j);
                newLikes.add(u);
            }

            // Any loadingPage value other than these three leaves the list untouched.
            switch (loadingPage) {
                case LESS_RECENT_PAGE:
                    likes.addAll(newLikes);
                    break;
                case MORE_RECENT_PAGE:
                    likes.addAll(0, newLikes);
                    break;
                case REFRESH:
                    likes.clear();
                    likes.addAll(newLikes);
                    break;
            }
        }
    }

    @Override
    public Long getTotalCount() {
        return totalCount;
    }

    @Override
    public void setTotalCount(Long l) {
        // Only a real change is stored and announced to refresh listeners.
        if (ifChangingValue(totalCount, l)) {
            totalCount = l;
            dispatchToRefreshListeners();
        }
    }

    public Long getCount() {
        return count;
    }

    public void setCount(Long i) {
        // Unlike setTotalCount, the value is stored even when ifChangingValue reports no change,
        // and no refresh is dispatched.
        ifChangingValue(count, i);
        count = i;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    @Override
    public ChangeModelList<User> getUsers() {
        // Returns the backing list itself, so callers see later page merges.
        return likes;
    }

    @Override
    public int getSize() {
        return likes.size();
    }

    private Long totalCount;
    private Long count;
    private Long sizeLastPageLoaded;

    private final ChangeModelList<User> likes = new ChangeModelList<>();
    private SocialTopicModel socialTopicModel;

    private String commentId;
}
