/*
 * Operator that is written out as a single character.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public interface QueryOperator {
  char getValue();
}
