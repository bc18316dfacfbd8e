package com.valdato.snuppsdroid.analytics.rmqr.model;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.apache.commons.lang3.Validate;
import org.jetbrains.annotations.NotNull;

/**
 * An ordered, growable list of items; every constructor makes its own list.
 */
public class Tuple<T> {

  private final List<T> items;

  public Tuple() {
    this.items = new ArrayList<>();
  }

  public Tuple(@Nullable Tuple<T> source) {
    this.items = new ArrayList<>();

    if (source != null) {
      // A null source gives an empty tuple.
      this.addAll(source.items);
    }
  }

  public Tuple(@NotNull List<T> items) {
    Validate.notNull(items, "items cannot be null.");

    this.items = new ArrayList<>();
    this.addAll(items);
  }

  /**
   * A varargs call with no arguments also gives an empty tuple.
   */
  public Tuple(@NotNull T... items) {
    Validate.notNull(items, "items cannot be null.");

    this.items = new ArrayList<>();
    this.addAll(Arrays.asList(items));
  }

  /**
   * Adds an item to the tuple
   *
   * @param item
   *  The item to be added
   *
   * @return
   *  True if the item was added, False if it failed
   */
  public boolean add(@NotNull T item) {
    return this.items.add(item);
  }

  /**
   * Adds a Collection of items to the tuple
   *
   * @param items
   *  The items to add
   *
   * @return
   *  True if the add was successful, False if it failed
   */
  public boolean addAll(@NotNull Collection<T> items) {
    return this.items.addAll(items);
  }

  /**
   * Gets an item from the tuple at a specific index
   *
   * @param index
   *  The index of the item to get
   *
   * @return
   *  The item
   */
  public T get(int index) {
    return this.items.get(index);
  }

  /**
   * Gets all of the items in the tuple
   *
   * @return
   *  The list of items
   */
  public List<T> getItems() {
    // Returns the backing list, so changes made through it change this tuple.
    return items;
  }

  /**
   * Gets the number of items in the tuple
   *
   * @return
   *  The number of items in the tuple
   */
  public int size() {
    return items.size();
  }
}
