/*
 * Holds a user's group lists: the groups the user belongs to, the recommended groups, and a
 * combined list rebuilt as my groups followed by recommended ones. readFromJson fills the lists
 * from server JSON, and updateLocalList and save push my groups back. The join, create and leave
 * calls first change the lists and notify refresh listeners. They then save the member's new type
 * and undo the list change if that save fails. One instance per user id is shared through the
 * cache.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserGroups extends Owner implements GroupCollection {

	/**
	 * The combined list that views get through getGroups.
	 */
	private ChangeModelList<Group> groups;
	private ChangeModelList<Group> myGroups;
	private ChangeModelList<Group> recommendedGroups;

	public UserGroups() {
		this.recommendedGroups = new ChangeModelList<Group>();
		this.myGroups = new ChangeModelList<Group>();
		this.groups = new ChangeModelList<Group>();
	}

	public static String createUri(String userId) {
		// Ends with a slash and is also the cache key that get uses.
		return "/users/" + userId + "/groups/";
	}

	public static UserGroups get(String userId) {
		UserGroups userGroups = (UserGroups)cacheManager.get(UserGroups.createUri(userId));
		if (userGroups == null) {
			userGroups = new UserGroups();
			userGroups.setUserId(userId);
			cacheManager.put(userGroups);
		}
		return userGroups;
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);

		// The combined list is cleared on every read. My groups are replaced, and the instance is
		// marked authoritative, only when a groups array is present.
		JSONArray groupsJson = json.optJSONArray("groups");
		this.groups.clear();
		if (groupsJson != null) {
			List<Group> mGroups = new ArrayList<Group>();
			this.myGroups.clear();
			authoritativeIf(true);

			for (int i = 0; i < groupsJson.length(); i++) {
				JSONObject groupJson = groupsJson.getJSONObject(i);

				// Each group comes from the shared group cache by groupId and is updated in place
				// from its entry.
				Group group = Group.get(groupJson.optString("groupId"));
				group.readFromJson(groupJson);
				mGroups.add(group);
			}

			this.myGroups.addAll(mGroups);
			this.groups.addAll(this.myGroups);
		}

		// Without a recommendedGroups array, the recommendations already held are kept and still
		// appended to the combined list.
		JSONArray groupsRecomendJson = json.optJSONArray("recommendedGroups");
		if (groupsRecomendJson != null) {
			List<Group> rGroups = new ArrayList<Group>();
			this.recommendedGroups.clear();

			for (int i = 0; i < groupsRecomendJson.length(); i++) {
				JSONObject groupJson = groupsRecomendJson.getJSONObject(i);

				Group group = Group.get(groupJson.optString("groupId"));
				group.readFromJson(groupJson);
				rGroups.add(group);
			}

			this.recommendedGroups.addAll(rGroups);
			this.groups.addAll(this.recommendedGroups);
		} else {
			this.groups.addAll(this.recommendedGroups);
		}
	}

	@Override
	public String getUri() {
		return UserGroups.createUri(userId);
	}

	@Override
	public ChangeModelList<Group> getGroups() {
		return this.groups;
	}

	public ChangeModelList<Group> getMyGroups() {
		return this.myGroups;
	}

	public ChangeModelList<Group> getRecommendedGroups() {
		return this.recommendedGroups;
	}

	public void updateLocalList(final RestListener callback) {

		// Whatever is in the combined list but not in the recommended list becomes my groups. For
		// example, combined [A, B, C] with recommended [C] leaves my groups [A, B]. removeAll
		// matches by equals.
		List<Group> newMyGroups = new ArrayList<Group>(this.groups);
		List<Group> oldRecommendedGroups = new ArrayList<Group>(this.recommendedGroups);

		newMyGroups.removeAll(oldRecommendedGroups);
		this.myGroups.replaceAll(newMyGroups);

		// The resulting my-groups list is then pushed to the server.
		this.save(callback);
	}

	@Override
	public void save(final RestListener callback) {
		super.save(callback);

		try {
			JSONObject json = new JSONObject();
			JSONArray groupsJson = new JSONArray();

			// Only ids from my groups are sent, as a plain array under groups, so recommended
			// groups are not sent by this save.
			for (Group g : this.myGroups) {
				groupsJson.put(g.getGroupId());
			}

			json.put("groups", groupsJson);

			// Replaces the user's group list on the server with a PUT.
			SaveRecord record = new SaveRecord(UserGroups.createUri(userId), RestVerb.PUT, json.toString(), this, callback);
			restApiManager.save(record);
		} catch (JSONException e) {
			callback.onFailure(new UpdateRecord(new RestResponse(e)));
		}

	}

	public void onJoinGroup(final GroupMember member, final Group group, final RestListener callback) {
		onJoinOrCreateGroup(member, GroupMemberType.MEMBER, group, callback);
	}

	public void onCreateGroup(final GroupMember member, final Group group, final RestListener callback) {
		onJoinOrCreateGroup(member, GroupMemberType.OWNER, group, callback);
	}

	public void onLeaveGroup(final GroupMember member, final Group group, final RestListener callback) {
		// Moves the group from my groups into recommendations before the server call, and rebuilds
		// the combined list so views update at once.
		this.getRecommendedGroups().add(group);
		this.getMyGroups().remove(group);

		this.getGroups().clear();
		this.getGroups().addAll(this.getMyGroups());
		this.getGroups().addAll(this.getRecommendedGroups());
		dispatchToRefreshListeners();

		// Kept so that the failure path can restore the member's type.
		GroupMemberType oldMembership = member.getMemberType();

		member.setMemberType(GroupMemberType.NOT_MEMBER);
		member.save(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord r) {
				if (callback != null) {
					callback.onSuccess(r);
				}
			}

			@Override
			public void onFailure(UpdateRecord e) {
				if (callback != null) {
					callback.onFailure(e);
				}
				// The rollback rebuilds the combined groups list and tells the views.
				UserGroups.this.getRecommendedGroups().remove(group);
				UserGroups.this.getMyGroups().add(group);
				member.setMemberType(oldMembership);
				UserGroups.this.getGroups().clear();
				UserGroups.this.getGroups().addAll(UserGroups.this.getMyGroups());
				UserGroups.this.getGroups().addAll(UserGroups.this.getRecommendedGroups());
				dispatchToRefreshListeners();
			}
		});
	}

	public void onChangeMemberState(final GroupMember member, final Group group, final RestListener callback) {
		GroupMemberType newMemberType = member.getMemberType();
		// Only NOT_MEMBER and INVITED map to MEMBER. Every other type stays as it is, so the check
		// below finds no change and nothing is sent.
		switch (member.getMemberType()) {
			case NOT_MEMBER:
				newMemberType = GroupMemberType.MEMBER;
				break;
			case INVITED:
				// If the user has accepted an invitation...
				newMemberType = GroupMemberType.MEMBER;
				break;
		}

		// Check this is a new membership type before committing an API push.
		// If there is not changed, it is unnecessary and potentially dangerous to overwrite the field!
		if (member.getMemberType() != newMemberType) {
			if (newMemberType == GroupMemberType.MEMBER) {
				this.onJoinGroup(member, group, callback);
			}
		}
	}

	/**
	 * Builds a new list from the groups in my groups that are not public. It is a snapshot, so
	 * later changes to my groups do not appear in it.
	 */
	public ChangeModelList<Group> getPrivateGroups() {
		List<Group> privateGroups = new ArrayList<Group>();
		for (Group group : this.myGroups) {
			if (!group.getPrivacyPublic()) {
				privateGroups.add(group);
			}
		}
		return new ChangeModelList<Group>(privateGroups);
	}

	private void onJoinOrCreateGroup(final GroupMember member, final GroupMemberType newMemberType, final Group group, final RestListener callback) {
		// Optimistically update backup UI in context
		final boolean wasRecommended = this.getRecommendedGroups().remove(group);
		// Placed at the front so the joined or created group is listed first.
		this.getMyGroups().add(0, group);
		this.getGroups().clear();
		this.getGroups().addAll(this.getMyGroups());
		this.getGroups().addAll(this.getRecommendedGroups());
		dispatchToRefreshListeners();

		// Backup the previous state in case the call fails
		GroupMemberType oldMembership = member.getMemberType();
		member.setMemberType(newMemberType);

		// Only the member record is saved; this path does not send the group lists to the server.
		member.save(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord r) {
				if (callback != null) {
					callback.onSuccess(r);
				}
			}

			@Override
			public void onFailure(UpdateRecord e) {
				if (callback != null) {
					callback.onFailure(e);
				}
				// Rollback restores my groups, the recommended ones and the member type, rebuilds
				// groups and dispatches a refresh.
				UserGroups.this.getMyGroups().remove(group);
				if (wasRecommended) {
					UserGroups.this.getRecommendedGroups().add(group);
				}
				member.setMemberType(oldMembership);
				UserGroups.this.getGroups().clear();
				UserGroups.this.getGroups().addAll(UserGroups.this.getMyGroups());
				UserGroups.this.getGroups().addAll(UserGroups.this.getRecommendedGroups());
				dispatchToRefreshListeners();
			}
		});
	}
}
