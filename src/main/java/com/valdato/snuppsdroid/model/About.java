/*
 * Holds the server's descriptive data fetched from the fixed "/about" path: a name, an API version
 * and that version's lifecycle state, plus build date and time. get() hands out one shared
 * instance kept in cacheManager, and creates and registers an empty one on the first call.
 * readFromJson then fills that instance, and both getUri and getRefreshUri point back at the same
 * path.
 */
package com.valdato.snuppsdroid.model;

import org.json.JSONException;
import org.json.JSONObject;

public class About extends ModelObject {
    private String name;
    private String apiVersion;


    private LifecycleState apiVersionLifecycleState;
    private String buildDate;
    private String buildTime;



    /**
     * Registers the new instance under createUri() so that every later call returns the same
     * object until the cache drops it.
     */
    public static About get() {
        About model = (About) cacheManager.get(createUri());
        if (model == null) {
            model = new About();
            cacheManager.put(model, createUri());
        }
        return model;
    }

    public String getUri() {
        return createUri();
    }

    public String getRefreshUri() {
        return createUri();
    }

    /**
     * Each field falls back to its current value, so a partial response updates only the keys it
     * contains. A state name that is present but unrecognized makes findFromName return null, and
     * the stored state then becomes null rather than keeping its old value.
     */
    public void readFromJson(JSONObject json) throws JSONException {
        setName(json.optString("name", name));
        setApiVersion(json.optString("apiVersion", apiVersion));
        // The fallback here is the name of the current state, so a missing key resolves through
        // findFromName back to the existing value.
        setApiVersionLifecycleState(LifecycleState.findFromName(json.optString("apiVersionLifecycleState",
                apiVersionLifecycleState == null ? null : apiVersionLifecycleState.name())));
        setBuildDate(json.optString("buildDate", buildDate));
        setBuildTime(json.optString("buildTime", buildTime));
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getApiVersion() {
        return apiVersion;
    }

    public void setApiVersion(String apiVersion) {
        this.apiVersion = apiVersion;
    }

    public LifecycleState getApiVersionLifecycleState() {
        return apiVersionLifecycleState;
    }

    public void setApiVersionLifecycleState(LifecycleState apiVersionLifecycleState) {
        this.apiVersionLifecycleState = apiVersionLifecycleState;
    }

    public String getBuildDate() {
        return buildDate;
    }

    public void setBuildDate(String buildDate) {
        this.buildDate = buildDate;
    }

    public String getBuildTime() {
        return buildTime;
    }

    public void setBuildTime(String buildTime) {
        this.buildTime = buildTime;
    }

    public boolean hasAggregations() { return false; }

    public static String createUri() {
        return "/about";
    }

    public enum LifecycleState {
        DEVELOPMENT, PRODUCTION, DEPRECATED, OBSOLETE;
        /**
         * Compares names exactly, case included, so "PRODUCTION" matches and "production" does
         * not. Null or unknown input returns null.
         */
        public static LifecycleState findFromName(String state) {

            for (LifecycleState carbonState : LifecycleState.values()) {
                if (carbonState.toString().equals(state)) {
                    return carbonState;
                }
            }
            return null;
        }
    }
}
