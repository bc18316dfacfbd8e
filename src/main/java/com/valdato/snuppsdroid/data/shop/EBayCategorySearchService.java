/*
 * Runs an eBay category lookup against the shop API and hands the result to a listener. getUri and
 * getBody read forSuggested and query when they are called, so the setters only take effect if
 * called before those. getBody sends the eBay authority's request body for the country code with
 * the query added. handleResponseBackground parses a 200 response into the categories field, and
 * handleResponse then passes that same object to the listener. A 200 whose body was null or could
 * not be parsed still notifies the listener with whatever categories already holds.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayCategorySearchService extends EBayService
{
    /**
     * Chooses the endpoint: true uses the suggested-categories path, false the search path.
     */
    private boolean                              forSuggested = false;
    /**
     * One instance is created with the service and filled by each parsed response, so the listener
     * always receives this same object.
     */
    private EBayCategories                       categories   = new EBayCategories();
    private String                               query;
    private final EBayCategorySearchCompleted    listener;

    public interface EBayCategorySearchCompleted
    {
        /**
         * Called when the category search service has completed
         */
        void onCompletion(EBayCategories categories);
    }

    public EBayCategorySearchService(Context context, String countryCode,
            EBayCategorySearchCompleted listener)
    {
        super(context, countryCode);
        this.listener = listener;
    }

    public boolean isForSuggested()
    {
        return forSuggested;
    }

    public void setForSuggested(boolean forSuggested)
    {
        this.forSuggested = forSuggested;
    }

    public String getQuery()
    {
        return query;
    }

    public void setQuery(String query)
    {
        this.query = query;
    }

    @Override
    public String getUri()
    {
        return forSuggested ? "/list/ebay/categories/suggested"
                : "/list/ebay/categories/search";
    }

    @Override
    public Session.APIType getApiType()
    {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public String getBody()
    {
        // The base request body comes from the eBay authority for this country; the query is added
        // to it before sending.
        JSONObject json = shopAuthorities.getEBayAuthority().getAuthRequestBody(
                countryCode);
        try
        {
            // With the platform's org.json, putting a null query removes the key, so an unset
            // query sends no "query" field.
            json.put("query", getQuery());
            return json.toString();
        } catch (JSONException e)
        {
            LogUtil.warn("Unable to build request for Categories Search JSON");
            e.printStackTrace();
        }
        // Reached only when adding the query failed, so the request body is null in that case.
        return null;
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException
    {
        int statusCode = response.getStatusCode();
        // Any status other than 200 leaves categories untouched.
        if (statusCode == 200)
        {
            String body = response.getBody();
            if (body != null)
            {
                try
                {
                    JSONObject jsonResponse = new JSONObject(body);
                    categories.readFromJson(jsonResponse);
                } catch (JSONException e)
                {
                    LogUtil.warn("Unable to read EBay Category Search response JSON "
                            + body);
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException
    {
        // Notify the listener that the operation has completed
        if (response.getStatusCode() == 200 && listener != null)
        {
            // Only a 200 response notifies the listener, and a null listener is skipped.
            listener.onCompletion(categories);
        }
    }
}
