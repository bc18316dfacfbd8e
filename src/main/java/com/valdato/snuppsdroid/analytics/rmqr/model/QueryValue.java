/*
 * Value that also carries the operator the encoder writes directly before its text. The int and
 * long constructors store the decimal string, so (EQUAL, 42) holds "42". The no-argument
 * constructor passes null as the value and leaves the operator null.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

public class QueryValue extends Value {
  private QueryOperator operator;
  public QueryValue() {
    super(null);
  }
  public QueryValue(QueryOperator operator, int value) {
    this(operator, String.valueOf(value));
  }
  public QueryValue(QueryOperator operator, long value) {
    this(operator, String.valueOf(value));
  }
  public QueryValue(QueryOperator operator, String value) {
    super(value);
    this.operator = operator;
  }

  /**
   * Gets the operator
   *
   * @return
   *  the operator
   */
  public QueryOperator getOperator() {
    return operator;
  }

  /**
   * Sets the operator
   *
   * @param operator
   *  the operator
   */
  public void setOperator(QueryOperator operator) {
    this.operator = operator;
  }
}
