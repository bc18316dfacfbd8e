package com.valdato.snuppsdroid.analytics.rmqr.model;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A named query parameter; the name is fixed and the default value can change.
 */
public class QueryHeadingValue {
  private final String name;
  private String defaultValue;

  public QueryHeadingValue(@NotNull String name) {
    // Without a default value the default starts as null.
    this(name, null);
  }

  public QueryHeadingValue(@NotNull String name, @Nullable String defaultValue) {
    Validate.notNull(name, "name cannot be null");
    // Names must be non-empty because recordAt uses them as map keys.
    Validate.isTrue(!name.isEmpty(), "name cannot be empty.");

    this.name = name;
    this.defaultValue = defaultValue;
  }

  /**
   * Gets the default query value
   *
   * @return
   *  The default query value
   */
  @Nullable
  public String getDefaultValue() {
    return defaultValue;
  }

  /**
   * Sets the default value for the query
   *
   * @param defaultValue
   *  The default value
   */
  public void setDefaultValue(String defaultValue) {
    this.defaultValue = defaultValue;
  }

  /**
   * Gets the name of the parameter
   *
   * @return
   *  The name of the parameter
   */
  @NotNull
  public String getName() {
    return name;
  }
}
