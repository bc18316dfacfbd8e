/*
 * Holds, for one user, one per-interest group collection for each interest in the server response.
 * readFromJson rebuilds the list from the interests array. It takes each entry from the shared
 * UserInterestGroups cache and lets that entry read its own part of the JSON. One instance per
 * user id is shared through the cache.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInterestsGroups extends ModelObject implements UserInterestGroupCollection {

	private String userId;
	private final ChangeModelList<UserInterestGroups> userInterestGroups;

	public UserInterestsGroups() {
		this.userInterestGroups = new ChangeModelList<>();
	}

	public static String createUri(String userId) {
		return "/users/" + userId + "/interests/groups/";
	}

	public static UserInterestsGroups get(String userId) {
		UserInterestsGroups userInterestsGroups = (UserInterestsGroups)cacheManager.get(UserInterestsGroups.createUri(userId));
		if (userInterestsGroups == null) {
			userInterestsGroups = new UserInterestsGroups();
			userInterestsGroups.setUserId(userId);
			cacheManager.put(userInterestsGroups);
		}
		return userInterestsGroups;
	}

	@Override
	public String getUri() {
		return UserInterestsGroups.createUri(this.userId);
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		// A missing userId key keeps the current id.
		setUserId(json.optString("userId", getUserId()));

		JSONArray interestsJson = json.optJSONArray("interests");
		// Emptied on every read; the instance is marked authoritative only when an interests array
		// is present.
		this.userInterestGroups.clear();
		if (interestsJson == null) {
			return;
		}

		List<UserInterestGroups> dest = new ArrayList<>();
		for (int i = 0; i < interestsJson.length(); i++) {
			JSONObject jsonObject = interestsJson.getJSONObject(i);
			String groupInterestId = jsonObject.optString("interestId");
			// Uses the user id just read, so each entry is the cached collection for that user and
			// interest, the same instance returned wherever that pair is looked up.
			UserInterestGroups userInterestGroups = UserInterestGroups.get(this.userId, groupInterestId);
			userInterestGroups.readFromJson(jsonObject);
			dest.add(userInterestGroups);
		}
		this.userInterestGroups.addAll(dest);
		authoritativeIf(true);
	}

	@Override
	public ChangeModelList<UserInterestGroups> getUserInterestGroups() {
		return this.userInterestGroups;
	}
}
