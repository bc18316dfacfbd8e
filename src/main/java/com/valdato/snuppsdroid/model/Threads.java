/*
 * Holds the session user's list of conversation threads, cached as a single instance under the
 * threads URI. Paging builds query strings from the shared timestamp bounds, and the REST manager
 * returns responses through readFromJson. Each entry there becomes a Thread or ThreadListing taken
 * from the cache and updated in place. The page kind decided by the base class controls whether
 * threads are replaced, appended or prepended; Thread.sendMessage also reorders this same list.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Threads
	extends TimePaginatedModel implements ThreadCollection, TimePaginated
{
	private final ChangeModelList<Thread> threads = new ChangeModelList<>();
	private Long sizeLastPageLoaded;

	public static String createFirstPageUri(Long timestamp, String direction)
	{
		// Uses the default page size; pageNewer calls it with the most recent timestamp.
		return createUri(timestamp, direction, config.defaultPageSizeComment());
	}

	public static String createUri()
	{
		return "/users/" + restApiManager.getSession().getUserId() + "/threads";
	}

	public static String createUri(Long timestamp, String direction, Long pageSize)
	{
		// Example: timestamp 500, direction lessrecent and size 20 give the threads path followed
		// by ?timestamp=500&direction=lessrecent&count=20.
		return createUri() + createUriParams(timestamp, direction, pageSize);
	}

	public static Threads get()
	{
		// Keyed by the path without query parameters.
		Threads object = (Threads)cacheManager.get(createUri());
		if (object == null)
		{
			object = new Threads();
			cacheManager.put(object);
		}
		return object;
	}

	public String createNextPageUri(long pageSize)
    {
		return createUri(this.getLeastRecentTimestamp(), TimePaginatedDirection.LESS_RECENT.getValue(), pageSize);
	}

	@Override
	public String getUri()
    {
		return createUri();
	}

	@Override
	public void pageOlder()
	{
		// Older pages use the next page size, while newer pages use the default size.
		restApiManager.requestResource(this, createNextPageUri(config.nextPageSizeComment()));
	}

	@Override
	public Long getSizeLastPageLoaded()
	{
		return sizeLastPageLoaded;
	}

	@Override
	public void pageNewer()
	{
		restApiManager.requestResource(this, createFirstPageUri(getMostRecentTimestamp(), TimePaginatedDirection.MORE_RECENT.getValue()));
	}

	@Override
	public void readFromJson(JSONObject jsonObject) throws JSONException
	{
		super.readFromJson(jsonObject);
		setTotalCount(JsonUtil.jsonLong(jsonObject, "totalCount"));

		JSONArray array = jsonObject.optJSONArray("threads");
		// No threads array means the list is left unchanged.
		if (array == null)
			return;

		authoritativeIf(true);
		sizeLastPageLoaded = (long)array.length();

		List<Thread> pageThreads = new ArrayList<>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject threadJson = (JSONObject) array.get(i);
			String userId = threadJson.optString("userId");
			Thread thread;
			// Entries carrying a listing object become listing threads, cached per user and
			// listing, so one user can have a plain thread and several listing threads.
			if (isThreadListing(threadJson)) {
				thread = readThreadListingFromJson(userId, threadJson);
			}
			else {
				thread = readThreadFromJson(userId, threadJson);
			}
			// Unlike Thread messages, no entry is filtered out here.
			pageThreads.add(thread);
		}

		// REFRESH clears and falls through to append, LESS_RECENT_PAGE appends at the end,
		// MORE_RECENT_PAGE prepends; any other state adds nothing.
		switch (loadingPage)
		{
			case REFRESH:
				threads.clear();
			case LESS_RECENT_PAGE:
				threads.addAll(pageThreads);
				break;

			case MORE_RECENT_PAGE:
				threads.addAll(0, pageThreads);
		}
	}

	@Override
	public ChangeModelList<Thread> getThreads() {
		return threads;
	}

	@Override
	public int getSize()
	{
		return threads.size();
	}

	public void deleteThread(Thread thread)
	{
		// removed from the list first, then deleted on the server
		if (this.threads.remove(thread))
		{
			// Runs only when the thread was in the list; an unlisted thread is neither removed nor
			// deleted.
			thread.delete();
		}
	}

	@Override
	public boolean hasAggregations()
	{
		return false;
	}

	// private members----------------------------------------------------------------------------
	@NonNull
	private Thread readThreadFromJson(String userId, JSONObject threadJson) throws JSONException
	{
		Thread thread = Thread.get(userId);
		thread.readFromJson(threadJson);
		return thread;
	}

	@NonNull
	private ThreadListing readThreadListingFromJson(String userId, JSONObject threadJson) throws JSONException
	{
		JSONObject json = threadJson.optJSONObject("listing");
		// The listing id picks the cached ThreadListing before the whole entry is read into it.
		String listingId = json.optString("listingId");
		ThreadListing thread = ThreadListing.get(userId, listingId);
		thread.readFromJson(threadJson);
		return thread;
	}

	private static boolean isThreadListing(JSONObject threadJson) {
		return threadJson.has("listing");
	}
}
