/*
 * Selector operators, each tied to the one character the encoder writes directly before a query
 * value.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public enum QueryOperatorSelector implements QueryOperator {
  EQUAL('='),
  GREATER('>'),
  LESS_THAN('<'),
  GREATER_EQUAL(']'),
  LESS_EQUAL('['),
  NOT_EQUAL('!'),
  HAS_VALUE('?'),
  HAS_NO_VALUE('-'),
  IGNORE('.');

  private final char value;

  QueryOperatorSelector(char value) {
    this.value = value;
  }

  @Override
  public final char getValue() {
    return value;
  }

  @Override
  public final String toString() {
    return String.valueOf(value);
  }

  /**
   * Scans the constants in order, so '=' gives EQUAL and ']' gives GREATER_EQUAL; a character with
   * no match throws IllegalArgumentException.
   */
  public static QueryOperatorSelector valueOf(char value) {
    for (QueryOperatorSelector v : QueryOperatorSelector.values()) {
      if (v.value == value) {
        return v;
      }
    }
    throw new IllegalArgumentException("No enum constant for the specified value.");
  }
}
