/*
 * Loads, page by page, the group posts that an interest search returns under a chosen sort order.
 * Callers go through get, which builds a URI from the interest id, the sort and the count, then
 * returns the instance cached under that URI or creates and caches a new one. The base
 * PaginatedSearchModel is given a GroupPostFillOutService and the count. Each JSON item under the
 * "posts" root becomes a GroupPost through deserializeModel.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupPostFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestPosts extends PaginatedSearchModel<GroupPost> implements PostCollection {
    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    private InterestPosts(@NonNull final String interestId, @NonNull final SearchSortType sort, final long count) {
        super(new GroupPostFillOutService(), count);
        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return createUri(interestId, sort, null);
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable final Long count) {
        // The string built here is both the cache key in get and the value of getUri. So the
        // interest id, the sort's value and the count passed here must be the same ones the
        // instance holds.
        return UriBuilder.create("/search/posts/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sort.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestPosts get(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return get(interestId, sort, null);
    }

    public static InterestPosts get(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable Long count) {
        // The configured recommendation is filled in before the URI is built. So get(id, sort) and
        // get(id, sort, N) land on the same cache entry when that recommendation is N.
        if (count == null) {
            count = ModelObject.config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sort, count);
        InterestPosts result = (InterestPosts) ModelObject.cacheManager.get(uri);
        if(result != null) {
            return result;
        }
        result = new InterestPosts(interestId, sort, count);
        cacheManager.put(result, uri);
        return result;
    }

    @Override
    public String getUri() {
        return createUri(this.interestId, this.sort, this.getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(this.interestId, this.sort, this.getCount());
    }

    @Override
    public ChangeModelList<GroupPost> getGroupPosts() {
        return this.getContent();
    }

    @Override
    protected GroupPost deserializeModel(@NonNull final JSONObject json) throws JSONException {
        // Each item is resolved to a GroupPost keyed by its groupId and postId, then overwritten
        // with this JSON. optString keeps a missing key from throwing here.
        final GroupPost post = GroupPost.get(json.optString("groupId"), json.optString("postId"));
        post.readFromJson(json);
        return post;
    }

    @Override
    public String getDeserializationRoot() {
        return "posts";
    }
}
