/*
 * Searches the members of one group, optionally by a text query, filtered by member role and
 * sorted, paging through the results. The public factories choose a filter and sort and call the
 * private get, which keeps one instance per query, filter, group and sort combination in
 * cacheManager. The inherited paginated search code reads the "users" array, and deserializeModel
 * turns each entry into a GroupMember tied to this instance's groupId.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.GroupMemberFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Locale;

public class SearchGroupMembers extends PaginatedSearchModel<GroupMember> implements GroupMemberCollection {

    @Nullable
    private final String query;
    private final SearchSortType sortType;
    @NonNull
    private final MemberSearchFilterType filter;

    private String groupId;

    /**
     * All five parameters are appended to /search/users; sort must be non-null because its value
     * is read here. The filter is lowercased with Locale.US so the text does not change with the
     * device locale.
     */
    public static String createUri(String query, @NonNull MemberSearchFilterType filter, String groupId,
                                   SearchSortType sort, Long count) {

        UriBuilder builder = UriBuilder.create("/search/users");

        builder.appendQueryParam("query", query);
        builder.appendQueryParam("sort", sort.getValue());
        builder.appendQueryParam("group_id", groupId);
        builder.appendQueryParam("filter", filter.toString().toLowerCase(Locale.US));
        builder.appendQueryParam("count", count);

        return builder.build();
    }

    public static SearchGroupMembers get(String groupId, String query) {
        // A free-text query search spans every member role and applies no sorting.
        return get(groupId, query, MemberSearchFilterType.ALL, SearchSortType.NONE);
    }

    public static SearchGroupMembers getAdmins(String groupId) {
        // The role-specific factories pass a null query and sort alphabetically, differing only in
        // the filter.
        return get(groupId, null, MemberSearchFilterType.ADMIN, SearchSortType.ALPHABETIC);
    }

    public static SearchGroupMembers getFriends(String groupId) {
        return get(groupId, null, MemberSearchFilterType.FRIEND, SearchSortType.ALPHABETIC);
    }

    public static SearchGroupMembers getMembers(String groupId) {
        return get(groupId, null, MemberSearchFilterType.MEMBER, SearchSortType.ALPHABETIC);
    }

    private SearchGroupMembers(@Nullable String query, @NonNull MemberSearchFilterType filter, String groupId,
                               @NonNull SearchSortType sortType, long count) {
        super(new GroupMemberFillOutService(groupId), count);

        this.query = query;
        this.sortType = sortType;
        this.filter = filter;
        this.groupId = groupId;
    }

    @Override
    protected GroupMember deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // Only userId is read from the entry; the group comes from this instance, so each member
        // is paired with whatever groupId is set when deserialization runs.
        String userId = jsonObject.optString("userId");

        GroupMember groupMember = GroupMember.get(userId, groupId);
        groupMember.readFromJson(jsonObject);
        return groupMember;
    }

    @Override
    public ChangeModelList<GroupMember> getGroupMembers() {
        return getContent();
    }

    @Override
    public String getUri() {
        return createUri(query, filter, groupId, sortType,  getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, groupId, sortType,  getCount());
    }

    @Override
    public String getDeserializationRoot() {
        return "users";
    }

    private static SearchGroupMembers get(String groupId, String query, @NonNull MemberSearchFilterType filter,
                                          @NonNull SearchSortType sortType) {
        // The cache key is built with a null count, so it does not vary with page size, while the
        // new instance starts at the configured search size and its request URIs carry its current
        // count.
        String uri = createUri(query, filter, groupId, sortType, null);
        SearchGroupMembers model = (SearchGroupMembers) cacheManager.get(uri);
        if(model == null) {
            model = new SearchGroupMembers(query, filter, groupId, sortType, config.defaultSizeSearches());
            cacheManager.put(model, uri);
        }
        return model;
    }

    public String getGroupId() {
        return groupId;
    }

    /**
     * Changes the group used by later request URIs and by deserializeModel.
     */
    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

}
