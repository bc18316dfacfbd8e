/*
 * Relation on the query side, holding a relation specifier, a result heading, a query heading and
 * a body of query tuples. The constructor checks that none of the four is null. It pairs the body
 * with the same query heading inside a QueryBody, so each row can be read by parameter name.
 * toResultRelation builds the matching result relation.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.Arrays;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;

public class QueryRelation implements Relation {
  private final RelationSpecifier relationSpecifier;
  private final ResultHeading resultHeading;
  private final QueryHeading queryHeading;
  private final QueryBody queryBody;

  @SafeVarargs
  public QueryRelation(
    @NotNull Tuple<Value> relationSpecifier,
    @NotNull Tuple<Value> resultHeading,
    @NotNull QueryHeading queryHeading,
    @NotNull Tuple<QueryValue>... queryBody) {
    this(relationSpecifier, resultHeading, queryHeading, Arrays.asList(queryBody));
  }

  public QueryRelation(
    @NotNull Tuple<Value> relationSpecifier,
    @NotNull Tuple<Value> resultHeading,
    @NotNull QueryHeading queryHeading,
    @NotNull List<Tuple<QueryValue>> queryBody) {
    Validate.notNull(relationSpecifier, "relationSpecifier cannot be null.");
    Validate.notNull(resultHeading, "resultHeading cannot be null.");
    Validate.notNull(queryHeading, "queryHeading cannot be null.");
    Validate.notNull(queryBody, "queryBody cannot be null.");

    // New item lists are built here, so adding to the caller's tuples later does not change this
    // relation.
    this.relationSpecifier = new RelationSpecifier(relationSpecifier);
    this.resultHeading = new ResultHeading(resultHeading);
    this.queryHeading = queryHeading;
    this.queryBody = new QueryBody(queryHeading, queryBody);
  }

  /**
   * Gets the Query Body
   *
   * @return
   *  The Query Body
   */
  @NotNull
  public QueryBody getQueryBody() {
    return queryBody;
  }

  /**
   * Gets the Query Heading
   *
   * @return
   *  The Query Heading
   */
  @NotNull
  public QueryHeading getQueryHeading() {
    return queryHeading;
  }

  /**
   * Gets the Relation Specifier
   *
   * @return
   *  The Relation Specifier
   */
  @NotNull
  public RelationSpecifier getRelationSpecifier() {
    return relationSpecifier;
  }

  /**
   * Gets the Result Heading
   *
   * @return
   *  The Result Heading
   */
  @NotNull
  public ResultHeading getResultHeading() {
    return resultHeading;
  }

  @Override
  public String relationName(int tupleIndex) {
    return relationSpecifier.get(tupleIndex).getValue();
  }

  /**
   * The new relation copies this relation's specifier and heading tuples but uses the same Value
   * objects. It starts with an empty body because null is passed.
   */
  public ResultRelation toResultRelation() {
    return new ResultRelation(getRelationSpecifier(), getResultHeading(), null);
  }
}
