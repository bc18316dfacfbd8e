/*
 * Two-way conversion between a nullable Boolean and a view visibility, where null is the third
 * state and stands for INVISIBLE.
 */
package com.valdato.snuppsdroid.presentation.common.binding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.BindingConversion;
import androidx.databinding.InverseMethod;

public final class Converters {
    @InverseMethod("visibilityToBoolean")
    @BindingConversion
    public static int toVisibility(@Nullable Boolean value) {
        // Null, true and false map to INVISIBLE, VISIBLE and GONE. The inverse maps INVISIBLE back
        // to null, so all three values survive a round trip.
        if (value == null) {
            return View.INVISIBLE;
        }
        return value ? View.VISIBLE : View.GONE;
    }

    public static Boolean visibilityToBoolean(int value) {
        if (value == View.INVISIBLE) {
            return null;
        }
        // Any value other than INVISIBLE or VISIBLE, GONE included, becomes false.
        return value == View.VISIBLE;
    }
}
