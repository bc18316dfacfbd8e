/*
 * Pairs one query schema with its query relations. The varargs form passes the array on through
 * Arrays.asList, so that list is fixed-size.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.Arrays;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class QueryTransaction extends Transaction<QuerySchema, QueryRelation> {
  public QueryTransaction(@NotNull QuerySchema querySchema, @NotNull QueryRelation... relations) {
    this(querySchema, Arrays.asList(relations));
  }

  public QueryTransaction(@NotNull QuerySchema schema, @NotNull List<QueryRelation> queryRelations) {
    super(schema, queryRelations);
  }
}
