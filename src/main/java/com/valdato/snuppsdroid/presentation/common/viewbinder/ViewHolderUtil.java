/*
 * Turns a click listener that expects the view binder into a plain `View.OnClickListener` that can
 * be set on a widget.
 */
package com.valdato.snuppsdroid.presentation.common.viewbinder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class ViewHolderUtil {
    @Nullable
    public static <VB extends ViewDataBinder> View.OnClickListener listenerFrom(@NonNull VB viewBinder, @Nullable ViewHolderClickListener<VB> viewHolderClickListener) {
        // The same as the three-argument form with no fallback, so the result is null when no
        // listener is given.
        return listenerFrom(viewBinder, viewHolderClickListener, null);
    }

    @Nullable
    public static <VB extends ViewDataBinder> View.OnClickListener listenerFrom(@NonNull VB viewBinder,
                                                                                @Nullable ViewHolderClickListener<VB> viewHolderClickListener,
                                                                                @Nullable ConsumerOf<View> fallbackListener) {
        // The binder-aware listener wins over the fallback. When both are null the result is null,
        // which callers pass to `setOnClickListener` to clear a stale handler.
        if (viewHolderClickListener != null) {
            return view -> viewHolderClickListener.onClick(view, viewBinder);
        }

        if (fallbackListener != null) {
            // The method reference adapts `ConsumerOf<View>.accept` to `onClick`.
            return fallbackListener::accept;
        }

        return null;
    }
}
