/*
 * Records that a resource was shown within a session and view, with an optional context resource
 * id and start and end times. Like Interaction, it stores session and view both as numeric ids and
 * as object references; no constructor fills the references, and they are set apart from the ids.
 * Every constructor funnels into the seven-argument one, so the defaults come from the arguments
 * the shorter ones pass.
 */
package com.valdato.snuppsdroid.analytics.model;

public class Presentation {
	public static final String PROPERTY_NAME_SESSION_ID = "sessionId";
	public static final String PROPERTY_NAME_VIEW_ID = "viewId";
	public static final String PROPERTY_NAME_RESOURCE_ID = "resourceId";
	public static final String PROPERTY_NAME_CONTEXT_RESOURCE_ID = "contextResourceId";
	public static final String PROPERTY_NAME_START_OFFSET = "startOffset";
	public static final String PROPERTY_NAME_DURATION = "duration";

	private long id;
	
	private long sessionId;
	
	private long viewId;
	
	private String resourceId;
	
	private String contextResourceId;
	
	/**
	 * Start and end times are stored exactly as passed; no code here orders them or derives a
	 * duration from them.
	 */
	private long startTime;
	
	private long endTime;

	private Session session;
    
    private View view;
    
    /**
     * Produces an empty presentation: all ids and times are 0 and both resource ids are null.
     */
    public Presentation(){
    	this(0, 0, null, null, 0, 0);
    }
	
	/**
	 * Fills id with 0 and keeps the other arguments as given.
	 */
	public Presentation(long sessionId, long viewId, String resourceId, String contextResourceId, long startTime, long endTime){
		this(0, sessionId, viewId, resourceId, contextResourceId, startTime, endTime);
	}

	public Presentation(long id, long sessionId, long viewId, String resourceId, String contextResourceId, long startTime, long endTime){
		this.id = id;
		this.sessionId = sessionId;
		this.viewId = viewId;
		this.resourceId = resourceId;
		this.contextResourceId = contextResourceId;
		this.startTime = startTime;
		this.endTime = endTime;
	}

	public String getContextResourceId() {
		return contextResourceId;
	}

	public void setContextResourceId(String contextResourceId) {
		this.contextResourceId = contextResourceId;
	}

	public long getEndTime() {
		return endTime;
	}

	public void setEndTime(long endTime) {
		this.endTime = endTime;
	}

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public String getResourceId() {
		return resourceId;
	}

	public void setResourceId(String resourceId) {
		this.resourceId = resourceId;
	}

	public long getSessionId() {
		return sessionId;
	}

	public void setSessionId(long sessionId) {
		this.sessionId = sessionId;
	}

	public long getStartTime() {
		return startTime;
	}

	public void setStartTime(long startTime) {
		this.startTime = startTime;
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
