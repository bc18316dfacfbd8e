/*
 * Provides a paginated list of shelves recommended to one user. get validates the user id, fills
 * in a default count, and returns the instance cached under the resulting URI or creates and
 * caches one. The inherited paginated search code reads the "shelves" array from each response and
 * converts every entry through deserializeModel, and getShelves returns the accumulated content.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.ShelfFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationShelves extends PaginatedSearchModel<Shelf> implements ShelfCollection {

    /**
     * Because count is in the URI, each distinct count gets its own cached instance.
     */
    public static String createUri(@NonNull String userId, long count) {
        return UriBuilder.create("/users/%s/recommendations/shelves/", userId).appendQueryParam("count", count).build();
    }

    public static RecommendationShelves get(@NonNull String userId, Long count) {
        if (StringUtil.isNullOrWhitespace(userId)) {
            throw new IllegalArgumentException("userId is required.");
        }

        // A null count falls back to the configured recommendation size, keeping get(id) and
        // get(id, thatSize) on one cache entry.
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(userId, count);
        RecommendationShelves model = (RecommendationShelves) cacheManager.get(uri);
        if (model == null) {
            model = new RecommendationShelves(userId, count);
            cacheManager.put(model, uri);
        }
        return model;
    }

    public static RecommendationShelves get(@NonNull String userId) {
        return get(userId, null);
    }

    private String userId;

    private RecommendationShelves(@NonNull String userId, long count) {
        super(new ShelfFillOutService(), count);
        this.userId = userId;
    }

    @Override
    protected Shelf deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // Shelves are identified by owner userId plus shelfId; optString turns a missing key into
        // an empty string.
        String shelfId = jsonObject.optString("shelfId");
        String userId = jsonObject.optString("userId");

        Shelf shelf = Shelf.get(userId, shelfId);
        shelf.readFromJson(jsonObject);
        return shelf;
    }

    @Override
    public String getUri() {
        return createUri(userId, getCount());
    }

    @Override
    public String getRefreshUri() {
        return createUri(userId, getCount());
    }

    @Override
    public String getDeserializationRoot() {
        return "shelves";
    }

    @Override
    public ChangeModelList<Shelf> getShelves() {
        return getContent();
    }
}
