/*
 * Content status values with a case-insensitive name lookup; unknown names give null, and a null
 * name throws.
 */
package com.valdato.snuppsdroid.model;

public enum ContentStatusType {
  NORMAL, PRIVATE, DELETED;

  public static ContentStatusType findByName(String name) {
    for (ContentStatusType type : ContentStatusType.values()) {
      if (name.equalsIgnoreCase(type.toString())) return type;
    }
    return null;
  }
}
