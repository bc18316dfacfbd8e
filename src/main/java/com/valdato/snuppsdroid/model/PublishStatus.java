/*
 * Lists whether something is published or not yet published.
 */
package com.valdato.snuppsdroid.model;

public enum PublishStatus {
    NOT_PUBLISHED,
    PUBLISHED,
}
