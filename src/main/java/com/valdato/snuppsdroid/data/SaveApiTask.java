/*
 * Sends a SaveRecord's body, URI and verb to the REST API through Session.update on a background
 * thread. On the UI thread it then picks one of three outcomes. A retry policy on the record may
 * take over. An ok response goes to onFetched. Anything else goes to onResponseError. Subclasses
 * supply onFetched and onRetry. onRetry is reached only through the delayed callback a policy
 * posts, so it is up to the subclass to send the request again.
 */
package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import com.valdato.snuppsdroid.model.SaveRecord;
import com.valdato.snuppsdroid.util.LogUtil;

import org.json.JSONException;

/**
 * The {@code SaveApiTask} sends a {@link SaveRecord} via {@link Session#update(Session.APIType, String, String, RestVerb)}
 */
public abstract class SaveApiTask extends AsyncTask<String, RestResponse, RestResponse> {
    private Session session;
    private SaveRecord saveRecord;
    public SaveApiTask(Session session, SaveRecord saveRecord) {
        super();
        this.session = session;
        this.saveRecord = saveRecord;
    }

    @Override
    protected RestResponse doInBackground(String... params) {
        String body = String.valueOf(saveRecord.getBody());
        return session.update(Session.APIType.VALDATO_REST_API, saveRecord.getUri(), saveRecord.getBody(), saveRecord.getVerb());
    }

    /**
     * Called on the UI thread after {@link #doInBackground}; retries if a policy applies,
     * otherwise dispatches to the success or error handlers.
     */
    @Override
    protected void onPostExecute(RestResponse restResponse) {

        //-----------------------------------------------
        //
        // Handle retry
        //
        //-----------------------------------------------
        if (RestResponseUtil.canExecutePolicy(restResponse, saveRecord)) {
            // The policy posts onRetry after its delay, and the return skips every handler; once
            // the policy stops qualifying, the response falls through to the ok and error paths
            // below.
            RestResponseUtil.executePolicy(restResponse, saveRecord, this::onRetry);
            return;
        }

        if (restResponse.ok()) {
            try {
                String body = restResponse.getBody();
                // Only a JSONException from onFetched is routed to onJsonError; other exceptions
                // propagate.
                onFetched(restResponse);
            } catch (JSONException e) {
                onJsonError(restResponse, e);
            }
        } else {
            onResponseError(restResponse);
        }
    }

    /**
     * Package-private abstract, so only subclasses in this package can implement it.
     */
    abstract void onRetry(SaveRecord saveRecord);

    protected abstract void onFetched(RestResponse restResponse) throws JSONException;

    protected void onJsonError(RestResponse restResponse, JSONException e) {
        LogUtil.warn("Url=" + restResponse + " json exception=" + e.toString());
    }

    protected void onResponseError(RestResponse restResponse) {
        LogUtil.warn("Url=" + restResponse + " failed=" + restResponse.toString());
    }
}
