/*
 * Holds a user's wows as a time-paginated list, with one cached instance per user keyed by the
 * default-page URI. pageOlder and pageNewer request pages before or after the current timestamp
 * bounds. readFromJson then turns the "wows" array into cached UserWow instances. It merges them
 * into the list based on the superclass's loadingPage state: newer pages go in front, older pages
 * go at the end, and a refresh replaces the list.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserWows extends TimePaginatedModel implements TimePaginated,
		UserWowCollection {

	private long sizeLastPageLoaded;
	private ChangeModelList<UserWow> wows = new ChangeModelList<>();

	public UserWows() {
	}

	/**
	 * Both paging URIs use the configured default page size and differ only in the filter string.
	 */
	public static String createLessRecentPageUri(final String userId,
			final Long timestamp) {
		return createUri(userId, timestamp, "lessrecent",
				Long.valueOf(config.defaultPageSizeUserWows()));
	}

	public static String createMoreRecentPageUri(final String userId,
			final Long timestamp) {
		return createUri(userId, timestamp, "morerecent",
				Long.valueOf(config.defaultPageSizeUserWows()));
	}
	
	public static String createUri(final String userId) {
		return createUri(userId, null, null, Long.valueOf(config.defaultPageSizeUserWows()));
	}
	
	public static String createUri(final String userId, final Long timestamp,
			final String filter, final Long pageSize) {
		return "/users/" + userId + "/wows" + createUriParams(timestamp, filter, pageSize);
	}
	
	public static UserWows get(final String userId) {
		UserWows userWows = (UserWows)cacheManager.get(createUri(userId));
		if (userWows == null) {
			userWows = new UserWows();
			userWows.setUserId(userId);
			cacheManager.put(userWows);
		}
		return userWows;
	}
	
	@Override
	public String getUri() {
		return createUri(userId);
	}
	
	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		setTotalCount(JsonUtil.jsonLong(jsObj, "totalCount", getTotalCount()));
		final JSONArray jsArr = jsObj.getJSONArray("wows");
		if (jsArr == null) {
			return;
		}
		authoritativeIf(true);
		// Records the raw count of this page, which getSizeLastPageLoaded reports.
		sizeLastPageLoaded = jsArr.length();
		final List<UserWow> wows = new ArrayList<>();
		for (int i = 0; i < jsArr.length(); i++) {
			final JSONObject jsWow = (JSONObject)jsArr.get(i);
			final String userWowType = jsWow.optString("type", null);
			final String wowedUserId = jsWow.optString("userId", null);
			// The object id is "snuppdateId" if present, otherwise "itemId", matching the
			// precedence in UserWow.readFromJson.
			final String wowedObjectId = 
					jsWow.optString("snuppdateId", jsWow.optString("itemId", null));
			final UserWow userWow = UserWow.get(getUserId(),
					UserWow.UserWowType.findByName(userWowType), wowedUserId, wowedObjectId);
			userWow.readFromJson(jsWow);
			wows.add(userWow);
		}
		switch (loadingPage) {
			case MORE_RECENT_PAGE:
				// Inserting at index 0 puts the newer page ahead of the wows already loaded.
				this.wows.addAll(0, wows);
				break;
			case REFRESH:
				// There is no break here on purpose: a refresh clears the list and then falls
				// through to append the fresh page.
				this.wows.clear();
			case LESS_RECENT_PAGE:
				this.wows.addAll(wows);
				break;
			// For any other loading state, the parsed wows are cached individually but not added
			// to this list.
			default:
				break;
		}
	}
	
	@Override
	public void pageOlder() {
		restApiManager.requestResource(this, createLessRecentPageUri(userId, getLeastRecentTimestamp()));
	}
	
	@Override
	public Long getSizeLastPageLoaded() {
		return sizeLastPageLoaded;
	}
	
	@Override
	public void pageNewer() {
		restApiManager.requestResource(this, createMoreRecentPageUri(userId, getMostRecentTimestamp()));
	}
	
	@Override
	public int getSize() {
		return wows.size();
	}
	
	@Override
	public ChangeModelList<UserWow> getUserWows() {
		return wows;
	}
	
	@Override
	public Long getTotalCount() {
		// When the server gave no total, falls back to the user's wow count from Stats.
		return (totalCount != null) ? totalCount
				: Stats.get(userId).getWowsCount();
	}
	
	@Override
	public void setTotalCount(final Long totalCount) {
		// Runs before the assignment, because it needs to compare the old value with the new one.
		ifChangingValue(this.totalCount, totalCount);
		this.totalCount = totalCount;
	}
}
