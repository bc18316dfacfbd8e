/*
 * Fetches the listing features of one eBay category from the shop API and hands them to a
 * completion listener. handleResponseBackground parses a 200 body into the features object and
 * sets readFailed on a parse error. handleResponse reads that state afterwards, so it only
 * delivers parsed data if the background step ran first.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.Session;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public
class EBayCategoryFeaturesService extends EBayService {
    private String categoryId;

    private EBayCategoryFeatures features;

    /**
     * Set only on a JSON parse error, and checked by handleResponse.
     */
    private boolean readFailed;

    private final EBayCategoryFeaturesCompleted listener;

    public EBayCategoryFeaturesService(Context context,
                                       String categoryId,
                                       EBayCategoryFeaturesCompleted listener) {
        super(context, categoryId);
        this.listener = listener;

        // Created once per service, so a 200 response with a null body reaches the listener with
        // the features as constructed, with empty lists.
        features = new EBayCategoryFeatures();
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    @Override
    public String getUri() {
        // The path embeds this class's own categoryId field, the value that setCategoryId sets.
        return "/list/ebay/categories/" + getCategoryId() + "/features";
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public void
    handleResponseBackground(RestResponse response)
            throws JSONException {
        // Any status other than 200 is ignored without setting readFailed; handleResponse makes
        // the same check.
        if (response.getStatusCode() != 200) {
            return;
        }

        String body = response.getBody();
        // A null body returns without marking a failure.
        if (body == null) {
            return;
        }

        try {
            JSONObject json = new JSONObject(body);
            features.readFromJson(json);
        } catch (JSONException e) {
            // Parse errors are logged and flagged, so handleResponse does not deliver a partly
            // filled features object.
            readFailed = true;
            LogUtil.warn("Unable to read EBay Category Features response JSON "
                    + body);
            e.printStackTrace();
            return;
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {
        // Repeats the status check, so on any status other than 200 the listener is never called
        // and gets no error callback.
        if (response.getStatusCode() != 200) {
            return;
        }

        // The listener is called on a 200 only if parsing did not fail.
        if (readFailed) {
            return;
        }

        if (listener != null) {
            listener.onCompletion(features);
        }
    }

    public interface EBayCategoryFeaturesCompleted {
        void onCompletion(EBayCategoryFeatures features);
    }
}
