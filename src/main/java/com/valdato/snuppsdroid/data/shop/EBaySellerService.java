/*
 * Loads the eBay seller account from the shop API at the path the EbaySeller gives, filling the
 * one EbaySeller built in the constructor from the eBay authority. On a 200 reply the parsed
 * PayPal address is also written to ShopPersistence. Success passes the seller to onCompletion.
 * Errors go to the listener's separate onError, without the seller. Unlike the other eBay services
 * shown, this class does not call super.onResponseError.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBaySellerService extends EBayService {

    private final EbaySellerCompleted listener;
    private EbaySeller seller;

    public EBaySellerService(Context context, String countryCode, EbaySellerCompleted listener) {
        super(context, countryCode);
        this.listener = listener;
        seller = new EbaySeller(shopAuthorities.getEBayAuthority());
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public String getUri() {
        return seller.getUrl();
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        int code = response.getStatusCode();
        if (code == 200) {
            String json = response.getBody();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    seller.readFromJson(jsonObject);
                    // Runs only after readFromJson returned; the stored address may be an empty
                    // string, because optString gives "" for a missing key.
                    shopPersistence.setEBayPayPalEmail(seller.getPayPalEmailAddress());
                } catch (JSONException ex) {
                    LogUtil.warn("Unable to read EBay Seller response JSON " + json);
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        if (listener != null) {
            listener.onCompletion(response, seller);
        }
    }

    @Override
    public void onResponseError(RestResponse response) {
        if (listener != null) {
            listener.onError(response);
        }
    }

    @Override
    public String toString() {
        return "EBaySellerService{} " + getUri();
    }

    public interface EbaySellerCompleted {
        void onCompletion(RestResponse response, EbaySeller seller);
        void onError(RestResponse response);
    }
}
