/*
 * Item search model whose request path carries query, filter, group, sort, count and privacy, plus
 * location fields when a location is given. The static get overloads fill in defaults and all
 * funnel into one seven-argument get, which looks up the shared cache and otherwise creates and
 * stores a new instance. Results are deserialized into Item objects keyed by user id and item id,
 * and the presence of a location also marks the search as for sale.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.ItemFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class SearchItems extends PaginatedSearchModel<Item> implements ItemCollection, SearchStuffModel {

    public static String createUri(String query, String filter, SearchPrivacyType privacyType, String groupId,
                                  @NonNull SearchSortType sortType, Long count, Location location) {
        String privacy = privacyType == null ? null : privacyType.toString().toLowerCase(Locale.ENGLISH);
        UriBuilder builder = UriBuilder.create("/search/items")
                .appendQueryParam("query", query)
                .appendQueryParam("filter", filter)
                .appendQueryParam("group_id", groupId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .appendQueryParam("privacy", privacy);

        // With a location the path gains latlng, country_code, radius and a fixed for_sale=true,
        // the same condition isForSale reports.
        if (location != null) {
            builder.appendQueryParam("latlng", location.getLatLngFormatted())
                    .appendQueryParam("country_code", location.getCountryCode())
                    .appendQueryParam("radius", location.getRadius())
                    .appendQueryParam("for_sale", true);
        }

        return builder.build();
    }

    public static SearchItems get(String query, String filter, Location location) {
        return get(query, filter, null, null, SearchSortType.NONE, null, location);
    }

    public static SearchItems get(String query, String filter, SearchPrivacyType privacyType, String groupId, @NonNull SearchSortType sortType) {
        return get(query, filter, privacyType ,groupId, sortType, null, null);
    }

    public static SearchItems get(String query, String groupId, @NonNull SearchSortType sortType) {
        return get(query, groupId, sortType, null);
    }

    public static SearchItems get(String query, String groupId, @NonNull SearchSortType sortType, Long count) {
        return get(query, null, null, groupId, sortType, count, null);
    }

    public static SearchItems get(String query, String filter, SearchPrivacyType privacyType, String groupId, @NonNull SearchSortType sortType, Long count,
                                  @Nullable Location location) {

        // A null count becomes the configured default, which is then handed to the constructor.
        if (count == null)
            count = config.defaultSizeSearches();

        // The cache key is built with a null count, so it does not depend on count: a later call
        // differing only in count returns the instance created with the earlier count, while
        // getUri on that instance includes its own count.
        String uri = createUri(query, filter, privacyType, groupId, sortType, null, location);

        SearchItems item = (SearchItems) cacheManager.get(uri);
        if (item == null) {
            item = new SearchItems(query, filter, groupId, sortType, count, privacyType, location);
            cacheManager.put(item, uri);
        }

        return item;
    }

    public static SearchItems get(String query, String filter) {
        return get(query, filter, null, null, SearchSortType.NONE, null, null);
    }

    /**
     * Uses the filter value "my" with the given privacy, no group, sort NONE and the default
     * count.
     */
    public static SearchItems getMine(String query, SearchPrivacyType privacyType) {
        return get(query, "my", privacyType, null, SearchSortType.NONE);
    }

    private final String query;
    private final String filter;
    private final String groupId;
    private final SearchSortType sortType;
    @Nullable
    private Location location;

    private final SearchPrivacyType privacyType;

    private SearchItems(String query, String filter, String groupId, @NonNull SearchSortType sortType, long size, SearchPrivacyType privacyType, @Nullable Location location) {
        super(new ItemFillOutService(), size);
        this.query = query;
        this.filter = filter;
        this.privacyType = privacyType;
        this.location = location;
        this.groupId = groupId;
        this.sortType = sortType;
    }

    @Nullable
    public Location getLocation() {
        return location;
    }

    /**
     * True exactly when a location was supplied, matching the case in which createUri adds
     * for_sale.
     */
    public boolean isForSale() {
        return location != null;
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
        return createUri(query, filter, privacyType, groupId, sortType, getCount(), location);
    }

    @Override
    public String getRefreshUri() {
        return createUri(query, filter, privacyType, groupId, sortType, getCount(), location);
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return getContent();
    }

    @Override
    protected Item deserializeModel(@NonNull JSONObject data) throws JSONException {
        // Both ids are read with optString, which gives an empty string for a missing key, and the
        // item is obtained by user id and item id before being filled from the same object.
        String itemId = data.optString("itemId");
        Item item = Item.get(data.optString("userId"), itemId);
        item.readFromJson(data);
        return item;
    }

    @Override
    public String getDeserializationRoot() {
        return "items";
    }


}
