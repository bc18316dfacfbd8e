package com.valdato.snuppsdroid.data;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.util.LogUtil;

import java.net.HttpURLConnection;
import java.util.List;

import org.json.JSONException;

public abstract class APIService<T extends Model> {
  private ConsumerOf<List<T>> handleResponseCallback;

  /**
   *
   * Most calls will be POSTs. As a default, make it always so callers
   * will overload if they need different.
   * @return RestVerb.POST
   */
  public RestVerb getRestVerb() { return RestVerb.POST; }

  public abstract String getUri();
  public Session.APIType getApiType() { return Session.APIType.VALDATO_REST_API; }
  public abstract String getBody();
  /**
   * Fills the request from the two user ids and the input list; JSON errors are passed up to the
   * caller.
   */
  public abstract long buildBody(long currentUserId, long otherUserId, List<T> input) throws JSONException;
  /**
   * Processes the response off the UI thread.
   */
  public abstract void handleResponseBackground(RestResponse response) throws JSONException;

  /**
   * Runs after handleResponseBackground.
   */
  public abstract void handleResponse(RestResponse response) throws JSONException;

  /**
   * A default implementation that puts the http response
   * status and the query on the log file so that other
   * implementations do not need to do this.
   */
  public void onResponseError(RestResponse response) {
    final HttpURLConnection con = response.getConnection();
    final String responseData = response.getBody();
    // A null connection or response body is logged as a placeholder instead of failing.
    LogUtil.warn("APIService failed %d url=%s body=%s response=%s",
        response.getStatusCode(), con == null ? "NA/" : con.getURL(), getBody(), (responseData == null ? "N/A" : responseData));
  }

  public void setHandleResponseCallback(ConsumerOf<List<T>> callback) {
    this.handleResponseCallback = callback;
  }

  /**
   * Does nothing when no callback has been set.
   */
  void executeHandleResponseCallback(List<T> s) {
    if (handleResponseCallback != null) {
      handleResponseCallback.accept(s);
    }
  }

}
