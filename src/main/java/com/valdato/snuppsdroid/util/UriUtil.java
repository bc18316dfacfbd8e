package com.valdato.snuppsdroid.util;

public class UriUtil {

    /**
     * Removes the query parameters from a URI.
     *
     * @param url the URI, may be null
     * @return the URI without everything from the first '?' on, or null if url is null
     */
    public static String uriParamsStripped(String url) {
        if (url == null) return null;

        // Everything from the first '?' is removed, including any '#' fragment after it; a URL
        // without '?' keeps its fragment.
        int index = url.indexOf("?");
        if (index == -1) {
            return url;
        } else {
            return url.substring(0, index);
        }
    }

}
