/*
 * Models a search over group posts whose results are paged and filled by the shared paginated
 * search base. The static get methods build a request path from the query, group, sort and count,
 * and use that path as the key into the shared cache, so a later call with the same arguments gets
 * the instance stored by the first while the cache still holds it. Each result JSON object becomes
 * a GroupPost, obtained through GroupPost.get and then filled from that object, and the collected
 * list is exposed as the group posts of this collection.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupPostFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroupPosts extends PaginatedSearchModel<GroupPost> implements PostCollection, SearchStuffModel<GroupPost> {

    /**
     * Shortcut for a search with no group, sort NONE and no count.
     */
    public static String createUri(@Nullable String query) {
        return createUri(query, null, SearchSortType.NONE, null);
    }

    public static String createUri(@Nullable String query, String groupId, @NonNull SearchSortType sortType, @Nullable Long count) {

        return UriBuilder.create("/search/posts")
                .appendQueryParam("query", query)
                .appendQueryParam("group_id", groupId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static SearchGroupPosts get(@Nullable String query) {
        return get(query, null, SearchSortType.NONE, null);
    }

    public static SearchGroupPosts get(@Nullable String query, String groupId, @NonNull SearchSortType sortType){
        return get(query, groupId, sortType, null);
    }

    /**
     * A null size is replaced by the configured default before the path is built, so omitting the
     * size and passing that default give the same cache key and the same instance.
     */
    public static SearchGroupPosts get(@Nullable String query, String groupId, @NonNull SearchSortType sortType, @Nullable Long size ) {

        if (size == null)
            size = config.defaultSizeSearches();

        String uri = createUri(query, groupId, sortType, size);
        SearchGroupPosts searchPosts = (SearchGroupPosts) cacheManager.get(uri);
        if (searchPosts != null)
            return searchPosts;

        searchPosts = new SearchGroupPosts(query, groupId, sortType, size);
        cacheManager.put(searchPosts, uri);
        return searchPosts;
    }

    private final String query;
    private final String groupId;
    private final SearchSortType sortType;

    private SearchGroupPosts(@Nullable String query, String groupId, @NonNull SearchSortType sortType, long count) {
        super(new GroupPostFillOutService(), count);
        this.query = query;
        this.groupId = groupId;
        this.sortType = sortType;
    }

    @Override
    public String getDeserializationRoot() {
        return "posts";
    }

    @Override
    protected GroupPost deserializeModel(@NonNull final JSONObject data) throws JSONException {
        // optString yields an empty string for a missing key, so a result without an id passes an
        // empty id to GroupPost.get rather than null.
        String groupId = data.optString("groupId");
        String postId = data.optString("postId");
        GroupPost post = GroupPost.get(groupId, postId);
        post.readFromJson(data);
        return post;
    }

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public SearchSortType getSortType() {
        return sortType;
    }

    @Override
    public ChangeModelList<GroupPost> getGroupPosts() {
        return getContent();
    }

    @Override
    public String getUri() {
        // Rebuilt from the stored fields plus the count currently held by the base, not the size
        // given at creation.
        return createUri(query, groupId, sortType, getCount());
    }
}
