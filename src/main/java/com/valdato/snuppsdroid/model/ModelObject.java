/*
 * Base for models that fill themselves from JSON, track staleness and changes, and reach the
 * server through shared static managers. setFromJson reads data within a reading window through
 * the subclass's readFromJson, marks the model loaded, then resets the changed flag and notifies
 * refresh listeners. Subclasses compare fields with ifChangingValue to flag changes, or
 * ifChangingAuthoritativeValue to also clear the partial flag. Staleness combines that flag with
 * the time of the last refresh.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.data.RestApiManager;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;

import java.util.HashSet;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Common object for all models including convenience methods for saving and refreshing.
 */
public abstract class ModelObject implements Model {
    /**
     * These statics are shared by every model and must be assigned before refresh, delete or
     * staleness checks run.
     */
    public static ModelCacheManager cacheManager;
    public static RestApiManager restApiManager;
    public static Configuration config;

    private boolean reading;
    /**
     * Listeners are weak keys, so one that is no longer strongly reachable drops out by itself;
     * the values are always null.
     */
    private WeakHashMap<Listener, String> listeners = new WeakHashMap<>();
    /**
     * Zero means never refreshed, which isStaleTimeOnly always treats as stale.
     */
    private long lastRefreshed = 0;
    private boolean changed = false;
    /**
     * Starts true; only authoritativeIf with a true argument or resetPartialAndStale clears it,
     * and nothing here sets it back.
     */
    private boolean isPartial = true;
    private boolean isLoaded = false;
    private long modelId = ModelObjectIds.getNewId();

    protected ModelObject() {}

    @Override
    public long getModelId() {
        return modelId;
    }

    @Override
    public void setFromJson(RestResponse response) throws JSONException {
        // Headers and other response data are handled before the JSON body is read.
        preReadResponse(response);
        setFromJson(response.getJson());
    }

    @Override
    public void setFromJson(JSONObject data) throws JSONException {
        if (data != null) {
            // Changes flagged by ifChangingValue during readFromJson therefore start from false.
            resetChanged();
            setReading(true);
            try {
                readFromJson(data);
                isLoaded = true;
            } finally {
                // The finally block clears the reading flag even if readFromJson throws; in that
                // case isLoaded stays unchanged and listeners are not notified.
                setReading(false);
            }
            checkChanged();
        }
    }

    /** Whether this object is partial or was refreshed too long ago. */
    @Override
    public boolean isStale() {
        return isPartial || isStaleTimeOnly();
    }

    @Override
    public boolean isStaleTimeOnly() {
        // Example: with a limit of 60000 ms and a refresh stamped at 1000, the model turns stale
        // once the clock passes 61000.
        return lastRefreshed == 0 || System.currentTimeMillis() > (lastRefreshed + config.getMaxMillisecondsBeforeModelStale());
    }

    public void resetPartialAndStale() {
        isPartial = false;
        // Clears the partial flag but zeroes the refresh time, so isStale still returns true
        // through isStaleTimeOnly.
        setLastRefreshed(0);
    }

    @Override
    public boolean isPartial() {
        return isPartial;
    }

    @Override
    public boolean isLoaded() {
        return isLoaded;
    }

    protected void setLoaded(boolean loaded) {
        isLoaded = loaded;
    }

    @Override
    public long getLastRefreshed() {
        return lastRefreshed;
    }

    @Override
    public void setLastRefreshed(long lastRefreshed) {
        this.lastRefreshed = lastRefreshed;
    }

    @Override
    public void refresh() {
        restApiManager.requestResource(this, getRefreshUri());
    }

    @Override
    public void refreshAssured(RefreshAssuredListener listener) {
        restApiManager.requestResource(this, getRefreshUri(), listener);
    }

    public void refreshAssuredSkipAggregation(RefreshAssuredListener listener) {
        restApiManager.requestResource(this, getRefreshUri(), listener, Boolean.FALSE);
    }

    @Override
    public void resetLastRefreshed() {
        // Despite the name, this stamps the current time, so the model counts as freshly
        // refreshed.
        lastRefreshed = System.currentTimeMillis();
    }

    @Override
    public void save(RestListener listener) {
        // The base save only stamps the refresh time and sends no request.
        resetLastRefreshed();
    }

    @Override
    public void delete() {
        delete(null);
    }

    @Override
    public void delete(RestListener listener) {
        // The listener may be null when reached through delete().
        SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.DELETE, null, this, listener);
        restApiManager.save(saveRecord);
    }


    @Override
    public boolean hasAggregations() {
        return true;
    }

    @Override
    public boolean isRefreshable() {
        return true;
    }

    @Override
    public synchronized void addListener(Listener listener) {
        // Only the key matters; the value is a placeholder.
        listeners.put(listener, null);
    }

    @Override
    public synchronized void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public abstract String getUri();

    public String getRefreshUri() {
        // Subclasses can override this to refresh from a different URI than the one they are
        // cached under.
        return getUri();
    }

    @Override
    public void dispatchToRefreshListeners() {
        Dispatcher.dispatchRefresh(getListenersCopy(), this);
    }

    @Override
    public void dispatchToRefreshFailureListeners(@NonNull RestResponse error) {
        Dispatcher.dispatchRefreshFailure(getListenersCopy(), this, error);
    }

    @Override
    public void dispatchToDeletedListeners() {
        Dispatcher.dispatchDeleted(getListenersCopy(), this);
    }

    /** Resets the changed flag and notifies the refresh listeners. */
    @Override
    public void checkChanged() {
        resetChanged();
        dispatchToRefreshListeners();
    }

    public void setChanged() {
        changed = true;
    }

    public boolean isChanged() {
        return changed;
    }


    /** Reads any model specific data from JSON. */
    public abstract void readFromJson(JSONObject data) throws JSONException;

    /** For implementation in the model to parse headers or any other info from the response other than the JSON data. */
    protected void preReadResponse(RestResponse response) {}

    @Override
    public synchronized String toString() {
        String className = this.getClass().getSimpleName();
        String name = getUri();
        return className + " " + name;
    }

    /** used to prevent re-entrancy problems in the reading process */
    protected boolean isReading() {
        return reading;
    }

    public void setReading(boolean reading) {
        this.reading = reading;
    }

    /// field changed convenience methods ....................................................
    protected void resetChanged() {
        changed = false;
    }

    /** Returns whether the value differs from the field, marking this model changed if it does. */
    protected boolean ifChangingValue(Object field, Object value) {
        // Example: null and "a" give true, "a" and "a" give false, and null and null give false.
        boolean changing = field == null && value != null || field != null && !field.equals(value);
        // The flag is sticky: once any compared field differs, later equal comparisons do not
        // clear it.
        changed |= changing;
        return changing;
    }

    protected boolean authoritativeIf(boolean response) {
        if (response) isPartial = false;
        return response;
    }

    protected boolean ifChangingAuthoritativeValue(Object field, Object value) {
        return authoritativeIf(ifChangingValue(field, value));
    }


    /** Returns a list of all listeners, avoiding any collisions in event processing. */
    @NonNull
    private Set<Listener> getListenersCopy() {
        Set<Listener> listenersCopy = new HashSet<>();

        // This locks the same monitor as addListener and removeListener, and dispatch runs on the
        // copy outside the lock, so listeners may add or remove themselves during callbacks.
        synchronized (this) {
            for (Listener listener: listeners.keySet()) {
                if (listener != null) {
                    listenersCopy.add(listener);
                }
            }
        }
        return listenersCopy;
    }
}
