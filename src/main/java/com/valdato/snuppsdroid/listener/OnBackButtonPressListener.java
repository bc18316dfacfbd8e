/*
 * Back-press callback that returns a boolean result to the caller.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface OnBackButtonPressListener {
    public abstract boolean onBackPressed();
}
