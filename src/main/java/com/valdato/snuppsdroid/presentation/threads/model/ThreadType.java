/*
 * Kinds of thread: plain messaging, or about a shop listing.
 */
package com.valdato.snuppsdroid.presentation.threads.model;

public enum ThreadType {
    MESSAGE_THREAD,
    LISTING_THREAD
}
