/*
 * Contract for objects that expose a readable and writable selected state.
 */
package com.valdato.snuppsdroid.presentation.common;

public interface Selectable {
  boolean isSelected();

  void setSelected(boolean selected);
}
