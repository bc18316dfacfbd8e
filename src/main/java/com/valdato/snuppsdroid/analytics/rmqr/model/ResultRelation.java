package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.List;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * A result relation; the specifier and heading are copied, but the body list is kept by reference.
 */
public class ResultRelation implements Relation {
  private final RelationSpecifier relationSpecifier;
  private final ResultHeading resultHeading;
  private final ResultBody resultBody;

  public ResultRelation(
    @NotNull Tuple<Value> relationSpecifier,
    @NotNull Tuple<Value> resultHeading,
    @Nullable List<Tuple<Value>> resultBody) {

    // The body may be null, but the specifier and heading may not.
    Validate.notNull(relationSpecifier, "relationSpecifier cannot be null");
    Validate.notNull(resultHeading, "resultHeading cannot be null");

    this.relationSpecifier = new RelationSpecifier(relationSpecifier);
    this.resultHeading = new ResultHeading(resultHeading);
    // A null body starts out empty
    this.resultBody = new ResultBody(resultBody);
  }

  /**
   * Adds a tuple to the result body
   *
   * @param tuple
   *  the tuple to add
   */
  public void add(@NotNull Tuple<Value> tuple) {
    // Null tuples are rejected here so the encoder never iterates over a null row.
    Validate.notNull(tuple, "tuple cannot be null");
    resultBody.add(tuple);
  }

  /**
   * Gets the relation specifier
   *
   * @return
   *  the relation specifier
   */
  @NotNull
  public RelationSpecifier getRelationSpecifier() {
    return relationSpecifier;
  }

  /**
   * Get the result body
   *
   * @return
   *  the result body
   */
  @NotNull
  public ResultBody getResultBody() {
    return resultBody;
  }

  /**
   * Gets the result heading
   *
   * @return
   *  the result heading
   */
  @NotNull
  public ResultHeading getResultHeading() {
    return resultHeading;
  }

  @Override
  public String relationName(int pos) {
    // Throws if pos is outside the specifier's items.
    return relationSpecifier.get(pos).getValue();
  }
}
