/*
 * Static helpers that build, show and dismiss a progress dialog from the Material Dialogs library
 * that cannot be cancelled. Every show overload ends in show(Context, CharSequence), which uses
 * the loading string when no title is given. It returns null when no builder can be made because
 * the context is null.
 */
package com.valdato.snuppsdroid.dialog;

import android.content.Context;

import androidx.annotation.StringRes;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;

public class ProgressDialogLauncher {

    /**
     * Does nothing for a null or hidden dialog. An IllegalArgumentException from dismiss is caught
     * and dropped, so callers need no guard of their own.
     */
    public static void dismiss(MaterialDialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (IllegalArgumentException e) {
            }
        }
    }

    public static MaterialDialog.Builder getDialogBuilder(Context context, CharSequence title) {
        if (context == null) {
            return null;
        }
        // Returns a builder for a spinner without a fixed end: progress(true, 0) marks it
        // indeterminate, so the max of 0 is unused. cancelable(false) keeps back presses and
        // outside taps from closing it.
        return new MaterialDialog.Builder(context)
                .content(title)
                .cancelable(false)
                .progress(true, 0);
    }

    public static MaterialDialog show(Context context, CharSequence title) {
        if (title == null) {
            title = context.getString(R.string.title_loading);
        } else {
            title = title.toString();
        }

        if (getDialogBuilder(context, title) == null) {
            return null;
        }
        return getDialogBuilder(context, title).show();

    }

    /**
     * The null check comes first because the string id has to be resolved through the context.
     */
    public static MaterialDialog show(Context context, @StringRes int resId) {
        if (context == null) {
            return null;
        }
        return show(context, context.getString(resId));
    }

    /**
     * Passes a null title so show(Context, CharSequence) substitutes the loading string.
     */
    public static MaterialDialog show(Context context) {
        return show(context, (String) null);
    }
}
