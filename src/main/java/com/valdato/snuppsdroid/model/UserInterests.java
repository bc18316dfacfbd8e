/*
 * Holds the interests a user has chosen, optionally in a given language. Instances are cached per
 * user and language, under a key built from the interests URI with a lang query parameter.
 * readFromJson fills the list with shared Interest instances fetched in that language. save sends
 * chosen interest ids back with a PUT, and any refresh this object hears is passed on to its own
 * listeners.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserInterests extends Owner implements InterestCollection, RefreshListener {

	private ChangeModelList<Interest> interestList;
	@Nullable
	private String languageTag;

	public UserInterests() {
		this.interestList = new ChangeModelList<Interest>();
	}

	public static UserInterests get(String userId) {
		return get(userId, null);
	}

	public static UserInterests get(String userId, @Nullable String languageTag) {
		// The cache key differs from getUri by the lang parameter, so each language gets its own
		// instance; that is why put is given the key explicitly.
		String key = UriBuilder.create(createUri(userId)).appendQueryParam("lang", languageTag).build();
		UserInterests userInterests = (UserInterests)cacheManager.get(key);
		if (userInterests == null) {
			userInterests = new UserInterests();
			userInterests.setUserId(userId);
			cacheManager.put(userInterests, key);
		}
		// Set on cache hits as well as misses, so the instance carries the tag from the call that
		// fetched it.
		userInterests.setLanguageTag(languageTag);
		return userInterests;
	}

	@Override
	public String getUri() {
		return UserInterests.createUri(userId);
	}

	@Override
	public void readFromJson(JSONObject json) throws JSONException {
		super.readFromJson(json);

		JSONArray interestsJson = json.optJSONArray("interests");
		List<Interest> mInterests = new ArrayList<Interest>();
		// Cleared on every read, so a response without an interests array leaves the list empty.
		this.interestList.clear();
		if (interestsJson != null) {
			for (int i = 0; i < interestsJson.length(); i++) {
				JSONObject interestJson = (JSONObject)interestsJson.get(i);
				// The language tag is passed on so each interest comes from the cache entry for
				// that language.
				Interest interest = Interest.get(interestJson.optString("interestId"), languageTag);
				interest.readFromJson(interestJson);
				mInterests.add(interest);
			}
			this.interestList.addAll(mInterests);
		}
	}

	@Override
	public void onRefresh(Model model) {
		dispatchToRefreshListeners();
	}

	/**
	 * Runs the base save first, then PUTs the ids of the interests passed in, not those of the
	 * held list. A serialisation error reaches the callback as a failed update.
	 */
	public void save(final RestListener callback, List<Interest> interests) {
		this.save(callback);
		try {
			JSONObject json = new JSONObject();
			JSONArray interestsJson = new JSONArray();

			for (Interest i : interests) {
				interestsJson.put(i.getInterestId());
			}

			json.put("interests", interestsJson);

			SaveRecord record = new SaveRecord(UserInterests.createUri(this.userId), RestVerb.PUT, json.toString(), this, callback);
			restApiManager.save(record);
		} catch (JSONException e) {
			callback.onFailure(new UpdateRecord(new RestResponse(e)));
		}
	}

	@Override
	public ChangeModelList<Interest> getInterests() {
		return interestList;
	}

	public void setLanguageTag(String languageTag) {
		this.languageTag = languageTag;
	}

	private static String createUri(String userId) {
		return "/users/" + userId + "/interests";
	}
}
