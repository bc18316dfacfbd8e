/*
 * Represents one user resource. It adds user-specific data to Owner and exposes lazily looked-up
 * related models such as profile, settings, stats, follows and shelves. Instances are shared
 * through the cache manager under the user URI, so get and getMe return the same object for a
 * given id. readFromJson reads the base fields, then passes nested profile, settings and stats
 * JSON into those cached related models; top items go either into one flat list or into a
 * per-interest map. save, delete and the block calls turn local state into save records that are
 * handed to the REST API manager.
 */
package com.valdato.snuppsdroid.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ListIconItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * User-specific details, as distinct from the general properties defined in {@link Owner}.
 * Exposes other user related models.
 */
public class User extends Owner implements Base57Model, LookupModel, RefreshListener, ListIconItem {

	/**
	 * Filled by getUserSocials on first use and reused afterwards.
	 */
	private UserSocials socials;
	/**
	 * Top items read without an interest id. Each read that carries a topItems array replaces the
	 * whole list, and a read without that array leaves it untouched.
	 */
	private final ArrayList<Item> topItems = new ArrayList<>();
	private Settings settings;
	private Profile profile;
	private boolean isProtectedUser = false;
	private String inviterUserRef;
	/**
	 * Top items per interest id, created on the first interest-specific read. Until then it is
	 * null, so getTopItems(String) returns null for every interest.
	 */
	@Nullable
	private Map<String, List<Item>> topItemsByCategory;

	/**
	 * Private so that outside code goes through get, which keeps one cached instance per id.
	 */
	private User(String userId) {
		setUserId(userId);
	}

	public User() {
		// Leaves the id null, and save treats an empty id as a user still to be created, so it
		// sends a POST.
		this(null);
	}

	public static String createBindUri(String userId, String socialId) {
		return "/users/" + userId + "/socials/" + socialId;
	}

	/**
	 * Builds the avatar path. For example, user "u1", avatar "a9", size 200 and type "jpg" give
	 * /users/u1/avatar/a9.200.jpg, and a null size drops the middle part to give
	 * /users/u1/avatar/a9.jpg.
	 */
	public static String createImageUri(String userId, String avatarId, Long size, String imageType) {
		StringBuilder uri = new StringBuilder();
		uri.append(createUri(userId))
				.append("/avatar/")
				.append(avatarId);
		if (size != null) {
			uri.append(".").append(size);
		}
		uri.append(".").append(imageType);
		return uri.toString();
	}

	public static String createUri(String userId) {
		return "/users/" + userId;
	}

	public static String createUriFull(String userId) {
		return "/users/" + userId + "/full";
	}

	@SuppressWarnings("TypeMayBeWeakened")
	public static User get(String userId) {
		// The cache key is the plain user URI, the same string getUri returns, so a cached user is
		// found by its id alone.
		User user = (User)cacheManager.get(createUri(userId));
		if (user == null) {
			user = new User(userId);
			// On a miss, a bare user holding only its id is cached, to be filled by a later
			// refresh or read.
			cacheManager.put(user);
		}
		return user;
	}

	/**
	 * Same as {@link #get(String)}, but returns the user associated with the current {@link com.valdato.snuppsdroid.data.Session}.
	 */
	public static User getMe() {
		// Passes the session's user id through get, so the current user is the same cached
		// instance that other code sees for that id.
		return get(restApiManager.getSession().getUserId());
	}

	public AvatarImageObject getAvatar() {
		return AvatarImageObject.get(userId, getAvatarId());
	}

	@Override
	public String getUri() {
		return User.createUri(userId);
	}

	public String getImageUrl(Long size) {
		// A size of 0 becomes null, which leaves the size suffix out of the image path.
		return getImageUrl(size == 0 ? null : size, "jpg");
	}

	public String getImageUrl(Long size, String imageType) {
		// Turns the relative avatar path into a full URL, using the REST API base held by the
		// session.
		return restApiManager.getSession().getUrlAsString(Session.APIType.VALDATO_REST_API, createImageUri(getUserId(), getAvatarId(), size, imageType));
	}

	@Override
	public void refresh() {
		// Requests the /full variant of the user resource rather than the plain user URI.
		restApiManager.requestResource(this, createUriFull(userId));
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		readFromJson(json, null);
	}

	@Nullable
	public List<Item> getTopItems(@NonNull String interestId) {
		return topItemsByCategory != null ? topItemsByCategory.get(interestId) : null;
	}

	/**
	 * A non-null interest id stores the top items under that interest and leaves the flat list
	 * alone, while a null one replaces the flat list. Without a topItems array neither is touched.
	 * The user is marked authoritative in every case.
	 */
	public void readFromJson(JSONObject json, @Nullable String interestId) throws JSONException {
		deserialize(json);
		List<Item> topItemsFromJson = deserializeTopItems(json);
		if (topItemsFromJson != null) {
			if (interestId != null) {
				putTopItems(interestId, topItemsFromJson);
			} else {
				topItems.clear();
				topItems.addAll(topItemsFromJson);
			}
		}
		authoritativeIf(true);
	}

	@Override
	public void save(RestListener callback) {
		super.save(callback);
		// An empty id means the user is created with a POST to /users that carries profile and
		// settings creation JSON. Otherwise only userName and inviterUserRef are sent, with a PUT
		// to the user URI.
		if (TextUtils.isEmpty(userId)) {
			try {
				final JSONObject json = new JSONObject();
				// putOpt leaves out any key whose value is null.
				json.putOpt("userName", getUserName());
				json.putOpt("inviterUserRef", inviterUserRef);
				json.putOpt("profile", getProfile().getCreateJSON());
				json.putOpt("settings", getSettings().getCreateJSON());
				SaveRecord record = new SaveRecord(createNewUri(), RestVerb.POST, json.toString(), this, callback);
				restApiManager.save(record);
			} catch (JSONException e) {
				// Serialisation errors are reported through the callback as a failed update
				// instead of being thrown.
				callback.onFailure(new UpdateRecord(new RestResponse(e)));
			}
		} else {
			try {
				final JSONObject json = new JSONObject();
				json.put("userName", getUserName());
				json.put("inviterUserRef", getInviterUserRef());
				SaveRecord record = new SaveRecord(getUri(), RestVerb.PUT, json.toString(), this, callback);
				restApiManager.save(record);
			} catch (JSONException e) {
				callback.onFailure(new UpdateRecord(new RestResponse(e)));
			}
		}
	}

	public void block(@NonNull User otherUser, final RestListener callback) {
		blockUnblock(otherUser, true, callback);
	}

	public void unblock(@NonNull User otherUser, final RestListener callback) {
		blockUnblock(otherUser, false, callback);
	}

	@Override
	public void delete() {
		// Sent with no callback, so the caller is not told the outcome.
		SaveRecord record = new SaveRecord(getUri(), RestVerb.DELETE, null, this, null);
		restApiManager.save(record);
	}

	public boolean isMe() {
		// Returns false when the session has no user id, even if this user's id is also null.
		return restApiManager.getSession().getUserId() != null && restApiManager.getSession().getUserId().equals(this.userId);
	}

	@Override
	public boolean hasAggregations() {
		return false;
	}

	public Followers getFollowers() {
		return Followers.get(userId);
	}

	public Follow getFollow() {
		return Follow.get(userId);
	}

	public Follow getFollowing() {
		return Follow.getFromMe(userId);
	}

	public Following getUserFollowing() {
		return Following.get(getUserId());
	}

	public Shelves getShelves() {
		return Shelves.get(userId);
	}

	public Snuppdates getSnuppdates() {
		return Snuppdates.get(userId);
	}

	public Settings getSettings() {
		// Looked up once and then held in the field, so later calls skip the cache lookup.
		if (settings == null) {
			settings = Settings.get(userId);
		}
		return settings;
	}

	public Profile getProfile() {
		if (profile == null) {
			profile = Profile.get(userId);
		}
		return profile;
	}

	public Stats getStats() {
		return Stats.get(userId);
	}

	public UserSocials getUserSocials() {
		if (socials == null) {
			socials = UserSocials.get(userId);
		}
		return socials;
	}

	public Items getItems() {
		return Items.get(userId);
	}

	public List<Item> getTopItems() {
		return topItems;
	}

	public ItemsUnshelved getItemsUnshelved() {
		return ItemsUnshelved.get(userId);
	}

	public boolean getIsProtectedUser() {
		return isProtectedUser;
	}

	public void setIsProtectedUser(boolean isProtectedUser) {
		// Reports the change to the base class before storing the value; setProtectedUser stores
		// the value without that report.
		ifChangingValue(this.isProtectedUser, isProtectedUser);
		this.isProtectedUser = isProtectedUser;
	}

	public void setProtectedUser(boolean isProtectedUser) {
		this.isProtectedUser = isProtectedUser;
	}

	public Long getCreated() {
		return this.getProfile().getCreated();
	}

	public String getInviterUserRef() {
		return inviterUserRef;
	}

	public void setInviterUserRef(String inviterUserRef) {
		this.inviterUserRef = inviterUserRef;
	}
	// Overrides to get first/last names from profile
	@Override
	public String getFamilyName() {
		// Falls back to the profile's name when this object's own name is null or empty.
		if ((familyName == null || familyName.isEmpty())) {
			return getProfile().getFamilyName();
		}
		return familyName;
	}

	@Override
	public String getGivenName() {
		if ((givenName == null || givenName.isEmpty())) {
			return getProfile().getGivenName();
		}
		return givenName;
	}

	public static String createNewUri() {
		return "/users";
	}

	@Override
	public String getTitle() {
		return getUserName();
	}

	@Override
	public BaseImageObject getBaseImageObject() {
		return getAvatar();
	}

	@Override
	public boolean isLookupStale() {
		Stats stats = this.getStats();
		Follow follow = Follow.get(this.userId);
		// Stale when the stats are time-stale, or when a cached follow record exists and is
		// time-stale.
		return (stats.isStaleTimeOnly() || (follow != null && follow.isStaleTimeOnly()));
	}

	@Override
	public void onRefresh(Model model) {
		// Only refreshes of the listed related model types are passed on. While this user is in
		// the middle of reading, it only marks itself changed; otherwise it notifies its own
		// refresh listeners at once.
		if (model instanceof Shelves || model instanceof Items || model instanceof Follow || model instanceof Stats || model instanceof Profile || model instanceof Settings) {
			if (this.isReading()) {
				setChanged();
			} else {
				dispatchToRefreshListeners();
			}
		}
	}

	@Override
	public String getBase57Id() {
		// No parent id is passed, so the user id alone identifies the resource.
		return Base57ResourceMapper.getId(Base57ResourceType.USER, null, userId);
	}

	private void putTopItems(@NonNull String interestId, @NonNull List<Item> deserializedTopItems) {
		if (topItemsByCategory == null) {
			topItemsByCategory = new HashMap<>();
		}
		topItemsByCategory.put(interestId, deserializedTopItems);
	}

	private void deserialize(JSONObject json) throws JSONException {
		// Owner's fields are read before the nested models below, which are then tagged with this
		// user's userId.
		super.readFromJson(json);
		// A missing isProtectedUser key keeps the current value as the default.
		setIsProtectedUser(JsonUtil.jsonBoolean(json, "isProtectedUser", getIsProtectedUser()));

		JSONObject profileJson = json.optJSONObject("profile");
		if (profileJson != null) {
			Profile profileObject = getProfile();
			profileObject.readFromJson(profileJson);
			// After reading, the nested object is tagged with this user's id and put back in the
			// cache.
			profileObject.setUserId(userId);
			cacheManager.put(profileObject);
		}

		JSONObject settingsJson = json.optJSONObject("settings");
		if (settingsJson != null) {
			Settings settingsObject = getSettings();
			settingsObject.readFromJson(settingsJson);
			settingsObject.setUserId(userId);
			cacheManager.put(settingsObject);
		}

		JSONObject statsJson = json.optJSONObject("stats");
		if (statsJson != null) {
			Stats stats = getStats();
			// The refresh timestamp is reset before the stats are read.
			stats.resetLastRefreshed();
			stats.readFromJson(statsJson);

			// When the stats carry a shelvesCount, the shelves model reads the same stats object.
			// A cached follow record, if there is one, is reset and read from the whole user JSON,
			// not just the stats part.
			if (statsJson.has("shelvesCount")) {
				getShelves().readFromJson(statsJson);
				Follow follow = Follow.get(userId);
				if (follow != null) {
					follow.resetLastRefreshed();
					follow.readFromJson(json);
				}
			}
			stats.setUserId(userId);

			cacheManager.put(stats);
		}
	}

	private void blockUnblock(@NonNull User otherUser, final boolean blocked, final RestListener callback) {
		// With no id this returns at once, and the callback is not called on either path.
		if (StringUtil.isNullOrWhitespace(userId)) {
			return;
		}
		// The block record is keyed by this user's id and the other user's id.
		Block block = Block.get(userId, otherUser.userId);
		block.setBlocked(blocked);
		block.save(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord r) {
				// On success the caller's callback runs first, then this user's deleted listeners
				// fire.
				if (callback != null) {
					callback.onSuccess(r);
				}
				// HACK
				User.this.dispatchToDeletedListeners();
			}

			@Override
			public void onFailure(UpdateRecord e) {
				if (callback != null) {
					callback.onFailure(e);
				}
			}
		});
	}

	@Nullable
	private List<Item> deserializeTopItems(JSONObject json) throws JSONException {
		// Returns null when the key is absent, which lets readFromJson leave existing top items
		// alone. An empty array gives an empty list, which clears them.
		JSONArray array = json.optJSONArray("topItems");
		if (array == null) {
			return null;
		}
		List<Item> deserializedTopItems = new ArrayList<>();
		String itemOwnerId = getUserId();
		for (int i = 0; i < array.length(); i++) {
			JSONObject jsonObject = (JSONObject)array.get(i);

			// Each item is looked up in the shared item cache by this user's id and the entry's
			// itemId, then overwritten with the entry's fields.
			Item item = Item.get(itemOwnerId, jsonObject.optString("itemId"));
			item.readFromJson(jsonObject);
			deserializedTopItems.add(item);
		}
		return deserializedTopItems;
	}
}
