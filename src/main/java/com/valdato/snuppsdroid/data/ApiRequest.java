package com.valdato.snuppsdroid.data;

/**
 * Package-private holder for the response a request received.
 */
interface ApiRequest {
  RestResponse getResponse();
  void setResponse(RestResponse response);
}
