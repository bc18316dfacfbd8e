/*
 * Receives the new visible-to-user flag when the hint changes.
 */
package com.valdato.snuppsdroid.listener;

public interface OnUserVisibilityHintChangedListener {
    void onVisibilityHintChanged(boolean isVisibleToUser);
}
