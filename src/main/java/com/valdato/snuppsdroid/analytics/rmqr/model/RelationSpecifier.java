/*
 * Tuple of values that names a relation; both constructors copy the items into a new list.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.jetbrains.annotations.NotNull;

public class RelationSpecifier extends Tuple<Value> {
  public RelationSpecifier(Value... items) {
      this(new Tuple<Value>(items));
    }

  public RelationSpecifier(@NotNull Tuple<Value> items) {
      super(items);
    }
}
