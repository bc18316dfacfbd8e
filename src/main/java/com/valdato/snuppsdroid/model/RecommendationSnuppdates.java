/*
 * Provides a paginated list of snuppdates recommended to one user. Callers go through get, which
 * rejects a blank user id, substitutes the configured recommendation size for a null count, and
 * reuses or creates the instance cached under the built URI. The inherited paginated search code
 * reads the "snuppdates" array and each entry becomes a Snuppdate via deserializeModel;
 * getSnuppdates returns that content list.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.SnuppdateFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationSnuppdates extends PaginatedSearchModel<Snuppdate> implements SnuppdateCollection {

    /**
     * The count query parameter makes page size part of the cache key, so different counts give
     * different instances.
     */
    public static String createUri(@NonNull String userId, long count) {
        return UriBuilder.create("/users/%s/recommendations/snuppdates/", userId).appendQueryParam("count", count).build();
    }

    public static RecommendationSnuppdates get(@NonNull String userId, Long count) {
        if (StringUtil.isNullOrWhitespace(userId)) {
            throw new IllegalArgumentException("userId is required.");
        }

        // Defaulting the count before building the URI means an omitted count and the configured
        // default resolve to the same cached instance.
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(userId, count);
        RecommendationSnuppdates model = (RecommendationSnuppdates) cacheManager.get(uri);
        if (model == null) {
            model = new RecommendationSnuppdates(userId, count);
            cacheManager.put(model, uri);
        }
        return model;
    }

    public static RecommendationSnuppdates get(@NonNull String userId) {
        return get(userId, null);
    }

    private String userId;

    private RecommendationSnuppdates(@NonNull String userId, long count) {
        super(new SnuppdateFillOutService(), count);
        this.userId = userId;
    }

    @Override
    protected Snuppdate deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // The snuppdate is looked up by owner userId plus snuppdateId and then filled from the
        // whole JSON object; missing ids read as empty strings.
        String snuppdateId = jsonObject.optString("snuppdateId");
        String userId = jsonObject.optString("userId");

        Snuppdate snuppdate = Snuppdate.get(userId, snuppdateId);
        snuppdate.readFromJson(jsonObject);
        return snuppdate;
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
        return "snuppdates";
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return getContent();
    }
}
