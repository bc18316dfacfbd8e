/*
 * Lets callers register and unregister listeners for back-button presses.
 */
package com.valdato.snuppsdroid.listener;

public interface BackButtonHandler {
    void addOnBackButtonPressListener(OnBackButtonPressListener listener);

    void removeOnBackButtonPressListener(OnBackButtonPressListener listener);
}
