package com.valdato.snuppsdroid.data;

/**
 * HTTP methods of REST calls; toString() is the method name HttpURLConnection expects.
 */
public enum RestVerb {
    GET, POST, PUT, DELETE
}
