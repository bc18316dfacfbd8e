/*
 * Immutable pairing of a model with the error response returned when its refresh failed.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.data.RestResponse;

public final class RefreshError {
    private final Model model;
    private final RestResponse error;

    /**
     * Package-private, so only code in the model package can create these.
     */
    RefreshError(@NonNull Model model, @NonNull RestResponse error) {
        this.model = model;
        this.error = error;
    }

    @NonNull
    public final Model getModel() {
        return model;
    }

    @NonNull
    public final RestResponse getError() {
        return error;
    }
}
