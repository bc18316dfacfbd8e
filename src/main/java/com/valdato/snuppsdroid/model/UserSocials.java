/*
 * Holds the list of social networks a user is connected to, plus whether that user can log in with
 * email. There is one cached instance per user under "/users/{userId}/socials". readFromJson
 * refreshes the name set and the email flag. getSocial hands out the cached per-network UserSocial
 * for the same user.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.HashSet;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User connections to third party applications, i.e. social networks.
 */
public class UserSocials extends Owner {
	
	private Set<String> socialNames = new HashSet<>();
	private Boolean canLoginWithEmail;
	
	public static String createUri(final String userId) {
		return "/users/" + userId + "/socials";
	}
	
	public static UserSocials get(final String userId) {
		UserSocials userSocials = (UserSocials)cacheManager.get(createUri(userId));
		if (userSocials == null) {
			userSocials = new UserSocials();
			userSocials.setUserId(userId);
			cacheManager.put(userSocials);
		}
		return userSocials;
	}
	
	@Override
	public String getUri() {
		return createUri(userId);
	}
	
	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		final JSONArray jsSocialNames = jsObj.optJSONArray("socialNames");
		// If "socialNames" is absent, the previous set is kept; if it is present, the set is
		// replaced. Every element must be a string, or the cast throws ClassCastException.
		if (jsSocialNames != null) {
			socialNames.clear();
			for (int i = 0; i < jsSocialNames.length(); i++) {
				socialNames.add((String)jsSocialNames.get(i));
			}
		}
		canLoginWithEmail = JsonUtil.jsonBoolean(jsObj, "canLoginWithEmail");
		authoritativeIf(true);
	}
	
	@Override
	public boolean hasAggregations() {
		return false;
	}
	
	public UserSocial getSocial(final String socialName) {
		return UserSocial.get(userId, socialName);
	}
	
	public Set<String> getSocialNames() {
		// Returns the live set held by this model, not a copy.
		return socialNames;
	}
	
	public Boolean getCanLoginWithEmail() {
		return canLoginWithEmail;
	}
}
