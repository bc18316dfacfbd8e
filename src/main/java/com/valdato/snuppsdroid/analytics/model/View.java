/*
 * Names a screen of a client through a numeric id, a string viewId, a client row id and an
 * optional Client object that hasViewId depends on.
 */
package com.valdato.snuppsdroid.analytics.model;

import com.valdato.snuppsdroid.util.StringUtil;

import org.apache.commons.lang3.Validate;

public class View {
	public static final String PROPERTY_NAME_CLIENT_ID = "clientId";
	public static final String PROPERTY_NAME_NAME = "name";
	public static final String PROPERTY_NAME_VIEW_ID = "viewId";
	
	private long id;
	
	private String name;
	
	private String viewId;
	
	/**
	 * There is no setter, so the client row id is fixed once a constructor sets it; setClient does
	 * not change it.
	 */
	private long clientId;

	private Client client;
    
    /**
     * Gives id 0, viewId null, clientId 0 and name null.
     */
    public View(){
    	this(0, null);
    }
	
	public View(long clientId, String name){
		this(0, null, clientId, name);
	}
	
	public View(long id, String viewId, long clientId, String name){
		this.id = id;
		this.viewId = viewId;
		this.name = name;
		this.clientId = clientId;
	}

	public long getClientId() {
		return clientId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getViewId() {
		return viewId;
	}

	public void setViewId(String viewId) {
		this.viewId = viewId;
	}

	public Client getClient() {
		return client;
	}

	public void setClient(Client client) {
		this.client = client;
	}
	
	/**
	 * Validate.notNull throws when client is unset; otherwise the result is true only when viewId
	 * is non-blank and the client also has a client id.
	 */
	public boolean hasViewId(){
		Validate.notNull(client);
		return !StringUtil.isNullOrWhitespace(this.viewId) && this.client.hasClientId(); 
	}
}
