/*
 * Loads, page by page, the shelves found by an interest search under a given sort order. Instances
 * are made only through get, which fills in a default count, builds a URI from the interest id,
 * the sort and the count, and reuses the instance cached under that URI or creates and caches one.
 * The private constructor passes a ShelfFillOutService and the count to PaginatedSearchModel.
 * deserializeModel turns each item under the "shelves" root into a Shelf.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.ShelfFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestShelves extends PaginatedSearchModel<Shelf> implements ShelfCollection {
    @NonNull
    private final String interestId;
    @NonNull
    private final SearchSortType sort;

    private InterestShelves(@NonNull final String interestId, @NonNull final SearchSortType sort, final long count) {
        super(new ShelfFillOutService(), count);
        this.interestId = interestId;
        this.sort = sort;
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return createUri(interestId, sort, null);
    }

    public static String createUri(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable final Long count) {
        // This URI serves as the cache key in get and is rebuilt by getUri and getRefreshUri from
        // the fields and getCount(). It names the same entry only while the count matches the one
        // it was created with.
        return UriBuilder.create("/search/shelves/", interestId)
                .appendQueryParam("interest_id", interestId)
                .appendQueryParam("sort", sort.getValue())
                .appendQueryParam("count", count)
                .build();
    }

    public static InterestShelves get(@NonNull final String interestId, @NonNull final SearchSortType sort) {
        return get(interestId, sort, null);
    }

    public static InterestShelves get(@NonNull final String interestId, @NonNull final SearchSortType sort, @Nullable Long count) {
        // A null count becomes the configured recommendation. With a recommendation of N, a call
        // without a count and a call with count N share one instance.
        if (count == null) {
            count = ModelObject.config.defaultSizeRecommendation();
        }

        String uri = createUri(interestId, sort, count);
        InterestShelves result = (InterestShelves) ModelObject.cacheManager.get(uri);
        if(result != null) {
            return result;
        }
        result = new InterestShelves(interestId, sort, count);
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
    public ChangeModelList<Shelf> getShelves() {
        return this.getContent();
    }

    @Override
    protected Shelf deserializeModel(@NonNull final JSONObject json) throws JSONException {
        // Shelves are looked up by the owner's userId together with shelfId, and the returned
        // Shelf is then refreshed from this item's JSON.
        final Shelf shelf = Shelf.get(json.optString("userId"), json.optString("shelfId"));
        shelf.readFromJson(json);
        return shelf;
    }

    @Override
    public String getDeserializationRoot() {
        return "shelves";
    }
}
