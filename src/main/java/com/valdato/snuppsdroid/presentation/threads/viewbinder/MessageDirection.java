/*
 * Picks sender or receiver layouts; only receiver rows may show an avatar.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

public enum MessageDirection {
    SENDER,
    RECEIVER
}
