/*
 * Tuple of query parameter headings; QueryBody uses it to turn each column index into a parameter
 * name.
 */
package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.Arrays;
import java.util.List;

public class QueryHeading extends Tuple<QueryHeadingValue> {

  public QueryHeading() {
    super();
  }

  public QueryHeading(List<QueryHeadingValue> items) {
    super(items);
  }

  public QueryHeading(QueryHeadingValue... items) {
    this(Arrays.asList(items));
  }
}
