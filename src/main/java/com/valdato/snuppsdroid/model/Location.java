/*
 * Holds a place description (country code, country, region, city, post code, coordinates and an
 * optional radius) and converts it to and from org.json objects, while Gson annotations on three
 * fields serve a separate mapping. fromJson and toJSON use the same keys, including lowercase
 * "postcode", so a toJSON result read back by fromJson keeps every field except country, which
 * neither method touches. Coordinates are stored as nullable boxed values, and the getters and
 * getLatLngFormatted decide how a missing value shows.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.gson.annotations.SerializedName;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public final class Location {
    /**
     * Gson reads this from either "countryCode" or "country_code"; fromJson only checks
     * "countryCode".
     */
    @SerializedName(alternate = {"country_code"}, value = "countryCode")
    @Nullable
    private String countryCode;
    @SerializedName("country")
    @Nullable
    private String country;
    @Nullable
    private String postCode;
    @Nullable
    private String region;
    @Nullable
    private String city;
    @SerializedName("longitude")
    private Double longitude;
    @SerializedName("latitude")
    private Double latitude;
    @Nullable
    private Double radius;

    /**
     * Only the country code is set at construction; the other fields start null and are filled by
     * setters, as fromJson does.
     */
    public Location(@NonNull String countryCode) {
        this.countryCode = countryCode;
    }

    @Nullable
    public static Location fromJson(@Nullable JSONObject jsonObject) {
        return fromJson(jsonObject, null);
    }

    /**
     * When jsonObject is null the given fallback is returned untouched, and it may itself be null;
     * otherwise a new Location is built and the fallback is ignored. Missing string keys yield
     * null through the null default, and numbers go through JsonUtil.jsonDouble with a null
     * default.
     */
    @Nullable
    public static Location fromJson(
            @Nullable JSONObject jsonObject,
            Location location) {
        if (jsonObject == null) {
            return location;
        }
        Location loc = new Location(jsonObject.optString("countryCode", null));
        loc.setRegion(jsonObject.optString("region", null));
        loc.setCity(jsonObject.optString("city", null));
        loc.setLongitude(
                JsonUtil.jsonDouble(jsonObject, "longitude", null));
        loc.setLatitude(JsonUtil.jsonDouble(jsonObject, "latitude", null));
        loc.setPostCode(jsonObject.optString("postcode", null));
        loc.setRadius(JsonUtil.jsonDouble(jsonObject, "radius", null));
        return loc;
    }

    /**
     * org.json's put removes a key whose value is null, so unset fields are left out of the result
     * rather than written as JSON null.
     */
    public final JSONObject toJSON() throws JSONException {
        JSONObject jsonObject = new JSONObject();

        jsonObject.put("countryCode", countryCode);
        jsonObject.put("region", region);
        jsonObject.put("city", city);
        jsonObject.put("longitude", longitude);
        jsonObject.put("latitude", latitude);
        jsonObject.put("postcode", postCode);
        jsonObject.put("radius", radius);

        return jsonObject;
    }

    @Nullable
    public final String getRegion() {
        return region;
    }

    public final void setRegion(@Nullable String region) {
        this.region = region;
    }

    @Nullable
    public final String getCity() {
        return city;
    }

    public final void setCity(@Nullable String city) {
        this.city = city;
    }

    /**
     * Returns 0 when unset, so an absent longitude looks the same as the prime meridian;
     * getLatLngFormatted returning null is how to tell them apart.
     */
    public final double getLongitude() {
        if (longitude == null) {
            return 0D;
        }
        return longitude;
    }

    public final void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public final double getLatitude() {
        if (latitude == null) {
            return 0D;
        }
        return latitude;
    }

    public final void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    @Nullable
    public final Double getRadius() {
        return radius;
    }

    public final void setRadius(@Nullable Double radius) {
        this.radius = radius;
    }

    @Nullable
    public final String getCountryCode() {
        return countryCode;
    }

    public final void setCountryCode(@Nullable String countryCode) {
        this.countryCode = countryCode;
    }

    @Nullable
    public final String getPostCode() {
        return postCode;
    }

    public final void setPostCode(@Nullable String postCode) {
        this.postCode = postCode;
    }

    @Nullable
    public final String getCountry() {
        return country;
    }

    public final void setCountry(@Nullable String country) {
        this.country = country;
    }

    /**
     * Yields "latitude,longitude" only when both are set, e.g. 51.5 and -0.12 give "51.5,-0.12";
     * Locale.US keeps the formatting fixed.
     */
    @Nullable
    public final String getLatLngFormatted() {
        if ((latitude != null) && (longitude != null)) {
            return String.format(Locale.US, "%s,%s", latitude, longitude);
        }
        return null;
    }
}
