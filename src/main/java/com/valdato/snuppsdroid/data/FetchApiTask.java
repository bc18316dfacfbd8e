/*
 * Runs one REST request off the main thread for a RestAPIRecord and reports the result on the main
 * thread. doInBackground chooses the call from the record: image records fetch a bitmap, records
 * without a body do a GET, and records with a body are sent as a POST. onPostExecute stores the
 * response on the record, then either lets the retry policy take it or passes it to onFetched or
 * onResponseError, which subclasses override along with onRetry.
 */
package com.valdato.snuppsdroid.data;

import android.os.AsyncTask;

import org.json.JSONException;

public abstract class FetchApiTask extends AsyncTask<String, RestResponse, RestResponse> {
    private Session session;
    private RestAPIRecord record;
    /**
     * Set only in onPostExecute, so it stays false while the request runs and when the task never
     * reaches onPostExecute.
     */
    private boolean finishedBackground = false;

    public FetchApiTask(Session session, RestAPIRecord record) {
        this.session = session;
        this.record = record;
    }

    public boolean isFinishedBackground() {
        return finishedBackground;
    }

    @Override
    protected RestResponse doInBackground(String ... params) {
        RestResponse response;
        if (record.getType() == RestAPIRecord.Type.IMAGE) {
            response = session.getBitmap(record.getUri());
        } else {
            if (record.getBody() == null) {
                response = session.get(Session.APIType.VALDATO_REST_API, record.getUri());
            } else {
                response = session.update(Session.APIType.VALDATO_REST_API,
                        record.getUri(), record.getBody(), RestVerb.POST);
            }
        }

        return response;
    }

    @Override
    protected void onCancelled() {
    }

    protected void onFetched(RestResponse response) throws JSONException {
        // Do Nothing
    }

    protected void onResponseError(RestResponse response) {
        // Do Nothing
    }

    /**
     * Called if policy wants retry.
     */
    abstract void onRetry(RestAPIRecord record);

    @Override
    protected void onPostExecute(RestResponse response) {
        finishedBackground = true;
        record.setResponse(response);

        // When the policy applies it takes over, and neither onFetched nor onResponseError is
        // called, except for a 401: that still goes to onResponseError, whose session check tells
        // the app of a session the server cleared.
        if (RestResponseUtil.canExecutePolicy(response, record)) {
            RestResponseUtil.executePolicy(response, record, this::onRetry);
            if (response.getStatusCodeValue() != 401) return;
        }
        if (response.ok()) {
            try {
                onFetched(response);
                return;
            } catch(Exception e )
            {
                e.printStackTrace();
                // An exception thrown by onFetched is attached to the response and falls through
                // to onResponseError, so a handling failure is reported the same way as a server
                // error.
                response.setException(e);
            }
        }
        onResponseError(response);
    }
}
