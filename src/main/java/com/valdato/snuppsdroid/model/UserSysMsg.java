/*
 * Represents one system message for a user, cached under
 * "/users/{userId}/sysmsgs/android/{sysMsgId}". readFromJson takes the creation time and id from
 * the JSON, falling back to current values. Delete queues a DELETE request and flags the message
 * as deleted locally.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class UserSysMsg extends Owner {
	
	private Long created;
	private String sysMsgId;
	private JSONObject message;
	private boolean isDeleted = false;
	
	public static String createUri(final String userId, final String sysMsgId) {
		return "/users/" + userId + "/sysmsgs/android/" + sysMsgId;
	}
	
	public static UserSysMsg get(final String userId, final String sysMsgId) {
		UserSysMsg userSysMsg = (UserSysMsg)cacheManager.get(createUri(userId, sysMsgId));
		if (userSysMsg == null) {
			userSysMsg = new UserSysMsg();
			userSysMsg.setUserId(userId);
			userSysMsg.setSysMsgId(sysMsgId);
			cacheManager.put(userSysMsg);
		}
		return userSysMsg;
	}
	
	@Override
	public String getUri() {
		return createUri(getUserId(), getSysMsgId());
	}
	
	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		// The current created value is passed as the fallback for when "created" is missing.
		created = JsonUtil.jsonLong(jsObj, "created", created);
		setSysMsgId(jsObj.optString("sysMsgId", getSysMsgId()));
		// Unlike the other fields, "message" is required: getJSONObject throws JSONException when
		// it is absent.
		message = jsObj.getJSONObject("message");
	}
	
	@Override
	public void delete() {
		// The request is queued with no body and no listener.
		final SaveRecord update = new SaveRecord(getUri(), RestVerb.DELETE, null, this, null);
		restApiManager.save(update);
		// The flag is set as soon as the request is queued, not when the server answers.
		isDeleted = true;
	}
	
	public boolean isDeleted() {
		return isDeleted;
	}
	
	@Override
	public boolean hasAggregations() {
		return false;
	}
	
	public Long getCreated() {
		return created;
	}
	
	public String getSysMsgId() {
		return sysMsgId;
	}
	
	public void setSysMsgId(final String sysMsgId) {
		this.sysMsgId = sysMsgId;
	}
	
	public JSONObject getMessage() {
		return message;
	}
}
