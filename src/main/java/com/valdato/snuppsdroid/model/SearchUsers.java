/*
 * Builds and caches paginated user searches against the /search/users endpoint. Every public get
 * overload funnels into the five-argument get. That get fills in the default page size, looks the
 * search up in cacheManager under a URI built without a count, and builds and stores a new
 * instance only on a miss. Paging and fetching come from PaginatedSearchModel, which is handed a
 * UserFillOutService and the page size. This class supplies the request URIs, the "users" array
 * root and the conversion of each entry into a User.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.UserFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchUsers extends PaginatedSearchModel<User> implements SearchStuffModel<User>, UserCollection {
    /**
     * getUri and getRefreshUri call this with the instance's count, while the cache lookup in get
     * passes null, so one set of filters yields both a request URI and a separate cache key.
     * sortType and searchFilter are dereferenced here, so a null for either throws
     * NullPointerException.
     */
    public static String createUri(String query, @NonNull SearchUserFilter searchFilter, String groupId, SearchSortType sortType, Long count) {
        return UriBuilder.create("/search/users")
                         .appendQueryParam("query", query)
                         .appendQueryParam("sort", sortType.getValue())
                         .appendQueryParam("group_id", groupId)
                         .appendQueryParam("filter", searchFilter.getValue())
                         .appendQueryParam("count", count)
                         .build();
    }

    public static SearchUsers get(String query) {
        // Tracing the defaults: get("bob") becomes get("bob", null), then get("bob", ALL, null,
        // NONE, null), and the count then falls back to the configured default.
        return get(query, null);
    }

    public static SearchUsers get(String query, Long requestedCount) {
        SearchSortType defaultSort = SearchSortType.NONE;
        return get(query, SearchUserFilter.ALL, null, defaultSort, requestedCount);
    }

    public static SearchUsers get(String query, @NonNull SearchUserFilter filter, @NonNull SearchSortType sortType) {
        return get(query, filter, null, sortType, null);
    }

    public static SearchUsers get(String query, @NonNull SearchUserFilter filter, String groupId, @NonNull SearchSortType sortType) {
        return get(query, filter, groupId, sortType, null);
    }

    public static SearchUsers get(String query, @NonNull SearchUserFilter filter, String groupId, @NonNull SearchSortType sortType, Long requestedCount) {
        SearchUsers aReturn;
        Long count;

        // A null count becomes config.defaultSizeSearches(). On a cache hit this count is not
        // applied, because it only reaches the constructor when a new instance is built.
        count = requestedCount == null ? config.defaultSizeSearches() : requestedCount;
        // Cache key leaves out the count so all page sizes share one instance
        String uri = createUri(query, filter, groupId, sortType, null);
        aReturn = (SearchUsers) cacheManager.get(uri);
        if (aReturn == null) {
            aReturn = new SearchUsers(query, filter, groupId, sortType, count);
            cacheManager.put(aReturn, uri);
        }

        return aReturn;
    }

    public static SearchUsers get(Long requestedCount) {
        SearchSortType defaultSort = SearchSortType.NONE;
        // Passes a null query, so only the count, ALL filter and NONE sort shape the request.
        return get(null, SearchUserFilter.ALL, null, defaultSort, requestedCount);
    }

    private SearchUsers(String query, @NonNull SearchUserFilter filter, String groupId, @NonNull SearchSortType sortType, Long count) {
        super(new UserFillOutService(), count);
        this.query = query;
        this.sortType = sortType;
        this.filter = filter;
        this.groupId = groupId;
    }

    private final String query;
    private final SearchSortType sortType;
    @NonNull
    private final SearchUserFilter filter;
    private final String groupId;

    @Override
    public String getQuery() {
        return query;
    }

    @Override
    public SearchSortType getSortType() {
        return sortType;
    }

    @Override
    public String getUri() {
        return createUri(query, filter, groupId, sortType, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, groupId, sortType, getCount());
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return getContent();
    }

    @Override
    protected User deserializeModel(@NonNull JSONObject currentUser) throws JSONException {
        // Entries are keyed by their "userId" field, and optString yields an empty string when it
        // is absent. The User returned by User.get is then filled from the rest of the entry.
        User aReturn = User.get(currentUser.optString("userId"));
        aReturn.readFromJson(currentUser);
        return aReturn;
    }

    @Override
    public String getDeserializationRoot() {
        return "users";
    }
}
