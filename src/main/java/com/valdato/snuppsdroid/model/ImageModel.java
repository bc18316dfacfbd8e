/*
 * Interface for models that return a URL string from getCreateViewUrl.
 */
package com.valdato.snuppsdroid.model;

public interface ImageModel {
    String getCreateViewUrl();
}
