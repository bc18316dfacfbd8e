/*
 * Provides a paginated list of items recommended to one user, optionally narrowed to a location.
 * get builds the URI from user, count and location and returns the instance cached under it, or
 * creates and caches a new one. The inherited paginated search code then reads the "items" array,
 * turns each entry into an Item through deserializeModel, and getItems exposes that content list.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.ItemFillOutService;
import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationItems extends PaginatedSearchModel<Item> implements ItemCollection {

    /**
     * With a location, four parameters follow count: latlng, country_code, radius and a fixed
     * for_sale=true. Without one only count is sent, so located and unlocated requests for the
     * same user are cached as different instances.
     */
    public static String createUri(@NonNull String userId, long count, @Nullable Location location) {
        UriBuilder builder = UriBuilder.create("/users/%s/recommendations/items/", userId).appendQueryParam("count", count);
        if(location != null) {
            builder.appendQueryParam("latlng", location.getLatLngFormatted())
                    .appendQueryParam("country_code", location.getCountryCode())
                    .appendQueryParam("radius", location.getRadius())
                    .appendQueryParam("for_sale", true);
        }
        return builder.build();
    }

    public static RecommendationItems get(@NonNull String userId, @Nullable Location location) {
        return get(userId, null, location);
    }

    public static RecommendationItems get(@NonNull String userId, Long count, @Nullable Location location) {
        if (StringUtil.isNullOrWhitespace(userId)) {
            throw new IllegalArgumentException("userId is required.");
        }

        // A null count is replaced by the configured recommendation size, so an omitted count and
        // an explicit default count map to the same cache entry.
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(userId, count, location);
        RecommendationItems model = (RecommendationItems) cacheManager.get(uri);
        if (model == null) {
            model = new RecommendationItems(userId, count, location);
            cacheManager.put(model, uri);
        }
        return model;
    }

    public static RecommendationItems get(String userId) {
        return get(userId, null, null);
    }

    @Nullable
    private Location location;
    private String userId;

    private RecommendationItems(@NonNull String userId, long count, @Nullable Location location) {
        super(new ItemFillOutService(), count);
        this.userId = userId;
        this.location = location;
    }

    @Override
    protected Item deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // Each item is identified by the pair of owner userId and itemId, both read with
        // optString, so a missing key yields an empty string rather than an exception.
        String itemId = jsonObject.optString("itemId");
        String userId = jsonObject.optString("userId");

        Item item = Item.get(userId, itemId);
        item.readFromJson(jsonObject);
        return item;
    }

    @Override
    public String getUri() {
        // Rebuilt from the stored location and the current count, so requests carry the same
        // location parameters the instance was cached under.
        return createUri(userId, getCount(), location);
    }

    @Override
    public String getRefreshUri() {
        return createUri(userId, getCount(), location);
    }

    @Override
    public String getDeserializationRoot() {
        return "items";
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return getContent();
    }
}
