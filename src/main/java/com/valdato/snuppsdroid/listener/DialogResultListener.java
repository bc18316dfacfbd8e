/*
 * Receives a dialog's result as an Intent, which may be null.
 */
package com.valdato.snuppsdroid.listener;

import android.content.Intent;

import androidx.annotation.Nullable;

public abstract interface DialogResultListener {
    void onResultSet(@Nullable Intent data);
}
