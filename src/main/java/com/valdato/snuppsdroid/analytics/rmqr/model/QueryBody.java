package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;

/**
 * Pairs a query heading with rows of query values; column x of a row matches heading entry x.
 */
public class QueryBody {

  private final QueryHeading queryHeading;
  private final List<Tuple<QueryValue>> queryBody;

  public QueryBody(@NotNull QueryHeading queryHeading, @NotNull List<Tuple<QueryValue>> queryBody) {
    Validate.notNull(queryHeading, "queryHeading cannot be null.");
    Validate.notNull(queryBody, "queryBody cannot be null.");

    this.queryHeading = queryHeading;
    // The list is stored as given, so later changes to it by the caller show up in this body.
    this.queryBody = queryBody;
  }

  /**
   * Gets the Tuple at a particular index
   *
   * @param index
   *  The index of the Tuple to get
   *
   * @return
   *  The Tuple
   */
  @NotNull
  public Tuple<QueryValue> get(int index) {
    return queryBody.get(index);
  }

  /**
   * Gets a list of all of the Tuples
   *
   * @return
   *  The list of all the Tuples
   */
  @NotNull
  public List<Tuple<QueryValue>> getAll() {
    return queryBody;
  }

  /**
   * Maps each heading name to the value in the same column of the chosen row.
   */
  public Map<String, QueryValue> recordAt(int index) {
    Map<String, QueryValue> map = new HashMap<>(queryHeading.size());
    Tuple<QueryValue> tuple = get(index);

    // A row shorter than the heading throws IndexOutOfBoundsException, and extra row items are
    // ignored.
    for (int x = 0; x < queryHeading.size(); x++) {
      // If two heading names are the same, the later column overwrites the earlier one in the map.
      map.put(queryHeading.get(x).getName(), tuple.get(x));
    }

    return map;
  }
}
