/*
 * Models a user's profile, adding contact, gender, birth date, location and country details to the
 * shared owner fields, and is cached per user id under the profile URI. When the profile belongs
 * to the signed-in user, its country code and recent IP country codes are also pushed to
 * LocationFactory. save sends the editable fields with a PUT, and getCreateJSON builds a smaller
 * object holding only the names and email.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Profile extends Owner {
    protected String email;
    @NonNull
    protected Gender gender = Gender.NONE;
    protected String birthDate;
    protected String countryCode;
    protected String postcode;
    protected String biography;
    protected String location;
    /**
     * Sent on every save; defaults to true.
     */
    protected boolean forcedPostcodeAccept = true;
    protected Long created;
    /**
     * Replaced as a whole when a response carries recentIPCountryCodes, and kept otherwise.
     */
    protected Set<String> recentIPCountryCodes = new HashSet<>();

    public static String createUri(String userId) {
        return "/users/" + userId + "/profile";
    }

    public static Profile get(String userId) {
        // A null userId skips the cache lookup and always makes a new profile.
        Profile model = userId == null ? null : (Profile) cacheManager.get(createUri(userId));
        if (model == null) {
            model = new Profile();
            model.setUserId(userId);
            cacheManager.put(model);
            // The matching User is added as a listener only when the profile is first created, so
            // it is registered once per cached profile.
            model.addListener(User.get(userId));
        }
        return model;
    }

    @Override
    public String getUri() {
        return createUri(this.userId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Owner fields, including userId, are read first so that isMine below compares the updated
        // id.
        super.readFromJson(json);
        setEmail(json.optString("email", this.getEmail()));
        String genderString = json.optString("gender");
        // A blank or missing gender becomes NONE; any other text goes to Gender.valueOf, which
        // needs an exact constant name.
        setGender(StringUtil.isNullOrWhitespace(genderString) ? Gender.NONE : Gender.valueOf(genderString));
        // These fields keep their old values when the keys are absent.
        setBirthDate(json.optString("birthDate", getBirthDate()));
        setCountryCode(json.optString("countryCode", getCountryCode()));
        setPostcode(json.optString("postcode", getPostcode()));
        setBiography(json.optString("biography", getBiography()));
        setLocation(json.optString("location", getLocation()));
        // A missing created key keeps the previous value.
        created = JsonUtil.jsonLong(json, "created", this.created);
        final JSONArray recentIPCountryCodesJson = json.optJSONArray("recentIPCountryCodes");
        if (recentIPCountryCodesJson != null) {
            recentIPCountryCodes.clear();
            for (int i = 0; i < recentIPCountryCodesJson.length(); i++) {
                // Non-string entries such as numbers are skipped.
                if (recentIPCountryCodesJson.get(i) instanceof String) {
                    recentIPCountryCodes.add((String) recentIPCountryCodesJson.get(i));
                }
            }
            if (this.isMine()) {
                LocationFactory.setProfileRecentIPCountryCodes(recentIPCountryCodes);
            }
        }
    }

    /**
     * putOpt leaves out null values, so only the names and email that are set are included.
     */
    public JSONObject getCreateJSON() throws JSONException {
        JSONObject profileJson = new JSONObject();
        profileJson.putOpt("givenName", getGivenName());
        profileJson.putOpt("familyName", getFamilyName());
        profileJson.putOpt("email", getEmail());
        return profileJson;
    }

    @Override
    public void save(RestListener listener) {
        super.save(listener);
        try {
            JSONObject json = new JSONObject();
            // These four keys are always set; org.json's put removes a key whose value is null, so
            // a null field is simply not sent.
            json.put("givenName", getGivenName());
            json.put("familyName", getFamilyName());
            json.put("email", getEmail());
            json.put("forcedPostcodeAccept", isForcedPostcodeAccept());
            // The remaining fields are sent only when not blank, and location is never sent.
            JsonUtil.putIfNotBlank(json, "gender", getGender().getValue());
            JsonUtil.putIfNotBlank(json, "birthDate", getBirthDate());
            JsonUtil.putIfNotBlank(json, "countryCode", getCountryCode());
            JsonUtil.putIfNotBlank(json, "postcode", getPostcode());
            JsonUtil.putIfNotBlank(json, "biography", getBiography());

            SaveRecord record = new SaveRecord(getUri(), RestVerb.PUT, JsonUtil.serialize(json, false), this, listener);
            restApiManager.save(record);
        } catch (JSONException e) {
            RestResponse response = new RestResponse(e);
            listener.onFailure(new UpdateRecord(response));
        }
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        // Email changes go through ifChangingAuthoritativeValue, unlike the other setters, which
        // use ifChangingValue.
        ifChangingAuthoritativeValue(this.email, email);
        this.email = email;
    }

    @NonNull
    public Gender getGender() {
        return gender;
    }

    public void setGender(@NonNull Gender gender) {
        ifChangingValue(this.gender, gender);
        this.gender = gender;
    }

    public String getBirthDate() {
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        ifChangingValue(this.birthDate, birthDate);
        this.birthDate = birthDate;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        ifChangingValue(this.countryCode, countryCode);
        this.countryCode = countryCode;
        // Runs on every call, including from readFromJson, even when the value did not change.
        if (this.isMine()) {
            LocationFactory.setProfileCountryCode(countryCode);
        }
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        ifChangingValue(this.postcode, postcode);
        this.postcode = postcode;
    }

    public String getBiography() {
        return biography;
    }

    public void setBiography(String biography) {
        ifChangingValue(this.biography, biography);
        this.biography = biography;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        ifChangingValue(this.location, location);
        this.location = location;
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    public boolean isForcedPostcodeAccept() {
        return forcedPostcodeAccept;
    }

    public void setForcedPostcodeAccept(boolean forcedPostcodeAccept) {
        this.forcedPostcodeAccept = forcedPostcodeAccept;
    }

    public Long getCreated() {
        return created;
    }

    public Set<String> getRecentIPCountryCodes() {
        return recentIPCountryCodes;
    }
}
