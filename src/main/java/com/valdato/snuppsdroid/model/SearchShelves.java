/*
 * Shelf search model that builds a /search/shelves path from query, filter, group, sort, count and
 * privacy, and keeps instances in the shared cache keyed by a path built without the count. Each
 * result object becomes a Shelf, obtained by user id and shelf id and then filled from the same
 * JSON. The get overloads supply defaults and all reach the six-argument get.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.ShelfFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchShelves extends PaginatedSearchModel<Shelf> implements SearchStuffModel<Shelf>, ShelfCollection {

    /**
     * Convenience form with no group and sort NONE.
     */
    public static String createUri(String query, String filter, SearchPrivacyType privacyType, Long count) {
        return createUri(query, filter, privacyType, null, SearchSortType.NONE, count);
    }

    public static String createUri(String query, String filter, SearchPrivacyType privacyType, String groupId,
                                   @NonNull SearchSortType sortType, Long count) {
        // Privacy is lower-cased with Locale.ENGLISH so the path does not vary with the device
        // locale.
        String privacy = privacyType == null ? null : privacyType.toString().toLowerCase(Locale.ENGLISH);
        return UriBuilder.create("/search/shelves")
                .appendQueryParam("query", query)
                .appendQueryParam("filter", filter)
                .appendQueryParam("group_id", groupId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .appendQueryParam("privacy", privacy)
                .build();
    }

    public static SearchShelves get(String query, String groupId, @NonNull SearchSortType sortType) {
        return get(query, null, null, groupId, sortType, null);
    }

    public static SearchShelves get(String query, String filter, SearchPrivacyType privacyType, String groupId,
                                    @NonNull SearchSortType sortType, Long count) {

        // A null count is replaced by the configured default before construction.
        if (count == null) {
            count = config.defaultSizeSearches();
        }

        // The cache key omits the count, so calls that differ only in count share the instance
        // created first, whose getUri carries that first count.
        String uri = createUri(query, filter, privacyType, groupId, sortType, null);
        SearchShelves item = (SearchShelves) cacheManager.get(uri);
        if (item == null) {
            item = new SearchShelves(query, filter, privacyType, groupId, sortType, count);
            cacheManager.put(item, uri);
        }

        return item;
    }

    public static SearchShelves get(String query, String filter){
        return get(query, filter, null, null, SearchSortType.NONE, null);
    }

    /**
     * Same as get with filter "my", the given privacy, no group, sort NONE and the default count.
     */
    public static SearchShelves getMine(String query, SearchPrivacyType privacyType){
        return get(query, "my", privacyType, null, SearchSortType.NONE, null);
    }

    private final String query;
    private final String filter;
    private final String groupId;
    private final SearchSortType sortType;
    private final SearchPrivacyType privacyType;

    private SearchShelves(String query, String filter, SearchPrivacyType privacyType, String groupId, @NonNull SearchSortType sortType,
                          Long count){
        super(new ShelfFillOutService(), count);
        this.query = query;
        this.filter = filter;
        this.privacyType = privacyType;
        this.groupId = groupId;
        this.sortType = sortType;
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
    public String getUri(){
        // Uses the count currently held by the base, so this path can differ from the cache key,
        // which was built without a count.
        return createUri(query, filter, privacyType, groupId, sortType, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, privacyType, groupId, sortType, getCount());
    }

    @Override
    public ChangeModelList<Shelf> getShelves() {
        return getContent();
    }

    @Override
    protected Shelf deserializeModel(@NonNull final JSONObject data) throws JSONException {
        // optString gives an empty string for a missing key, so absent ids reach Shelf.get as
        // empty strings.
        String shelfId = data.optString("shelfId");
        Shelf shelf = Shelf.get(data.optString("userId"), shelfId);
        shelf.readFromJson(data);
        return shelf;
    }

    @Override
    public String getDeserializationRoot() {
        return "shelves";
    }
}
