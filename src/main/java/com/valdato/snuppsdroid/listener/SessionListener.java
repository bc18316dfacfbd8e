/*
 * Single no-argument callback for when the session logs out.
 */
package com.valdato.snuppsdroid.listener;

public interface SessionListener {
    void onLoggedOut();
}
