/*
 * Single callback for a cancelled operation, carrying no data.
 */
package com.valdato.snuppsdroid.listener;

public interface CancelledListener {
    void onCancelled();
}
