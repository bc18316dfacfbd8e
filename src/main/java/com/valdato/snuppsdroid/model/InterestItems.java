/*
 * Provides paged search results listing the items for one interest in a chosen sort order. Each
 * instance is cached under a URI built from the interest, the sort and the page count.
 * getDeserializationRoot and deserializeModel tell PaginatedSearchModel which JSON array to read
 * and how each entry becomes the shared Item instance. The item list itself is the superclass's
 * content, exposed through getItems.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.ItemFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestItems extends PaginatedSearchModel<Item> implements ItemCollection {

    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    /**
     * Private, so instances come only through get, which caches them.
     */
    private InterestItems(@NonNull String interestId, @NonNull SearchSortType sort, long count) {
        super(new ItemFillOutService(), count);

        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull String interestId, @NonNull SearchSortType sortType) {
        return createUri(interestId, sortType, null);
    }

    public static String createUri(@NonNull String interestId, @NonNull SearchSortType sortType, @Nullable Long count) {
        // The interest id appears both in the path and as the "interest_id" query parameter, next
        // to the sort value and the count.
        return UriBuilder.create("/search/items/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sortType.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestItems get(@NonNull String interestId, @NonNull SearchSortType sortType) {
        return get(interestId, sortType, null);
    }

    /**
     * A null count becomes the recommendation size; the count is part of the key, so a different
     * count gives a separate cached instance.
     */
    public static InterestItems get(@NonNull String interestId, @NonNull SearchSortType sortType, @Nullable Long count) {
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sortType, count);

        InterestItems model = (InterestItems) cacheManager.get(uri);
        if (model != null) {
            return model;
        }

        model = new InterestItems(interestId, sortType, count);
        cacheManager.put(model, uri);
        return model;
    }

    @Override
    public String getUri() {
        // getUri and getRefreshUri build the same URI from the stored interest, sort and current
        // count.
        return createUri(interestId, sort, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(interestId, sort, getCount());
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return getContent();
    }

    @Override
    protected Item deserializeModel(@NonNull JSONObject json) throws JSONException {
        // Items are looked up by owner and item id together, both read from the entry, and the
        // shared instance is updated in place.
        Item item = Item.get(json.optString("userId"), json.optString("itemId"));
        item.readFromJson(json);
        return item;
    }

    @Override
    public String getDeserializationRoot() {
        return "items";
    }
}
