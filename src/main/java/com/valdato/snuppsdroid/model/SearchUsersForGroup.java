/*
 * Builds and caches paginated member searches for one group, using the same /search/users endpoint
 * but producing GroupMember entries tied to that group. Both public get overloads go through a
 * private get that fixes the sort to ALPHABETIC and the page size to config.defaultSizeSearches(),
 * so callers choose only the query or the filter. Each instance carries its group id into a
 * GroupMemberFillOutService at construction and into every GroupMember it deserializes.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupMemberFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUsersForGroup extends PaginatedSearchModel<GroupMember> implements GroupMemberCollection {
    /**
     * Unlike the user search, no group_id parameter is added, so the request itself is the same
     * for every group with equal query, filter, sort and count.
     */
    public static String createUri(@Nullable String query, @NonNull SearchUserFilter searchFilter, SearchSortType sortType, Long count) {
        return UriBuilder.create("/search/users")
                         .appendQueryParam("query", query)
                         .appendQueryParam("sort", sortType.getValue())
                         .appendQueryParam("filter", searchFilter.getValue())
                         .appendQueryParam("count", count)
                         .build();
    }

    public static SearchUsersForGroup get(@NonNull String groupId, @Nullable String query) {
        return get(groupId, query, SearchUserFilter.ALL);
    }

    public static SearchUsersForGroup get(@NonNull String groupId, @NonNull SearchUserFilter filter) {
        return get(groupId, null, filter);
    }

    private static SearchUsersForGroup get(@NonNull String groupId, @Nullable String query, @NonNull SearchUserFilter filter) {
        SearchUsersForGroup aReturn;
        SearchSortType sortType = SearchSortType.ALPHABETIC;
        long count = config.defaultSizeSearches();

        // The URI carries no group, so the group id is appended to keep cache keys apart
        String uri = createUri(query, filter, sortType, null);
        // The lookup and the put use the same concatenated key, so the same query and filter in
        // two groups give two separate instances.
        aReturn = (SearchUsersForGroup) cacheManager.get(uri + groupId);
        if (aReturn == null) {
            aReturn = new SearchUsersForGroup(query, filter, groupId, sortType, count);
            cacheManager.put(aReturn, uri + groupId);
        }

        return aReturn;
    }

    private SearchUsersForGroup(@Nullable String query, @NonNull SearchUserFilter filter, String groupId, @NonNull SearchSortType sortType, long count) {
        super(new GroupMemberFillOutService(groupId), count);
        this.query = query;
        this.sortType = sortType;
        this.filter = filter;
        this.groupId = groupId;
    }

    @Nullable
    private final String query;
    private final SearchSortType sortType;
    @NonNull
    private final SearchUserFilter filter;
    /**
     * Not final: setGroupId can swap it later. That changes getGroupId and the group that
     * deserializeModel hands to GroupMember.get, but not the fill-out service or the cache key
     * chosen at construction.
     */
    private String groupId;

    @Override
    public ChangeModelList<GroupMember> getGroupMembers() {
        return getContent();
    }

    @Override
    public String getUri() {
        return createUri(query, filter, sortType, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, sortType, getCount());
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    @Override
    protected GroupMember deserializeModel(@NonNull JSONObject groupMemberJSON) throws JSONException {
        // Each entry is paired with the groupId field as it stands at parse time, keyed by the
        // entry's "userId" string.
        GroupMember aReturn = GroupMember.get(groupMemberJSON.optString("userId"), groupId);
        aReturn.readFromJson(groupMemberJSON);
        return aReturn;
    }

    @Override
    public String getDeserializationRoot() {
        return "users";
    }
}
