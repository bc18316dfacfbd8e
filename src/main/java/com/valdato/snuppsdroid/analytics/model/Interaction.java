/*
 * Records one user interaction: the session and view it happened in, the target and context
 * resource ids, an int type and a long time. Session and view are held twice, as numeric ids and
 * as object references. The two forms are set separately and nothing here keeps them consistent,
 * so a caller that sets one must also set the other.
 */
package com.valdato.snuppsdroid.analytics.model;

public class Interaction {
	public static final String PROPERTY_NAME_SESSION_ID = "sessionId";
	public static final String PROPERTY_NAME_VIEW_ID = "viewId";
	public static final String PROPERTY_NAME_TARGET_RESOURCE_ID = "targetResourceId";
	public static final String PROPERTY_NAME_CONTEXT_RESOURCE_ID = "contextResourceId";
	public static final String PROPERTY_NAME_START_OFFSET = "startOffset";
	public static final String PROPERTY_NAME_TYPE = "type";
	
	/**
	 * Numeric id; 0 when built with the six-argument constructor, otherwise whatever the caller
	 * passes.
	 */
	private long id;

	private long sessionId;

	private long viewId;

	private String targetResourceId;
	
	private String contextResourceId;

	private long time;

	private int type;
    
	/**
	 * Object form of sessionId; it starts null because no constructor sets it, and setSession
	 * leaves sessionId unchanged.
	 */
	private Session session;
    
    /**
     * Object form of viewId; it is likewise null until setView, which does not touch viewId.
     */
    private View view;
	
	/**
	 * Delegates with id 0, so an interaction built this way reads 0 from getId until setId is
	 * called.
	 */
	public Interaction(long sessionId, long viewId, String targetResourceId, String contextResourceId, int type, long time){
		this(0, sessionId, viewId, targetResourceId, contextResourceId, type, time);
	}
	
	public Interaction(long id, long sessionId, long viewId, String targetResourceId, String contextResourceId, int type, long time){
		this.id = id;
		this.sessionId = sessionId;
		this.viewId = viewId;
		this.targetResourceId = targetResourceId;
		this.contextResourceId = contextResourceId;
		this.type = type;
		this.time = time;
	}

	public String getContextResourceId() {
		return contextResourceId;
	}

	public void setContextResourceId(String contextResourceId) {
		this.contextResourceId = contextResourceId;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public String getTargetResourceId() {
		return targetResourceId;
	}

	public void setTargetResourceId(String targetResourceId) {
		this.targetResourceId = targetResourceId;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public long getViewId() {
		return viewId;
	}

	public void setViewId(long viewId) {
		this.viewId = viewId;
	}

	public Session getSession() {
		return session;
	}

	public void setSession(Session session) {
		this.session = session;
	}

	public View getView() {
		return view;
	}

	public void setView(View view) {
		this.view = view;
	}
}
