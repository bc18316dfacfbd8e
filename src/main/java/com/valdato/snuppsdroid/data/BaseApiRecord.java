package com.valdato.snuppsdroid.data;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 *
 * <p>This is a base class for API requests. Subclasses should implement request-specific functionality, ie onSuccess,
 * setting the URI, getting response structs, etc. This base class should contain all crucial logic for making calls to the API,
 * but it should have no implementation-specific code.</p>
 *
 */

public class BaseApiRecord implements ApiRequest, ApiRequestPolicy {
  /**
   * Policies are kept in insertion order and without duplicates, as decided by equals.
   */
  @NonNull private final ArrayList<ApiPolicy> policies = new ArrayList<>();
  protected String uri;
  protected Session.APIType apiType = Session.APIType.VALDATO_REST_API;
  protected String body;
  protected RestResponse response;

  public BaseApiRecord() {
    super();
  }

  public BaseApiRecord(String uri) {
    this.uri = uri;
  }

  /**
   *
   * @return The intended request body
   */
  public String getBody() {
    return body;
  }

  public void setBody(String body) {
    this.body = body;
  }

  public RestResponse getResponse() {
    return response;
  }

  public void setResponse(RestResponse response) {
    this.response = response;
  }

  public Session.APIType getApiType() {
    return apiType;
  }

  public void setApiType(Session.APIType apiType) {
    this.apiType = apiType;
  }

  /**
   *
   * @return The uri required for the API call
   */
  public String getUri()
  {
    return uri;
  }

  public void setUri(String uri) {
    this.uri = uri;
  }

  @Override
  public void addPolicy(@NonNull ApiPolicy policy) {
    if (!policies.contains(policy)) {
      policies.add(policy);
    }
  }

  @NonNull
  @Override
  public List<ApiPolicy> getPolicies() {
    // Returns the live list, so changes to it by callers affect this request.
    return policies;
  }

  /**
   * A default toString that includes the request uri.
   */
  public String toString() {
    return String.format("Base API Request %s", getUri());
  }

}
