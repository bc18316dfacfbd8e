/*
 * Holds the single social sign-in record, cached under /socials. Socials.get returns that shared
 * instance. Callers set the social name, access token and expiry, and save POSTs them to /socials.
 * readFromJson then takes the login state, sign id and sign-in methods from the response, and
 * getAvatarUri builds avatar paths from the sign id.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Socials extends Owner {
    /**
     * The sign-in methods; readFromJson maps each server string to one of these by its exact enum
     * name.
     */
    public static enum AuthUsing {EMAIL, FACEBOOK}

    private String socialName;
    private String accessToken;
    private Long expiresIn;
    private State state;
    private String signId;
    private Set<AuthUsing> authUsing;

    /**
     * On a cache miss a new instance is created and cached, so every caller shares one object.
     */
    public static Socials get() {
        String uri = Socials.createUri();
        Socials user = (Socials) cacheManager.get(uri);
        if (user == null) {
            user = new Socials();
            cacheManager.put(user);
        }
        return user;
    }

    @Override
    public String getUri() {
        return Socials.createUri();
    }


    public String getAvatarUri(long sizeLongEdge, String cropType) {
        // With sign id abc, size 200 and crop square this gives /socials/abc/avatar.200.square; a
        // null sign id appears as the text null in the path.
        return getUri() + "/" + getSignId() + "/avatar." + sizeLongEdge + "." + cropType;
    }

    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException {
        super.readFromJson(jsonObject);

        String stateStr = jsonObject.optString("state", null);
        // A missing state keeps the previous value; a state that is present must match a State
        // name exactly, or valueOf throws IllegalArgumentException.
        if (stateStr != null) {
            this.state = State.valueOf(stateStr);
        }

        // A missing signId sets the field to null rather than keeping the old value.
        this.setSignId(jsonObject.optString("signId", null));

        // The set is rebuilt on every read, so a response without authUsing leaves an empty set.
        Set<AuthUsing> authUsingList = new HashSet<>();
        JSONArray authUsingArr = jsonObject.optJSONArray("authUsing");
        if (authUsingArr != null) {
            for (int i=0; i<authUsingArr.length(); i++) {
                String authUsing = authUsingArr.optString(i);
                if (authUsing != null) {
                    authUsingList.add(AuthUsing.valueOf(authUsing));
                }
            }
        }
        this.setAuthUsing(authUsingList);
    }

    @Override
    public boolean hasAggregations() {
        return false;
    }

    @Override
    public void save(RestListener restCallbacks) {
        super.save(restCallbacks);

        try {
            JSONObject userAuth = new JSONObject();
            // org.json drops a key whose value is null, so unset fields are left out of the body.
            userAuth.put("socialName", this.socialName);
            userAuth.put("accessToken", this.accessToken);
            userAuth.put("expiresIn", this.expiresIn);

            SaveRecord saveRecord = new SaveRecord(Socials.createUri(), RestVerb.POST, userAuth.toString(), this, restCallbacks);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            // JSON failures go to restCallbacks.onFailure instead of being thrown.
            UpdateRecord updateRecord = new UpdateRecord(new RestResponse(e));
            restCallbacks.onFailure(updateRecord);
        }
    }

    public String getSocialName() {
        return socialName;
    }

    public void setSocialName(String socialName) {
        this.socialName = socialName;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public Long getExpiresIn() {
        return expiresIn;
    }

    public void setExpiresIn(Long expiresIn) {
        this.expiresIn = expiresIn;
    }


    public Socials.State getState() {
        return state;
    }

    public void setState(Socials.State state) {
        this.state = state;
    }

    public String getSignId() {
        return signId;
    }

    public void setSignId(String id) {
        this.signId = id;
    }

    public Set<AuthUsing> getAuthUsing() {
        return authUsing;
    }

    public void setAuthUsing(Set<AuthUsing> authUsing) {
        this.authUsing = authUsing;
    }


    public static String createUri() {
        return "/socials";
    }


    public static enum State {
        LOGGED_IN, EMAIL_MATCH, REGISTERED, AUTHENTICATED;
    }
}
