package com.valdato.snuppsdroid.data;

/**
 * The {@code RestApiError} is a simple enum with some of the API errors that we know about and handle.
 */
public enum RestApiError {

    /**
     * USERNAME_LOOKUP_URI_NOT_301 names a username lookup that did not answer with HTTP 301.
     */
    USERNAME_LOOKUP_URI_NOT_301,
    AGGREGATION_ERROR,
    AGGREGATION_JSON_ERROR,
    JSON_ERROR;

}
