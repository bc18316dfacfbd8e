package com.valdato.snuppsdroid.analytics.model;

import com.valdato.snuppsdroid.util.StringUtil;

/**
 * One app session sent to analytics. id and clientId are local row ids; sessionId is assigned by
 * the server when the session is registered, and stays null until then.
 */
public class Session {

	private long id;

	private long clientId;

	private Client client;

	private String sessionId;

	private String userId;

	private long clientStartTime;

	private String deviceId;

	/**
	 * A new, not yet stored session; id stays 0 until the row is added.
	 */
	public Session(long clientId, String sessionId, String userId, long clientStartTime, String deviceId){
		this(0, clientId, sessionId, userId, clientStartTime, deviceId);
	}

	public Session(long id, long clientId, String sessionId, String userId, long clientStartTime, String deviceId){
		this.id = id;
		this.clientId = clientId;
		this.sessionId = sessionId;
		this.userId = userId;
		this.clientStartTime = clientStartTime;
		this.deviceId = deviceId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getClientId() {
		return clientId;
	}

	public Client getClient() {
		return client;
	}

	/**
	 * The local client id follows the attached client.
	 */
	public void setClient(Client client) {
		this.client = client;
		if (client != null) {
			this.clientId = client.getId();
		}
	}

	public String getSessionId() {
		return sessionId;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	/**
	 * True only when sessionId has a non-whitespace character, i.e. the server has registered it.
	 */
	public boolean hasSessionId() {
		return !StringUtil.isNullOrWhitespace(this.sessionId);
	}

	public String getUserId() {
		return userId;
	}

	public long getClientStartTime() {
		return clientStartTime;
	}

	public String getDeviceId() {
		return deviceId;
	}
}
