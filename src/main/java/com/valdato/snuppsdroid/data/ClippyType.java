/*
 * Hint types, each with a fixed numeric id and a name equal to its constant name, with lookups by
 * either.
 */
package com.valdato.snuppsdroid.data;

public enum ClippyType {
  CLIPPY_EXPLORE(0),
  CLIPPY_SNUPPDATE_FLOATING_BUTTON(1),
  CLIPPY_NEW_NAV(2);

  private int id;

  ClippyType(int id) {
    this.id = id;
  }

  /**
   * Linear search over all constants; an unknown id such as 3 returns null.
   */
  public static ClippyType findById(int id) {
    for (ClippyType clippyType : values()) {
      if (clippyType.getId() == id) {
        return clippyType;
      }
    }
    return null;
  }

  /**
   * The match is exact and case-sensitive, so "clippy_explore" returns null.
   */
  public static ClippyType findByName(String name) {
    if (name == null) {
      return null;
    }

    for (ClippyType clippyType : values()) {
      if (clippyType.getName().equals(name)) {
        return clippyType;
      }
    }
    return null;
  }

  public final String getName() {
    return toString();
  }

  public final int getId() {
    return id;
  }
}
