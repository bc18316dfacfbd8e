package com.valdato.snuppsdroid.analytics.rmqr.model;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * An ordered list of result rows.
 */
public class ResultBody {

  private final List<Tuple<Value>> items;

  public ResultBody(@Nullable List<Tuple<Value>> items) {
    // A null list becomes a new empty list; a list passed in is kept by reference, not copied.
    this.items = items == null ? new ArrayList<Tuple<Value>>() : items;
  }

  /**
   * Adds a tuple to the result body
   *
   * @param item
   *  The tuple to add
   *
   * @return
   *  True if the add was successful, False if not
   */
  public boolean add(@NotNull Tuple<Value> item) {
    return items.add(item);
  }

  /**
   * Gets all of the result tuples
   *
   * @return
   *  A List containing all the result tuples
   */
  @NotNull
  public List<Tuple<Value>> getAll() {
    return items;
  }

  /**
   * Gets the result Tuple at a specific index
   *
   * @param index
   *  The index of the result tuple to get
   *
   * @return
   *  The result Tuple
   */
  public Tuple<Value> get(int index) {
    return items.get(index);
  }
}
