/*
 * Contract shared by the app's models: loading state from JSON or a REST response, saving and
 * deleting through RestListener callbacks, refreshing, exposing a URI and numeric id, and tracking
 * whether data is loaded, partial or stale along with a last-refreshed time. The dispatch methods
 * notify listeners of refreshes, deletions and refresh failures, and the interface extends
 * Subscribable.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;

import org.json.JSONException;
import org.json.JSONObject;

public interface Model
        extends Subscribable
{
    void checkChanged();

    void delete();

    void delete(RestListener restListener);

    void setFromJson(JSONObject jsonObject) throws JSONException;

    void setFromJson(RestResponse restResponse) throws JSONException;

    String getUri();

    void save(RestListener listener);

    void refresh();

    void refreshAssured(RefreshAssuredListener listener);

    long getModelId();

    boolean isLoaded();

    void dispatchToRefreshListeners();

    void dispatchToDeletedListeners();

    void dispatchToRefreshFailureListeners(@Nullable RestResponse restResponse);

    boolean isPartial();

    boolean isStale();

    boolean isStaleTimeOnly();

    boolean isRefreshable();

    boolean hasAggregations();

    long getLastRefreshed();

    void resetLastRefreshed();

    void setLastRefreshed(long lastRefreshed);
}
