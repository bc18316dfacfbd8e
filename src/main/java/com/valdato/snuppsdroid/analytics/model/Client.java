/*
 * Holds one analytics client record: a numeric row id, a string client id, an int variant, a
 * version string, a device name and device version, and a platform string. Both constructors set
 * the platform to "Android", and only setPlatform changes it. The PROPERTY_NAME constants are
 * fixed string keys, one per field, and hasClientId reports whether the string client id is
 * usable.
 */
package com.valdato.snuppsdroid.analytics.model;

import com.valdato.snuppsdroid.util.StringUtil;

public class Client {
	public static final String PROPERTY_NAME_CLIENT_ID = "clientId";
	public static final String PROPERTY_NAME_CLIENT_VARIANT = "clientVariant";
	public static final String PROPERTY_NAME_CLIENT_VERSION = "clientVersion";
	public static final String PROPERTY_NAME_DEVICE = "device";
	public static final String PROPERTY_NAME_DEVICE_VERSION = "deviceVersion";
	public static final String PROPERTY_NAME_PLATFORM = "platform";
	public static final String PLATFORM = "Android";

	/**
	 * Numeric id, separate from the string clientId; it starts at 0 and only setId changes it.
	 */
	private long id;

	private String clientId;

	private int clientVariant;

	private String clientVersion;

	private String device;

	private int deviceVersion;
	
	private String platform;
	
	/**
	 * Leaves every field except platform at its default: id and both int fields are 0 and the
	 * strings are null.
	 */
	public Client(){
		platform = Client.PLATFORM;
	}
	
	public Client(String clientId, String device, int deviceVersion, String clientVersion, int clientVariant){
		this.clientId = clientId;
		this.platform = Client.PLATFORM;
		this.device = device;
		this.deviceVersion = deviceVersion;
		this.clientVersion = clientVersion;
		this.clientVariant = clientVariant;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public int getClientVariant() {
		return clientVariant;
	}

	public void setClientVariant(int clientVariant) {
		this.clientVariant = clientVariant;
	}

	public String getClientVersion() {
		return clientVersion;
	}

	public void setClientVersion(String clientVersion) {
		this.clientVersion = clientVersion;
	}

	public String getDevice() {
		return device;
	}

	public void setDevice(String device) {
		this.device = device;
	}

	public int getDeviceVersion() {
		return deviceVersion;
	}

	public void setDeviceVersion(int deviceVersion) {
		this.deviceVersion = deviceVersion;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getPlatform() {
		return platform;
	}

	public void setPlatform(String platform) {
		this.platform = platform;
	}
	
	/**
	 * True only when clientId is neither null nor whitespace-only as StringUtil judges it, so a
	 * client built with the no-arg constructor answers false until setClientId is called.
	 */
	public boolean hasClientId(){
		return !StringUtil.isNullOrWhitespace(this.clientId);
	}
}
