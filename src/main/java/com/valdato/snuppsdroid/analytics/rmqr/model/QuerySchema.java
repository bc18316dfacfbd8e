/*
 * Schema for query transactions, built from a two-item name and version tuple or from a name and
 * number.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.jetbrains.annotations.NotNull;

public class QuerySchema extends Schema {
  public QuerySchema(@NotNull Tuple<Value> tuple) {
    super(tuple);
  }

  public QuerySchema(@NotNull String name, long version) {
    super(name, version);
  }
}
