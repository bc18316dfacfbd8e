/*
 * Asks the shop API, by POST, for eBay shipping options for a package. Before the request body is
 * built, callers set the value, size, currency and postcode through setters. For size OTHER they
 * also set the dimensions and weight. getBody turns these into JSON with a nested "packageInfo"
 * object, and a 200 reply fills the options list from "shippingOptions". The listener gets the
 * options object on success and null on error, so a null argument marks a failure.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayShippingService extends EBayService {

    private final EBayShippingCompletedListener listener;
    private String value;
    private EBayShippingSize size;
    private Integer length;
    private Integer width;
    private Integer height;
    private Double weight;
    private String currencyCode;
    private String postcode;

    /**
     * Filled in place by each successful parse and also returned by getOptions.
     */
    private EBayShippingOptions options = new EBayShippingOptions();

    public EBayShippingService(Context context, String countryCode, EBayShippingCompletedListener listener) {
        super(context, countryCode);
        this.listener = listener;
    }

    @Override
    public RestVerb getRestVerb() {
        return RestVerb.POST;
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public String getUri() {
        return "/list/ebay/shipping?";
    }

    @Override
    public String getBody() {
        try {
            JSONObject json = new JSONObject();
            // getCountryCode returns the base class's settled code, so a null constructor argument
            // becomes the eBay authority's country here.
            json.put("countryCode", getCountryCode());
            json.put("currencyCode", getCurrencyCode());
            json.put("postalCode", getPostcode());
            // JSONObject.put with a null value removes the key, so any field left unset, for
            // example the postcode, is simply absent from the body.
            json.put("value", getValue());

            JSONObject packageInfo = new JSONObject();
            // Size is required: with none set, getName() is called on null and throws
            // NullPointerException, which the JSONException handler does not catch.
            packageInfo.put("size", getSize().getName());
            // Only OTHER sends dimensions; a named size sends just its name, e.g. MEDIUM gives
            // {"size":"medium"} as packageInfo.
            if (getSize() == EBayShippingSize.OTHER) {
                JSONObject dimensions = new JSONObject();
                dimensions.put("length", getLength());
                dimensions.put("width", getWidth());
                dimensions.put("height", getHeight());
                // The Integer and Double values go through put(String, Object), so any that are
                // unset are left out of "dimensions" rather than sent as zero.
                dimensions.put("weight", getWeight());
                packageInfo.put("dimensions", dimensions);
            }
            json.put("packageInfo", packageInfo);
            return json.toString();
        } catch (JSONException e) {
            LogUtil.warn("Unable to create request body for EBay Shipping Service");
        }
        // Reached only after a JSONException, which is logged without its stack trace.
        return null;
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        int code = response.getStatusCode();
        if (code == 200) {
            String json = response.getBody();
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    options.readFromJson(jsonObject, "shippingOptions");
                } catch (JSONException ex) {
                    LogUtil.warn("Unable to read EBay Shipping Options response JSON " + json);
                    ex.printStackTrace();
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        if (listener != null) {
            listener.onCompletion(options);
        }
    }

    @Override
    public void onResponseError(RestResponse response) {
        super.onResponseError(response);
        if (listener != null) {
            // Null rather than the options object, so the listener can tell a failed request from
            // an empty list.
            listener.onCompletion(null);
        }
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public EBayShippingSize getSize() {
        return size;
    }

    public void setSize(EBayShippingSize size) {
        this.size = size;
    }

    public Integer getLength() {
        return length;
    }

    public void setLength(Integer length) {
        this.length = length;
    }

    public Integer getWidth() {
        return width;
    }

    public void setWidth(Integer width) {
        this.width = width;
    }

    public Integer getHeight() {
        return height;
    }

    public void setHeight(Integer height) {
        this.height = height;
    }

    public Double getWeight() {
        return weight;
    }

    public void setWeight(Double weight) {
        this.weight = weight;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }

    public String getPostcode() {
        return postcode;
    }

    public void setPostcode(String postcode) {
        this.postcode = postcode;
    }

    public EBayShippingOptions getOptions() {
        return options;
    }

    public interface EBayShippingCompletedListener {
        void onCompletion(EBayShippingOptions options);
    }
}
