/*
 * Sends one eBay listing request through the EBayService base and feeds the reply back into the
 * listing. The URI, API type and body all come from the listing's current action plus the
 * verifyOnly flag, so both must be set before the request runs. handleResponseBackground parses a
 * 200 or 400 reply into the listing, using the verify reader or the full reader. handleResponse or
 * onResponseError then hands the listener the listing together with either the response or a
 * recorded read failure.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class EBayListingService extends EBayService {

    private final ListingCompleted listener;    // passed in
    private boolean verifyOnly = false;
    private RestResponse readFailure;           // set when the reply cannot be read into the listing

    private final EBayListing eBayListing;      // Constructed based on passed in or current EBay Listing

    public EBayListingService(Context context, EBayListing listing, String tag, ListingCompleted listener) {
        super(context, tag);
        // A null listing means the session's current eBay listing is used, so changes from the
        // reply land on that shared object.
        this.eBayListing = listing == null ? shopPersistence.geteBayListingSession(context).getCurrentEbayListing() : listing;
        this.listener = listener;
    }

    public EBayListing geteBayListing() {
        return eBayListing;
    }

    public boolean isVerifyOnly() {
        return verifyOnly;
    }

    public void setVerifyOnly(boolean verifyOnly) {
        this.verifyOnly = verifyOnly;
    }

    @Override
    public String getUri() {
        return eBayListing.getActionUrl(isVerifyOnly());
    }

    @Override
    public Session.APIType getApiType() {
        return eBayListing.getApiType();
    }

    @Override
    public String getBody() {

        // UNLINK starts from an empty body; every other action starts from the eBay authority's
        // auth request body for countryCode, and getBodyJSON adds the listing keys to it.
        JSONObject jsonObject = (eBayListing.getAction() == EBayListing.Action.UNLINK) ? new JSONObject() : shopAuthorities.getEBayAuthority().getAuthRequestBody(countryCode);
        try {
            eBayListing.getBodyJSON(jsonObject, isVerifyOnly());
        } catch (JSONException e) {
            // On failure the partly built body is still returned and sent.
            LogUtil.warn("Unable to build request for Listing JSON");
            e.printStackTrace();
        }

        return jsonObject.toString();
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        // 400 replies are parsed as well, so an errors block in them is read into the listing;
        // other status codes leave the listing unchanged.
        if (response.getStatusCode() == 200 || response.getStatusCode() == 400) {
            String responseBody = response.getBody();

            if (responseBody != null) {
                try {
                    JSONObject jsonObject = response.toJson();

                    if (isVerifyOnly()) {
                        // A verify reply only updates message, fees and errors, not the listing
                        // fields.
                        eBayListing.readVerifyResponseFromJson(jsonObject);
                    } else {
                        eBayListing.readFromJson(jsonObject);
                    }
                } catch (JSONException e) {
                    LogUtil.warn("Unable to read EBay Seller response JSON " + responseBody);
                    e.printStackTrace();
                    // The task only logs a thrown exception, so the failure is kept and handed to
                    // the listener as a response without a status in place of the unread reply.
                    readFailure = new RestResponse(e);
                }
            }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        // The listener receives the recorded read failure in place of the response whenever
        // parsing failed, and the listing in either case.
        if (listener != null) listener.onCompletion(readFailure != null ? readFailure : response, eBayListing);
    }

    @Override
    public void onResponseError(RestResponse response) {
        super.onResponseError(response);

        if (listener != null) listener.onCompletion(readFailure != null ? readFailure : response, eBayListing);
    }
}
