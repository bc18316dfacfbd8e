package com.valdato.snuppsdroid.data;

/**
 * The {@code RestListener} allows callers to implement per UpdateRecord handling of the REST API Response.
 */
public interface RestListener {
   /**
    * Called when the request succeeded.
    *
    * @param updaterecord the result of the REST or Service API call.
    */
    void onSuccess(UpdateRecord updaterecord);

    /**
     * Called when the request failed.
     *
     * @param updaterecord the result of the REST or Service API call.
     */
    void onFailure(UpdateRecord updaterecord);
}
