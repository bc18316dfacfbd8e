/*
 * Implemented by models that can report their lookup data as stale.
 */
package com.valdato.snuppsdroid.model;

public interface LookupModel {
    boolean isLookupStale();
}
