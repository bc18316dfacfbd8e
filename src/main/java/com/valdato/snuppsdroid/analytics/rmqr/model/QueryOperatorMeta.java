/*
 * Meta operators, each tied to the one character the encoder writes directly before a query value.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public enum QueryOperatorMeta implements QueryOperator {
  ASSIGNMENT('$'),
  NEGATION('^');

  private final char value;

  QueryOperatorMeta(char value) {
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
   * Scans the constants in order, so '^' gives NEGATION; a character with no match throws
   * IllegalArgumentException.
   */
  public static QueryOperatorMeta valueOf(char value) {
    for (QueryOperatorMeta v : QueryOperatorMeta.values()) {
      if (v.value == value) {
        return v;
      }
    }
    throw new IllegalArgumentException("No enum constant for the specified value.");
  }
}
