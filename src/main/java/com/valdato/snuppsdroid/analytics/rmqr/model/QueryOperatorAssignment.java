/*
 * Assignment operators, each tied to the one character the encoder writes directly before a query
 * value.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public enum QueryOperatorAssignment implements QueryOperator {
  LITERAL(':'),
  NAMED('@'),
  REMOTE('%'),
  REMOVE('0');

  private final char value;

  QueryOperatorAssignment(char value) {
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
   * Scans the constants in order, so '@' gives NAMED; a character with no match throws
   * IllegalArgumentException.
   */
  public static QueryOperatorAssignment valueOf(char value) {
    for (QueryOperatorAssignment v : QueryOperatorAssignment.values()) {
      if (v.value == value) {
        return v;
      }
    }
    throw new IllegalArgumentException("No enum constant for the specified value.");
  }
}
