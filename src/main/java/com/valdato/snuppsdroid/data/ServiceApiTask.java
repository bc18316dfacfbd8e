/*
 * Runs a ServiceApiRecord through Session.update on a background thread and lets the record's
 * APIService process the response there. Back on the UI thread it stores the response on the
 * record and calls onFetched or onResponseError. Both are empty by default for subclasses to
 * override. No retry policy is consulted.
 */
package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;

/**
 * Runs a ServiceAPIRecord
 */
public class ServiceApiTask extends AsyncTask<String, RestResponse, RestResponse> {
    private Session session;
    private ServiceApiRecord record;
    public ServiceApiTask(Session session, ServiceApiRecord record) {
        super();
        this.session = session;
        this.record = record;
    }

    @Override
    protected RestResponse doInBackground(String... params) {
        RestResponse response = session.update(record.getApiType(), record.getUri(), record.getBody(), record.getRestVerb());
        try {
            // A JSONException here is only logged; the response is still returned and can still
            // reach onFetched.
            record.getApiService().handleResponseBackground(response);
        } catch (JSONException e) {
            LogUtil.warn("JSON Exception in ServiceAPITask: " + e);
            e.printStackTrace();
        }
        return response;
    }

    /**
     * Called on the UI thread after {@link #doInBackground}; dispatches to
     * {@link #onFetched} on success, otherwise to {@link #onResponseError}.
     */
    @Override
    protected void onPostExecute(RestResponse restResponse) {
        // Stored before either callback runs, so handlers can read it back from the record.
        record.setResponse(restResponse);

        if (restResponse.ok()) {
            try {
                onFetched(restResponse);
                return;
            } catch (Exception e) {
                // Any exception from onFetched is attached to the response and turned into an
                // error, and onResponseError then runs with that exception set.
                e.printStackTrace();
                restResponse.setException(e);
            }
        }
        onResponseError(restResponse);
    }

    @Override
    protected void onCancelled() { }

    protected void onFetched(RestResponse restResponse) throws JSONException { }

    protected void onResponseError(RestResponse restResponse) { }

}
