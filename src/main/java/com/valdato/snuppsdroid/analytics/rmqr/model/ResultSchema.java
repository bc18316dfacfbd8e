/*
 * Schema for result transactions, built from a two-item name and version tuple or from a name and
 * number.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.jetbrains.annotations.NotNull;

public class ResultSchema extends Schema {
  public ResultSchema(@NotNull Tuple<Value> tuple) {
    super(tuple);
  }

  public ResultSchema(@NotNull String name, long version) {
    super(name, version);
  }
}
