/*
 * Tuple of values forming a relation's result heading; the constructors copy any given items into
 * a new list.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.jetbrains.annotations.NotNull;

public class ResultHeading extends Tuple<Value> {

  public ResultHeading() {
    super();
  }

  public ResultHeading(Value... heading) {
    this(new Tuple<>(heading));
  }

  public ResultHeading(@NotNull Tuple<Value> heading) {
    super(heading);
  }
}
