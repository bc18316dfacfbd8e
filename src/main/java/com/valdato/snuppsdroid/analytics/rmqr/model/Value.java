package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A single text value of an RMQR relation; null means the value is absent and is written as
 * nothing.
 */
public class Value {
  private String value;

  public Value() {
    this(null);
  }

  public Value(@Nullable String value) {
    this.value = value;
  }

  @Nullable
  public String getValue() {
    return value;
  }

  public void setValue(@Nullable String value) {
    this.value = value;
  }

  /**
   * @return the value, or "" when it is null.
   */
  @NotNull
  public String getValueOrEmpty() {
    return value == null ? "" : value;
  }

  @Override
  public String toString() {
    return getValueOrEmpty();
  }
}
