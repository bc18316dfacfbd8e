/*
 * Searches eBay products through the shop API. The request body is the eBay authority's auth body
 * for the country code, plus the query text. A 200 reply is parsed into the single EBayProducts
 * object created with the service. The success path and the error path both hand that same object
 * to the listener. After an error or an unreadable reply it is empty, or it still holds earlier
 * results if the instance is reused.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayProductSearchService extends EBayService {

    /**
     * Null until setQuery is called; JSONObject.put with a null value removes the key, so an unset
     * query sends no "query" field.
     */
    private String query;

    private final EBayProductSearchCompleted listener;
    /**
     * Created once per service; readFromJson replaces its contents only when a reply carries a
     * "products" array.
     */
    private EBayProducts products = new EBayProducts();

    public EBayProductSearchService(Context context, String countryCode, EBayProductSearchCompleted listener) {
        super(context, countryCode);
        this.listener = listener;
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public String getBody() {
        JSONObject json = shopAuthorities.getEBayAuthority().getAuthRequestBody(countryCode);
        try {
            json.put("query", getQuery());
            return json.toString();
        } catch (JSONException ex) {
            LogUtil.warn("Unable to build request for Products Search JSON");
            ex.printStackTrace();
            return null;
        }
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        int code = response.getStatusCode();
        if (code == 200) {
            String json = response.getBody();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    products.readFromJson(jsonObject);
                } catch (JSONException ex) {
                    LogUtil.warn("Unable to read EBay Products Search response JSON " + json);
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        if (listener != null) {
            listener.onCompletion(response, products);
        }
    }

    @Override
    public void onResponseError(RestResponse response) {
        super.onResponseError(response);
        if (listener != null) {
            listener.onCompletion(response, products);
        }
    }

    public String getQuery() {
        return query;
    }

    public void setQuery(String query) {
        this.query = query;
    }

    @Override
    public String getUri() {
        return "/list/ebay/products/search";
    }

    public interface EBayProductSearchCompleted {
        void onCompletion(RestResponse response, EBayProducts products);
    }
}
