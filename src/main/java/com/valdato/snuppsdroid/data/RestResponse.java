/*
 * Holds the outcome of one HTTP call: the status code, the text or bitmap body, parsed JSON, the
 * connection, any exception and an error object. The predicates read these fields in different
 * ways. ok accepts any status below 400 and isSuccess only 2xx. hasError looks at the error and
 * exception fields and ignores the status. A missing status reads as 504 through getStatusCode but
 * as 0 through getStatusCodeValue, so callers must pick the one that matches their check.
 */
package com.valdato.snuppsdroid.data;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.net.HttpURLConnection;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The {@code RestResponse} contains the response from the Rest API request.
 * <p>
 * This class wraps the HTTP Status code, the HTTP Body, the {@code Bitmap}, the {@code JSONObject}
 * and any exception that occurred.
 */
public class RestResponse {

    public RestResponse(Exception exception) {
        this.exception = exception;
    }

    public RestResponse() {
        super();
    }

    /**
     * True only with no exception and a status below 400, so a 301 redirect counts as ok here but
     * not in isSuccess; the error field is not consulted.
     */
    public boolean ok() {
        return exception == null && statusCode != null && statusCode < 400;
    }

    /**
     * Exact match against the raw status, e.g. expected(301) is true only for a 301 with no
     * exception; a missing status never matches.
     */
    public boolean expected(int actual) {
        return exception == null && statusCode != null && statusCode == actual;
    }

    @Nullable
    public JSONObject toJson() throws JSONException {
        // Parses the body again on each call and does not read or fill the json field set through
        // setJson.
        return new JSONObject(body);
    }

    @Nullable
    private HttpURLConnection connection;

    @Nullable
    public HttpURLConnection getConnection() {
        return connection;
    }

    public void setConnection(@Nullable HttpURLConnection connection) {
        this.connection = connection;
    }

    @Nullable
    private String body;

    @Nullable
    public String getBody() {
        return body;
    }

    public void setBody(@Nullable String body) {
        this.body = body;
    }

    @Nullable
    private Bitmap bitmapBody;
    @Nullable
    public Bitmap getBitmapBody() { return bitmapBody; }

    public void setBitmapBody(Bitmap bitmap) { this.bitmapBody = bitmap; }

    @Nullable
    private Integer statusCode;
    // Missing status code is reported as 504 (gateway timeout)
    @NonNull
    public Integer getStatusCode() { return (statusCode == null) ?  504 : statusCode; }

    public void setStatusCode(@Nullable Integer statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Unlike getStatusCode, a missing status gives 0 here; RetryPolicy matches that 0 to retry GET
     * requests that got no status at all.
     */
    public int getStatusCodeValue() {
        return statusCode == null ? 0 : statusCode;
    }

    private Exception exception;
    @Nullable
    public Exception getException() {
        return exception;
    }
    public void setException(@Nullable Exception exception) { this.exception = exception; }

    @Nullable
    private Error error;
    @Nullable
    public Error getError() { return error; }
    public void setError(@Nullable Error error) {
        this.error = error;
    }

    public boolean hasError() {
        // True when either field is set, whatever the status code.
        return error != null || exception != null;
    }

    private JSONObject json;

    @Nullable
    public JSONObject getJson() {
        return json;
    }

    public void setJson(JSONObject nestedJson) {
        json = nestedJson;
    }

    public boolean isSuccess() {
        // Only 2xx passes; a missing status gives 0 and fails.
        return getStatusCodeValue() >= 200 && getStatusCodeValue() < 300;
    }

    /**
     * This method checks that the error is not about network connectivity problems.
     * @return Is it a NoInternetConnectionException
     */
    public boolean isOnline() {
        // Also true when there is no exception at all, so this only rules out the no-connection
        // case.
        return !(exception instanceof NoInternetConnectionException);
    }


    @Override
    public String toString() {
        // Produces e.g. "Response (404): <url> , body=..."; the bitmap, JSON and error fields are
        // left out.
        StringBuilder builder = new StringBuilder();

        //noinspection StringConcatenationMissingWhitespace
        builder.append("Response (")
                .append(statusCode == null ? "null" : statusCode)
                .append("): ")
                .append(connection == null ? "" : connection.getURL() + " ");
        if (body != null){
            builder.append(", body=")
                    .append(body);
        }
        if (exception != null) {
            builder.append(", exception=")
                    .append(exception.toString());
        }
        return builder.toString();
    }
}
