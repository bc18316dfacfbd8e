package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestResponse;

/**
 * Listener to inform of model refreshed events.
 */
public interface RefreshListener extends Listener {
    void onRefresh(Model model);
    /**
     * Optional hook; the error may be null, so implementations must check it.
     */
    default void onFailure(Model model, @Nullable RestResponse error) {
        // empty default implementation
    }
}
