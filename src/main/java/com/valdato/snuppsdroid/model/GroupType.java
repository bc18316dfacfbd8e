/*
 * Lists the three group types a group may have: PUBLIC, PROTECTED and PRIVATE.
 */
package com.valdato.snuppsdroid.model;

public enum GroupType {
    PUBLIC, PROTECTED, PRIVATE
}
