/*
 * Pages through the top users of one interest, with no sort or count in the request. get keeps one
 * cached instance per URI, and that URI depends only on the interest id. The base model is seeded
 * with the configured default count instead of a fill-out service. Each item under the "users"
 * root becomes a User.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.PaginatedSearchModel;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

public class InterestTopUsers extends PaginatedSearchModel<User> implements UserCollection {
    @NonNull
    private final String interestId;

    private static String createUri(@NonNull final String interestId) {
        return UriBuilder.create("/interests/%s/topusers", interestId).build();
    }

    private InterestTopUsers(@NonNull final String interestId) {
        super(config.defaultCount());
        this.interestId = interestId;
    }

    public static InterestTopUsers get(@NonNull final String interestId) {
        final String uri = createUri(interestId);
        // The key comes from createUri, so repeated calls for the same interest id return the
        // cached instance until the cache drops it.
        InterestTopUsers result = (InterestTopUsers) cacheManager.get(uri);
        if (result != null) {
            return result;
        }
        result = new InterestTopUsers(interestId);
        cacheManager.put(result, uri);
        return result;
    }

    @Override
    public String getUri() {
        return createUri(this.interestId);
    }

    @Override
    public String getRefreshUri() {
        return createUri(this.interestId);
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return this.getContent();
    }

    @Override
    protected User deserializeModel(@NonNull final JSONObject json) throws JSONException {
        final User user = User.get(json.optString("userId"));
        // Unlike InterestUsers, this passes the interest id to readFromJson along with the item's
        // JSON.
        user.readFromJson(json, this.interestId);
        return user;
    }

    @Override
    public String getDeserializationRoot() {
        return "users";
    }
}
