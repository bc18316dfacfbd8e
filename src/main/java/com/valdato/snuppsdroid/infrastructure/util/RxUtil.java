package com.valdato.snuppsdroid.infrastructure.util;

import androidx.annotation.Nullable;

import io.reactivex.Maybe;

public final class RxUtil {
    //region >>> STATIC METHODS

    /**
     * As {@link Maybe#just(Object)} except null-safe; an empty {@link Maybe} will be returned if the passed value is null.
     */
    public static <T> Maybe<T> justMaybe(@Nullable T value) {
        // Never calls Maybe.just with null, which would throw; null maps to an empty Maybe that
        // completes without emitting.
        return value == null ? Maybe.empty() : Maybe.just(value);
    }

    //endregion
}
