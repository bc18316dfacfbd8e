/*
 * Snuppdate search model that builds a /search/snuppdates path from query, filter, group, sort,
 * count and privacy, and keeps instances in the shared cache keyed by a path built without the
 * count. Each result object becomes a Snuppdate, obtained by user id and snuppdate id and then
 * filled from the same JSON. The get overloads supply defaults and all reach the six-argument get.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.SnuppdateFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchSnuppdates extends PaginatedSearchModel<Snuppdate> implements SearchStuffModel<Snuppdate>, SnuppdateCollection {


    public static String createUri(String query, String filter, SearchPrivacyType privacyType, String groupId,
                                   @NonNull SearchSortType sortType, Long count) {
        // Lower-casing with Locale.ENGLISH keeps the privacy value independent of the device
        // locale.
        String privacy = privacyType == null ? null : privacyType.toString().toLowerCase(Locale.ENGLISH);
        return UriBuilder.create("/search/snuppdates")
                .appendQueryParam("query", query)
                .appendQueryParam("filter", filter)
                .appendQueryParam("group_id", groupId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .appendQueryParam("privacy", privacy)
                .build();
    }

    public static SearchSnuppdates get(String query, String groupId, @NonNull SearchSortType sortType) {
        return get(query, null, null, groupId, sortType, null);
    }

    public static SearchSnuppdates get(String query, String filter, SearchPrivacyType privacyType, String groupId,
                                       @NonNull SearchSortType sortType, Long count) {

        // A null count falls back to the configured default before construction.
        if (count == null) {
            count = config.defaultSizeSearches();
        }

        // Count is left out of the cache key, so a later call with only a different count returns
        // the instance built with the earlier count.
        String uri = createUri(query, filter, privacyType, groupId, sortType, null);
        SearchSnuppdates item = (SearchSnuppdates) cacheManager.get(uri);
        if (item == null) {
            item = new SearchSnuppdates(query, filter, privacyType, groupId, sortType, count);
            cacheManager.put(item, uri);
        }

        return item;
    }

    public static SearchSnuppdates get(String query, String filter){
        return get(query, filter, null, null, SearchSortType.NONE, null);
    }

    /**
     * Same as get with filter "my", the given privacy, no group, sort NONE and the default count.
     */
    public static SearchSnuppdates getMine(String query, SearchPrivacyType privacyType){
        return get(query, "my", privacyType, null, SearchSortType.NONE, null);
    }

    private final String query;
    private final String filter;
    private final String groupId;
    private final SearchSortType sortType;
    private final SearchPrivacyType privacyType;

    private SearchSnuppdates(String query, String filter, SearchPrivacyType privacyType, String groupId, @NonNull SearchSortType sortType,
                             Long count) {
        super(new SnuppdateFillOutService(), count);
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
    public String getUri() {
        // Includes the base's current count, unlike the cache key built in get, so the two paths
        // need not match.
        return createUri(query, filter, privacyType, groupId, sortType, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, privacyType, groupId, sortType, getCount());
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return getContent();
    }

    @Override
    protected Snuppdate deserializeModel(@NonNull JSONObject data) throws JSONException {
        // Missing ids come back from optString as empty strings and are passed to Snuppdate.get as
        // such.
        String snuppdateId = data.optString("snuppdateId");
        Snuppdate snuppdate = Snuppdate.get(data.optString("userId"), snuppdateId);
        snuppdate.readFromJson(data);
        return snuppdate;
    }

    @Override
    public String getDeserializationRoot() {
        return "snuppdates";
    }


}
