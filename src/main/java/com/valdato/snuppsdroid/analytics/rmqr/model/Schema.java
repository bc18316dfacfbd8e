package com.valdato.snuppsdroid.analytics.rmqr.model;

import com.valdato.snuppsdroid.analytics.rmqr.Base57;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;

/**
 * Stored as a two-item tuple of name and version, with the version text encoded in Base57.
 */
public abstract class Schema {

  private final Tuple<Value> tuple;

  Schema(@NotNull String name, long version) {
    Validate.notNull(name, "name cannot be null.");

    tuple = new Tuple<>(new Value(name), new Value(Base57.encode(version)));
  }

  Schema(@NotNull Tuple<Value> tuple) {
    Validate.notNull(tuple, "tuple cannot be null");
    // The size check means both getName and getVersion can index safely.
    Validate.isTrue(tuple.size() == 2,
      "tuple must have exactly two items. First, schema name and second, the schema version.");

    this.tuple = tuple;
  }

  /**
   * Gets the Schema Name
   *
   * @return
   *  The Schema Name
   */
  public String getName() {
    return tuple.get(0).getValue();
  }

  /**
   * Gets the Schema Version
   *
   * @return
   *  The Schema Version
   */
  public long getVersion() {
    // Parses the version text on every call.
    return Base57.decode(this.tuple.get(1).getValue());
  }

  /**
   * Gets the tuple that composes the schema
   *
   * @return
   *  The tuple that composes the schema
   */
  public Tuple<Value> toTuple() {
    return this.tuple;
  }
}
