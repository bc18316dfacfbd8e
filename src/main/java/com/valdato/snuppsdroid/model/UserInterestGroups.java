/*
 * Holds the groups of one user under one interest, together with that interest's title and slug.
 * One instance per user and interest pair is shared through the cache. readFromJson refreshes its
 * fields and replaces its group list from the server JSON.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInterestGroups extends ModelObject implements GroupCollection {

	private String title;
	private String slug;
	private String interestId;
	/**
	 * Together with interestId, forms both the URI and the cache key.
	 */
	private String userId;
	private final ChangeModelList<Group> groups;

	public UserInterestGroups() {
		this.groups = new ChangeModelList<>();
	}

	public static String createUri(String userId, String interestId) {
		return "/users/" + userId + "/interests/" + interestId + "/groups/";
	}

	public static UserInterestGroups get(String userId, String interestId) {
		UserInterestGroups userInterestGroups = (UserInterestGroups)cacheManager.get(UserInterestGroups.createUri(userId, interestId));
		if (userInterestGroups == null) {
			userInterestGroups = new UserInterestGroups();
			userInterestGroups.setUserId(userId);
			userInterestGroups.setInterestId(interestId);
			cacheManager.put(userInterestGroups);
		}
		return userInterestGroups;
	}

	public String getInterestId() {
		return this.interestId;
	}

	public void setInterestId(String interestId) {
		this.interestId = interestId;
	}

	public String getTitle() {
		return this.title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getSlug() {
		return this.slug;
	}

	public void setSlug(String slug) {
		this.slug = slug;
	}

	public String getUserId() {
		return this.userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	@Override
	public String getUri() {
		return UserInterestGroups.createUri(this.userId, this.interestId);
	}

	@Override
	public ChangeModelList<Group> getGroups() {
		return this.groups;
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		// Keys missing from the JSON keep their current values.
		setInterestId(json.optString("interestId", getInterestId()));
		setUserId(json.optString("userId", getUserId()));
		setTitle(json.optString("title", getTitle()));
		setSlug(json.optString("slug", getSlug()));

		JSONArray groupsJson = json.optJSONArray("groups");
		// The list is emptied on every read, so a response without groups leaves it empty. The
		// instance is marked authoritative only when a groups array was present.
		this.groups.clear();
		if (groupsJson == null) {
			return;
		}

		List<Group> userInterestsGroups = new ArrayList<>();
		for (int i = 0; i < groupsJson.length(); i++) {
			JSONObject groupJson = groupsJson.getJSONObject(i);
			// Each group is a shared cache instance looked up by groupId and updated in place.
			Group group = Group.get(groupJson.optString("groupId"));
			group.readFromJson(groupJson);
			userInterestsGroups.add(group);
		}
		this.groups.addAll(userInterestsGroups);
		authoritativeIf(true);
	}
}
