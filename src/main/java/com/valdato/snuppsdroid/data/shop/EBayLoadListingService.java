/*
 * Fetches one eBay listing from the shop API at a path that ends with the given listing's id, then
 * parses the reply into an EBayListing and reports it through ListingCompleted.
 * handleResponseBackground stores the parsed listing in a field. handleResponse and
 * onResponseError both pass that field, with the response, to the listener. The field stays null
 * when nothing was parsed.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayLoadListingService extends EBayService {

    private final ListingCompleted listener;
    private final EbayShopListing ebayShopListing;
    /**
     * Null until a 200 or 400 body parses without a JSONException.
     */
    private EBayListing eBayListing;

    public EBayLoadListingService(Context context, EbayShopListing ebayShopListing, String countryCode, ListingCompleted listener) {
        super(context, countryCode);
        this.listener = listener;
        this.ebayShopListing = ebayShopListing;
        // Replaces the value the base constructor settled on, so a null countryCode stays null
        // here instead of taking the eBay authority's default.
        this.countryCode = countryCode;
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public String getUri() {
        return "/list/ebay/items/"+ebayShopListing.getListingId();
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        int code = response.getStatusCode();
        if ((code == 200) || (code == 400)) { // a 400 response body is read as a listing too
            String json = response.getBody();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The field is assigned before parsing; a JSON error partway through drops the
                    // listing, so the listener gets null.
                    eBayListing = new EBayListing();
                    eBayListing.readFromJson(jsonObject);
                } catch (JSONException ex) {
                    LogUtil.warn("Unable to read EBay Seller response JSON " + json);
                    ex.printStackTrace();
                    eBayListing = null;
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        if (listener != null) {
            listener.onCompletion(response, eBayListing);
        }
    }

    @Override
    public void onResponseError(RestResponse response) {
        super.onResponseError(response);
        // An error response still reaches the listener, with whatever listing the field holds,
        // which is null unless a body was parsed earlier.
        if (listener != null) {
            listener.onCompletion(response, eBayListing);
        }
    }
}
