/*
 * Models one "wow" that a user gave to either an item or a snuppdate. The object is identified by
 * the wowing user, the type, the owner of the wowed object and that object's id, and the instance
 * is cached under a URI built from all four. readFromJson updates these fields, fills the cached
 * Item or Snuppdate from the same JSON, and subscribes to it. When that model refreshes, onRefresh
 * forwards the refresh to this wow's own listeners. The getters for image, title and model each
 * look up that same Item or Snuppdate on demand.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;

import org.json.JSONException;
import org.json.JSONObject;

public class UserWow extends Owner implements RefreshListener {

	private Long time;
	private UserWowType type;
	private String wowedUserId;
	private String wowedObjectId;
	private String wowedObjectViewId;

	public static String createUri(final String userId, final UserWowType type, final String wowedUserId,
			final String wowedObjectId) {
		// For example, userId "u1", type ITEM, wowedUserId "u2" and wowedObjectId "i9" give
		// "/users/u1/wows/ITEM/item/u2/i9". The SNUPPDATE type uses "/snuppdate/" instead. Type
		// must be non-null, since getName is called on it.
		return new StringBuilder("/users/").append(userId).append("/wows/").append(type.getName())
				.append(type == UserWowType.USER_WOW_TYPE_ITEM ? "/item/" : "/snuppdate/")
				.append(wowedUserId).append("/").append(wowedObjectId).toString();
	}

	public static UserWow get(final String userId, final UserWowType type,
			final String wowedUserId, final String wowedObjectId) {
		UserWow userWow = (UserWow)cacheManager.get(createUri(
				userId, type, wowedUserId, wowedObjectId));
		if (userWow == null) {
			userWow = new UserWow();
			userWow.setUserId(userId);
			userWow.setType(type);
			userWow.setWowedUserId(wowedUserId);
			userWow.setWowedObjectId(wowedObjectId);
			cacheManager.put(userWow);
		}
		return userWow;
	}

	@Override
	public String getUri() {
		return createUri(getUserId(), getType(), getWowedUserId(), getWowedObjectId());
	}

	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		// In this JSON, "userId" is the owner of the wowed object, not the user who gave the wow.
		setWowedUserId(jsObj.optString("userId", getWowedUserId()));
		// An unknown or missing "type" keeps the current type.
		final UserWowType readType = UserWowType.findByName(jsObj.optString("type", null));
		setType(readType != null ? readType : getType());
		setWowedObjectId(jsObj.optString("itemId", getWowedObjectId()));
		// "snuppdateId" is read after "itemId", so when both are present the snuppdate id wins.
		setWowedObjectId(jsObj.optString("snuppdateId", getWowedObjectId()));
		setTime(JsonUtil.jsonLong(jsObj, "time", getTime()));
		// With no known type, model stays null and no listener is added.
		Owner model = null;
		if (type == UserWowType.USER_WOW_TYPE_ITEM) {
			// The view id comes from "defaultView" for items but from "viewId" for snuppdates.
			setWowedObjectViewId(jsObj.optString("defaultView", getWowedObjectViewId()));
			model = Item.get(getWowedUserId(), getWowedObjectId());
			model.readFromJson(jsObj);
		} else if (type == UserWowType.USER_WOW_TYPE_SNUPPDATE) {
			setWowedObjectViewId(jsObj.optString("viewId", getWowedObjectViewId()));
			model = Snuppdate.get(getWowedUserId(), getWowedObjectId());
			model.readFromJson(jsObj);
		}
        if (model != null) {
            // Registers this wow on the wowed model so that model's refreshes reach onRefresh.
            model.addListener(this);
        }
	}
	
	@Override
	public boolean hasAggregations() {
		return false;
	}

	public Long getTime() {
		return time;
	}

	public void setTime(final Long time) {
		this.time = time;
	}

	public UserWowType getType() {
		return type;
	}

	public void setType(final UserWowType type) {
		this.type = type;
	}

	public String getWowedUserId() {
		return wowedUserId;
	}

	public void setWowedUserId(final String wowedUserId) {
		this.wowedUserId = wowedUserId;
	}

	public String getWowedObjectId() {
		return wowedObjectId;
	}
	
	public void setWowedObjectId(final String wowedObjectId) {
		this.wowedObjectId = wowedObjectId;
	}
	
	public String getWowedObjectViewId() {
		return wowedObjectViewId;
	}
	
	public void setWowedObjectViewId(final String wowedObjectViewId) {
		this.wowedObjectViewId = wowedObjectViewId;
	}

	/**
	 * Returns null when the type is neither ITEM nor SNUPPDATE. For items, it uses the image of
	 * the item's default view.
	 */
	public BaseImageObject getImageObject() {
		if (type == UserWowType.USER_WOW_TYPE_ITEM) {
			final Item item = Item.get(getWowedUserId(), getWowedObjectId());
			return item.getDefaultItemView().getView();	
		} else if (type == UserWowType.USER_WOW_TYPE_SNUPPDATE) {
			final Snuppdate snuppdate = Snuppdate.get(getWowedUserId(), getWowedObjectId());
			return snuppdate.getView();
		}
		return null;
	}

	/**
	 * For a snuppdate the caption serves as the title. An unknown type gives the empty string, not
	 * null.
	 */
	public String getTitle() {
		if (type == UserWowType.USER_WOW_TYPE_ITEM) {
			final Item item = Item.get(getWowedUserId(), getWowedObjectId());
			return item.getTitle();	
		} else if (type == UserWowType.USER_WOW_TYPE_SNUPPDATE) {
			final Snuppdate snuppdate = Snuppdate.get(getWowedUserId(), getWowedObjectId());
			return snuppdate.getCaption();
		}
		return "";
	}

	public Model getModel() {
		if (type == UserWowType.USER_WOW_TYPE_ITEM) {
			return Item.get(getWowedUserId(), getWowedObjectId());	
		} else if (type == UserWowType.USER_WOW_TYPE_SNUPPDATE) {
			return Snuppdate.get(getWowedUserId(), getWowedObjectId());
		}
		return null;
	}

	/**
	 * Sets the view's image from the wowed model and returns that model. With an unknown type the
	 * view is left untouched and null is returned.
	 */
	public Model assignImage(final BaseImageView view) {
		Owner model = null;
		if (type == UserWowType.USER_WOW_TYPE_ITEM) {
			model = Item.get(getWowedUserId(), getWowedObjectId());	
			view.setModel(((Item)model).getDefaultItemView().getView());
		} else if (type == UserWowType.USER_WOW_TYPE_SNUPPDATE) {
			model = Snuppdate.get(getWowedUserId(), getWowedObjectId());
			view.setModel(((Snuppdate)model).getView());
		}
		return model;
	}

	@Override
	public void onRefresh(final Model model) {
		dispatchToRefreshListeners();
	}
	
	/**
	 * Each constant carries the exact string used for "type" in JSON and in the URI.
	 */
	public enum UserWowType {
		USER_WOW_TYPE_ITEM("ITEM"),
		USER_WOW_TYPE_SNUPPDATE("SNUPPDATE");

		private String name;

		private UserWowType(final String name) {
			this.name = name;
		}

		/**
		 * Matches case-sensitively; a null or unknown name returns null.
		 */
		public static UserWowType findByName(final String name) {
			for (UserWowType t: UserWowType.values()) {
				if (t.getName().equals(name)) {
					return t;
				}
			}
			return null;
		}


		public final String getName() {
			return name;
		}
	}
}
