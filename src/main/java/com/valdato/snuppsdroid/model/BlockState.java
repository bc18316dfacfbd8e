/*
 * Enumerates whether a block exists and which side set it.
 */
package com.valdato.snuppsdroid.model;

public enum BlockState {
    BLOCKED_BY_YOU, BLOCKED_BY_THEM, BLOCKED_BY_BOTH, NOT_BLOCKED;
}
