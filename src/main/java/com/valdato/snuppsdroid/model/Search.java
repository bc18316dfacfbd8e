package com.valdato.snuppsdroid.model;

/**
 * A search model representing a generic search request.
 * This model contains every entity type, and thus can return all/most
 * information based on the query and count parameters.
 */
public class Search extends SampleSearch {

    /**
     * Parameters come from createUriParams with the query and count appended after the path.
     */
    public static String createUri(String query, Long count) {
        return "/search" + createUriParams(query, count);
    }

    /**
     * Built fresh every call, not taken from the cache, so each search is its own instance.
     */
    public static Search get(String query, Long size) {
        Search search = new Search();
        search.setQuery(query);
        search.setCount(size);
        return search;
    }

    public static Search get(String query) {
        // The default count is the configured sample search size.
        return get(query, Long.valueOf(config.defaultSampleSearchSize()));
    }

    @Override
    public String getUri() {
        return createUri(query, count);
    }
}
