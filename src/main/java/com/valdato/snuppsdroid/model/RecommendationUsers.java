/*
 * Provides a paginated list of users recommended to one user. get rejects a blank user id,
 * defaults the count, and returns the instance cached under the built URI or creates and caches a
 * new one. The inherited paginated search code reads the "users" array and each entry becomes a
 * User through deserializeModel, with getUsers returning that list.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.data.UserFillOutService;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;
import com.valdato.snuppsdroid.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class RecommendationUsers extends PaginatedSearchModel<User> implements UserCollection {

    /**
     * Count is encoded in the URI, so it also distinguishes cache entries.
     */
    public static String createUri(@NonNull String userId, long count) {
        return UriBuilder.create("/users/%s/recommendations/users/", userId).appendQueryParam("count", count).build();
    }

    public static RecommendationUsers get(@NonNull String userId, Long count) {
        if (StringUtil.isNullOrWhitespace(userId)) {
            throw new IllegalArgumentException("userId is required.");
        }

        // A null count becomes the configured recommendation size before the URI and cache key are
        // formed.
        if (count == null) {
            count = config.defaultSizeRecommendation();
        }

        String uri = createUri(userId, count);
        RecommendationUsers model = (RecommendationUsers) cacheManager.get(uri);
        if (model == null) {
            model = new RecommendationUsers(userId, count);
            cacheManager.put(model, uri);
        }
        return model;
    }

    public static RecommendationUsers get(@NonNull String userId) {
        return get(userId, null);
    }

    private String userId;

    private RecommendationUsers(@NonNull String userId, long count) {
        super(new UserFillOutService(), count);
        this.userId = userId;
    }

    @Override
    protected User deserializeModel(@NonNull JSONObject jsonObject) throws JSONException {
        // This local userId is the recommended user's id from the entry, not the field holding the
        // user the recommendations are for.
        String userId = jsonObject.optString("userId");

        User user = User.get(userId);
        user.readFromJson(jsonObject);
        return user;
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
        return "users";
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return getContent();
    }
}
