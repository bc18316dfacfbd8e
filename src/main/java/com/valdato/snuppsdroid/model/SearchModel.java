/*
 * Contract for models that expose a search query string.
 */
package com.valdato.snuppsdroid.model;

public interface SearchModel {

    String getQuery();
}
