/*
 * Pairs one result schema with the result relations the encoder writes after it.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public class ResultTransaction extends Transaction<ResultSchema, ResultRelation> {
  public ResultTransaction(@NotNull ResultSchema schema, @NotNull List<ResultRelation> relations) {
    super(schema, relations);
  }
}
