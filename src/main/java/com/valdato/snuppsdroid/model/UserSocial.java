/*
 * Represents one user's link to one social network, cached under
 * "/users/{userId}/socials/{socialName}". get returns the cached instance or creates one with both
 * key fields set. Saving runs the base save and then, only when a signId has been set, posts it to
 * the same URI; delete queues a DELETE with no body and no listener.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * User connection to one third party application, i.e. one social network
 */
public class UserSocial extends Owner {
	
	private String id;
	private String email;
	private String signId;
	private String socialName;
	
	public static String createUri(final String userId, final String socialName) {
		return "/users/" + userId + "/socials/" + socialName;
	}
	
	/**
	 * For example, userId "u1" and socialName "net" give the cache key "/users/u1/socials/net".
	 */
	public static UserSocial get(final String userId, final String socialName) {
		UserSocial userSocial = (UserSocial)cacheManager.get(createUri(userId, socialName));
		if (userSocial == null) {
			userSocial = new UserSocial();
			userSocial.setUserId(userId);
			userSocial.setSocialName(socialName);
			cacheManager.put(userSocial);
		}
		return userSocial;
	}
	
	@Override
	public String getUri() {
		return createUri(getUserId(), socialName);
	}
	
	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		id = jsObj.optString("id");
		email = jsObj.optString("email");
		// The model is marked authoritative after every read, whether or not "id" or "email" were
		// present.
		authoritativeIf(true);
	}
	
	@Override
	public void save(final RestListener listener) {
		super.save(listener);
		// With no signId, only the base save runs and no extra request is sent.
		if (signId == null) {
			return;
		}
		try {
			final JSONObject jsObj = new JSONObject();
			jsObj.put("signId", signId);
			// The body is a JSON object holding just the signId, sent as a POST to this model's
			// URI.
			final SaveRecord update =
					new SaveRecord(getUri(), RestVerb.POST, jsObj.toString(), this, listener);
			restApiManager.save(update);
		} catch (final JSONException e) {
			listener.onFailure(new UpdateRecord(new RestResponse(e)));
		}
	}
	
	@Override
	public void delete() {
		final SaveRecord update = new SaveRecord(getUri(), RestVerb.DELETE, null, this, null);
		restApiManager.save(update);
	}
	
	@Override
	public boolean hasAggregations() {
		return false;
	}
	
	public String getId() {
		return id;
	}
	
	public String getEmail() {
		return email;
	}
	
	public String getSignId() {
		return signId;
	}
	
	public void setSignId(final String signId) {
		this.signId = signId;
	}
	
	public String getSocialName() {
		return socialName;
	}
	
	public void setSocialName(final String socialName) {
		this.socialName = socialName;
	}
}
