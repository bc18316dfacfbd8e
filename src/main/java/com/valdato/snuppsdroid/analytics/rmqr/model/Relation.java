/*
 * Relation that can name itself from a position in its specifier.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public interface Relation {
  String relationName(int tupleIndex);
}
