/*
 * Wraps a HashMap with a dirty flag that callers read with isChanged and reset with resetChanged.
 * clear, putAll and remove set the flag unconditionally, while put sets it only when the stored
 * value actually differs. Edits made through keySet, entrySet or values go straight to the backing
 * map and leave the flag unchanged.
 */
package com.valdato.snuppsdroid.model;

import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class ChangeMap<F, E> implements Map<F, E> {

  private Map<F, E> map = new HashMap<F, E>();
  private boolean changed = false;

  public ChangeMap() {
    super();
  }

  /**
   * Both copy methods return a new HashMap with the current entries; later edits to this map do
   * not affect it.
   */
  public Map<F, E> immutableCopy() {
    return new HashMap<F, E>(Collections.unmodifiableMap(map));
  }

  public Map<F, E> mutableCopy() {
    return new HashMap<F, E>(map);
  }

  @Override
  public int size() {
    return map.size();
  }

  @Override
  public void clear() {
    changed = true;
    map.clear();
  }

  @Override
  public boolean containsValue(Object value) {
    return map.containsValue(value);
  }

  @Override
  public Set<F> keySet() {
    return map.keySet();
  }

  @Override
  public boolean isEmpty() {
    return map.isEmpty();
  }

  @Override
  public Set<java.util.Map.Entry<F, E>> entrySet() {
    return map.entrySet();
  }

  @Override
  public void putAll(Map<? extends F, ? extends E> other) {
    changed = true;
    map.putAll(other);
  }

  @Override
  public E get(Object key) {
    return map.get(key);
  }

  @Override
  public Collection<E> values() {
    return map.values();
  }

  @Override
  public boolean containsKey(Object key) {
    return map.containsKey(key);
  }

  /**
   * Examples: putting "a" over "a" leaves the flag alone; null over "a" sets it; null for an
   * absent key does not.
   */
  @Override
  public E put(F key, E value) {
    E existingValue = get(key);
    if ((existingValue == null && value != null)
        || (existingValue != null && !existingValue.equals(value))) {
      changed = true;
    }
    return map.put(key, value);
  }

  @Override
  public E remove(Object key) {
    changed = true;
    return map.remove(key);
  }

  public boolean isChanged() {
    return changed;
  }

  public void resetChanged() {
    changed = false;
  }

}
