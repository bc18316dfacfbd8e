/*
 * Immutable description of a button with a type, a title and an enabled flag that defaults to
 * true.
 */
package com.valdato.snuppsdroid.presentation.common;

public final class ButtonDescriptor {
  public final boolean enabled;
  public final String title;
  public final int type;

  public ButtonDescriptor(int type, String title) {
    this(type, title, true);
  }

  public ButtonDescriptor(int type, String title, boolean enabled) {
    this.title = title;
    this.enabled = enabled;
    this.type = type;
  }

  @Override
  public final boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    ButtonDescriptor that = (ButtonDescriptor) o;
    // Equality and hash use only type, so descriptors that differ only in title or enabled state
    // are equal.
    return type == that.type;
  }

  @Override
  public final int hashCode() {
    return type;
  }
}
