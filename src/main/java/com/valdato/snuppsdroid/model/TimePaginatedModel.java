/*
 * Base for models paged by time, holding nullable timestamp bounds, a total count and the page
 * kind of the response being read. preReadResponse marks a response without a timestamp parameter
 * as a refresh and any other as undecided. readFromJson then compares the response's bounds with
 * the held ones to choose an older or newer page for subclasses such as Thread and Threads. The
 * static helpers build the matching query strings.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.net.URLEncoder;

import org.json.JSONException;
import org.json.JSONObject;

public class TimePaginatedModel extends Owner
{
    public static String createUriParams(Long timestamp, String direction, Long pageSize)
    {
        return createUriParams(timestamp, direction, pageSize, null);
    }

    public static String createUriParams(Long timestamp, String direction, Long pageSize, String timezoneId)
    {
        // Example: timestamp 500, direction lessrecent, size 20 and no timezone give
        // ?timestamp=500&direction=lessrecent&count=20; all nulls give an empty string.
        StringBuilder uri = new StringBuilder();
        // Timestamp and direction are added only as a pair; either one being null drops both.
        if (direction != null && timestamp != null)
        {
            uri.append((uri.length() == 0) ? "?" : "&");
            uri.append("timestamp=").append(timestamp).append("&").append("direction=").append(direction);
        }
        if (pageSize != null)
        {
            uri.append((uri.length() == 0) ? "?" : "&");
            uri.append("count=").append(pageSize);
        }
        if (timezoneId != null)
        {
            uri.append((uri.length() == 0) ? "?" : "&");
            // URL-encoded, so a "+0530" offset does not arrive as a space.
            uri.append("timezone=").append(URLEncoder.encode(timezoneId));
        }
        return uri.toString();
    }

    /**
     * Null means not yet known; filled from the first response that carries the key.
     */
    protected Long leastRecentTimestamp;
    protected Long mostRecentTimestamp;
    /**
     * Copies of the bounds taken before each response changes them; Thread uses the newest one to
     * find messages to strip.
     */
    protected Long lastLoadingLeastRecent;
    protected Long lastLoadingMostRecent;
    protected Long totalCount;
    /**
     * Null while a response is undecided; readFromJson replaces null with a page kind.
     */
    protected TimePaginatedLoadingState loadingPage = TimePaginatedLoadingState.REFRESH;

    /**
     * {@inheritDoc}
     */
    @Override
    public void readFromJson(JSONObject jsonObject) throws JSONException
    {
        super.readFromJson(jsonObject);

        lastLoadingMostRecent  = getMostRecentTimestamp();
        lastLoadingLeastRecent = getLeastRecentTimestamp();

        // Absent keys give null rather than 0.
        Long thisMostRecentTimestamp  = JsonUtil.jsonLong(jsonObject, "mostRecentTimestamp", null);
        Long thisLeastRecentTimestamp = JsonUtil.jsonLong(jsonObject, "leastRecentTimestamp", null);

        setTotalCount(JsonUtil.jsonLong(jsonObject, "totalCount", getTotalCount()));

        // Only a timestamped response reaches this point with null.
        if (loadingPage == null)
        {
            loadingPage = TimePaginatedLoadingState.MORE_RECENT_PAGE;
            if (thisMostRecentTimestamp != null && thisLeastRecentTimestamp != null)
            {
                // Example: held least 1000 and a response spanning 500 to 900 is an older page, so
                // least becomes 500; a response spanning 1500 to 1800 is a newer page and no bound
                // changes here; without a held least it is always a newer page.
                if (getLeastRecentTimestamp() != null && thisLeastRecentTimestamp < getLeastRecentTimestamp() &&
                        thisMostRecentTimestamp <= getLeastRecentTimestamp())
                {
                    setLeastRecentTimestamp(thisLeastRecentTimestamp);
                    loadingPage = TimePaginatedLoadingState.LESS_RECENT_PAGE;
                }
            }
        }
        else
        {
            // A refresh takes the response's bounds, nulls included, so missing keys clear them
            // before the fill-ins below.
            setMostRecentTimestamp(thisMostRecentTimestamp);
            setLeastRecentTimestamp(thisLeastRecentTimestamp);
        }

        // Fills unset bounds, so the first response sets them on any path.
        if (getLeastRecentTimestamp() == null)
        {
            setLeastRecentTimestamp(thisLeastRecentTimestamp);
        }
        if (getMostRecentTimestamp() == null)
        {
            setMostRecentTimestamp(thisMostRecentTimestamp);
        }
    }

    /**
     * @return the mostRecentTimestamp
     */
    public Long getMostRecentTimestamp()
    {
        return mostRecentTimestamp;
    }

    /**
     * @param mostRecentTimestamp the mostRecentTimestamp to set
     */
    public void setMostRecentTimestamp(Long mostRecentTimestamp)
    {
        this.mostRecentTimestamp = mostRecentTimestamp;
    }

    /**
     * @return the leastRecentTimestamp
     */
    public Long getLeastRecentTimestamp()
    {
        return leastRecentTimestamp;
    }

    /**
     * @param leastRecentTimestamp the leastRecentTimestamp to set
     */
    public void setLeastRecentTimestamp(Long leastRecentTimestamp)
    {
        this.leastRecentTimestamp = leastRecentTimestamp;
    }

    /**
     * @return the totalCount
     */
    public Long getTotalCount()
    {
        return totalCount;
    }

    /**
     * @param totalCount the totalCount to set
     */
    public void setTotalCount(Long totalCount)
    {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    @Override
    protected void preReadResponse(RestResponse response)
    {
        loadingPage = null;

        // timestamp param not in existance - must be refresh
        if (!response.getConnection().getURL().toString().contains("timestamp="))
        {
            loadingPage = TimePaginatedLoadingState.REFRESH;
        }
    }

    @Override
    public String getUri() {
        // Base value; Thread and Threads override it with their own paths.
        return null;
    }
}
