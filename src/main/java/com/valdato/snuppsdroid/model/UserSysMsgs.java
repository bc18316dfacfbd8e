/*
 * Holds the current session user's list of system messages, cached under
 * "/users/{userId}/sysmsgs/android". Each read replaces the list with the cached UserSysMsg
 * instances for the ids in the "messages" array, and each of those instances is filled from its
 * own JSON entry.
 */
package com.valdato.snuppsdroid.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UserSysMsgs extends Owner {
	
	private final ChangeModelList<UserSysMsg> sysMsgs = new ChangeModelList<>();
	
	public static String createUri(final String userId) {
		return "/users/" + userId + "/sysmsgs/android";
	}
	
	/**
	 * The user id comes from the REST session, so this always returns the list for the signed-in
	 * user.
	 */
	public static UserSysMsgs get() {
		//get current user id
		String userId = restApiManager.getSession().getUserId();
		UserSysMsgs userSysMsgs = (UserSysMsgs)cacheManager.get(createUri(userId));
		if (userSysMsgs == null) {
			userSysMsgs = new UserSysMsgs();
			userSysMsgs.setUserId(userId);
			cacheManager.put(userSysMsgs);
		}
		return userSysMsgs;
	}
	
	@Override
	public String getUri() {
		return createUri(getUserId());
	}
	
	@Override
	public void readFromJson(final JSONObject jsObj) throws JSONException {
		super.readFromJson(jsObj);
		final JSONArray jsArr = jsObj.optJSONArray("messages");
		// Without a "messages" array, the list and the authoritative state stay as they were.
		if (jsArr != null) {
			authoritativeIf(true);
			sysMsgs.clear();
			for (int i = 0; i < jsArr.length(); i++) {
				// Elements must be JSON objects. A missing "sysMsgId" becomes the empty string as
				// the key.
				final JSONObject jsSysMsg = (JSONObject)jsArr.get(i);
				final String msgId = jsSysMsg.optString("sysMsgId");
				final UserSysMsg sysMsg = UserSysMsg.get(userId, msgId);
				sysMsg.readFromJson(jsSysMsg);
				sysMsgs.add(sysMsg);
			}
		}
	}
	
	@Override
	public boolean hasAggregations() {
		return false;
	}
	
	public ChangeModelList<UserSysMsg> getSysMsgs() {
		return sysMsgs;
	}
}
