package com.valdato.snuppsdroid.data;

/**
 * Keeps per-type show, dismiss and swipe-dismiss state for the hint types in ClippyType.
 */
public interface ClippyManager {
  boolean shouldShow(ClippyType type);
  void setShowState(ClippyType type, boolean doShow);

  void dismissed(ClippyType type);
  void clearStates();

  boolean canBeSwipeDismissed(ClippyType type);
}
