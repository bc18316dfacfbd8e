/*
 * Group search model: builds a /search/groups path from the query and count, caches instances by
 * that path, and turns each result object into a Group obtained through Group.get and filled from
 * the same JSON.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchGroups extends PaginatedSearchModel<Group> implements GroupCollection{

    public static String createUri(@Nullable String query, @Nullable Long count) {
        return UriBuilder.create("/search/groups")
                .appendQueryParam("query", query)
                .appendQueryParam("count", count)
                .build();
    }

    /**
     * A null size falls back to the configured default; the path including that size is the cache
     * key, so different sizes produce separate cached instances.
     */
    public static SearchGroups get(@Nullable String query, @Nullable Long size) {
        if (size == null) {
            size = config.defaultSizeSearches();
        }

        String uri = createUri(query, size);
        SearchGroups searchGroups = (SearchGroups) cacheManager.get(uri);
        if (searchGroups == null) {
            searchGroups = new SearchGroups(query, size);
            cacheManager.put(searchGroups, uri);
        }

        return searchGroups;
    }

    public static SearchGroups get(String query){
        return get(query, null);
    }

    private final String query;

    private SearchGroups(String query, long count){
        super(new GroupFillOutService(), count);
        this.query = query;

        // The fill-out service is created inside the super call, before this object can be
        // referenced, so the back reference to this model is set only afterwards; the cast holds
        // because the service passed to super is a GroupFillOutService.
        GroupFillOutService fillOutService = (GroupFillOutService) getFillOutService();
        fillOutService.setModel(this);
    }

    @Override
    public String getDeserializationRoot() {
        return "groups";
    }

    @Override
    protected Group deserializeModel(@NonNull final JSONObject data) throws JSONException {
        String groupId = data.optString("groupId");
        Group group = Group.get(groupId);
        group.readFromJson(data);
        return group;
    }

    @Override
    public ChangeModelList<Group> getGroups() {
        return getContent();
    }

    @Override
    public String getUri() {
        return createUri(query, getCount());
    }

    @Override
    public String getRefreshUri() {
        return getUri();
    }
}
