/*
 * Generic base for lists of models paged by time, keeping the content list, the oldest and newest
 * timestamps seen, and the page kind of the response being read. preReadResponse first marks the
 * response as a refresh or as undecided. readFromJson then settles the page kind by comparing the
 * response's bounds with the stored ones. A subclass passes its parsed items to finishReadFromJson
 * to clear, append or prepend them. Timestamps are primitive longs, with 0 meaning not yet known.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import java.util.Iterator;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class TimePaginatedCollection<T extends ModelObject> extends ModelObject
	implements TimePaginated, Iterable<T>
{
	/**
	 * Newest at the front: newer pages are prepended, older pages appended.
	 */
	private final ChangeModelList<T> content = new ChangeModelList<>();

	/**
	 * Starts as REFRESH; set per response by preReadResponse and readFromJson.
	 */
	@NonNull
	private TimePaginatedLoadingState loadingState = TimePaginatedLoadingState.REFRESH;

	private long mostRecentTimestamp;
	private long leastRecentTimestamp;

	/**
	 * Snapshots of the bounds taken at the start of each readFromJson, before the response changes
	 * them.
	 */
	private long lastLoadingMostRecent;
	private long lastLoadingLeastRecent;

	private long totalCount;
	private Long sizeLastPageLoaded;
	/**
	 * Used as the count for both older and newer page requests.
	 */
	private final long defaultPageSize;


	TimePaginatedCollection(long defaultPageSize)
    {
		this.defaultPageSize = defaultPageSize;
	}

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException
	{
		lastLoadingMostRecent = getMostRecentTimestamp();
		lastLoadingLeastRecent = getLeastRecentTimestamp();

		// Missing keys read as 0, matching the unset value of the fields.
		long mostRecentTimestamp = jsonObject.optLong("mostRecentTimestamp");
		long leastRecentTimestamp = jsonObject.optLong("leastRecentTimestamp");

		// A missing totalCount keeps the current count.
		final long totalCount = jsonObject.optLong("totalCount", this.totalCount);
		setTotalCount(totalCount);

		if (loadingState == TimePaginatedLoadingState.INIT)
		{
			loadingState = TimePaginatedLoadingState.MORE_RECENT_PAGE;
			// Example: held bounds 1000 to 2000 and a response spanning 500 to 900 qualify as an
			// older page, so least becomes 500; a response spanning 2100 to 2500 stays a newer
			// page and the held bounds are left as they are.
			if (leastRecentTimestamp != 0 && leastRecentTimestamp < getLeastRecentTimestamp() && mostRecentTimestamp <= getLeastRecentTimestamp())
			{
				this.leastRecentTimestamp = leastRecentTimestamp;
				loadingState = TimePaginatedLoadingState.LESS_RECENT_PAGE;
			}
		}
		else
		{
			// A refresh replaces both bounds with the response's values, including zeros.
			this.mostRecentTimestamp = mostRecentTimestamp;
			this.leastRecentTimestamp = leastRecentTimestamp;
		}
		// Fills still-unset bounds, so the first response sets both even on the INIT path.
		if (this.leastRecentTimestamp == 0)
			this.leastRecentTimestamp = leastRecentTimestamp;
		if (this.mostRecentTimestamp == 0)
			this.mostRecentTimestamp = mostRecentTimestamp;

	}

	public long getMostRecentTimestamp()
	{
		return mostRecentTimestamp;
	}

	public long getLeastRecentTimestamp()
	{
		return leastRecentTimestamp;
	}

	public long getLastLoadingMostRecent()
	{
		return lastLoadingMostRecent;
	}

	public long getLastLoadingLeastRecent()
	{
		return lastLoadingLeastRecent;
	}

	@NonNull
	public TimePaginatedLoadingState getLoadingState()
	{
		return loadingState;
	}

	@Override
	public int getSize()
	{
		return content.size();
	}

	public long getTotalCount()
	{
		return totalCount;
	}

	protected void setTotalCount(long totalCount)
	{
		ifChangingValue(this.totalCount, totalCount);
		this.totalCount = totalCount;
	}

	// Iterator implementation
	@NonNull
	@Override
	public Iterator<T> iterator() {
		return content.iterator();
	}

	@Override
	public Long getSizeLastPageLoaded()
	{
		return sizeLastPageLoaded;
	}

	public ChangeModelList<T> getContent()
	{
		return content;
	}

	@Override
	public final String getUri()
	{
		// The path carries no query parameters and comes from the subclass's getApiPath.
		return getApiPath().build();
	}

	@Override
	public void pageOlder()
	{
		requestPage(TimePaginatedDirection.LESS_RECENT);
	}

	@Override
	public void pageNewer()
	{
		requestPage(TimePaginatedDirection.MORE_RECENT);
	}

	// package-protected methods---------------------------------------------------
	void requestPage(TimePaginatedDirection direction)
	{
		// Newer pages anchor on the newest timestamp, older pages on the oldest.
		long anchor = direction == TimePaginatedDirection.MORE_RECENT ? getMostRecentTimestamp() : getLeastRecentTimestamp();
		restApiManager.requestResource(this, createUri(anchor, direction, defaultPageSize).build());
	}

	// Build a URI to load a new page of models
	UriBuilder createUri(@Nullable Long timestamp, @NonNull TimePaginatedDirection direction, @Nullable Long pageSize)
    {
		return getApiPath()
				.appendQueryParam("timestamp", timestamp)
				.appendQueryParam("direction", direction.getValue())
				.appendQueryParam("count", pageSize);
	}

	// protected methods---------------------------------------------------------------
	@Override
	protected void preReadResponse(RestResponse response)
	{
		// INIT is a placeholder that readFromJson turns into a page kind, so readFromJson relies
		// on this having run for the same response.
		loadingState = TimePaginatedLoadingState.INIT;

		// timestamp param not in existance - must be refresh
		if (!response.getConnection().getURL().toString().contains("timestamp="))
			loadingState = TimePaginatedLoadingState.REFRESH;
	}

	void finishReadFromJson(List<T> pageContent)
	{
		// Counts the items passed in, whatever the page kind.
		sizeLastPageLoaded = (long)pageContent.size();

		// add to list depending on the type of page load
		switch (getLoadingState())
		{
			// REFRESH clears and falls through to the append; any other state such as INIT adds
			// nothing.
			case REFRESH:
				getContent().clear();
			case LESS_RECENT_PAGE:
				this.getContent().addAll(pageContent);
				break;

			case MORE_RECENT_PAGE:
				this.getContent().addAll(0, pageContent);
		}
	}

	/**
	 * Subclasses supply the base path used both for getUri and for page requests.
	 */
	abstract UriBuilder getApiPath();
}
