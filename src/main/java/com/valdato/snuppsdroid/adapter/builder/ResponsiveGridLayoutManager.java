/*
 * A two-span grid layout manager that installs a ResponsiveSpanSizeLookup, so chosen binder
 * classes fill a whole row while others take one span. All constructors chain to the full one,
 * which passes the RecyclerView on so the lookup can read its adapter at layout time.
 */
package com.valdato.snuppsdroid.adapter.builder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public final class ResponsiveGridLayoutManager extends GridLayoutManager {

    private static final int DEFAULT_SPAN_COUNT = 2;

    private final RecyclerView recyclerView;

    public ResponsiveGridLayoutManager(@NonNull final RecyclerView recyclerView) {
        // The cast selects the varargs constructor with a null array, meaning no full-row classes
        // beyond the lookup's built-in ones.
        this(recyclerView, (Class<? extends ViewDataBinder>[]) null);
    }

    @SuppressWarnings("unchecked")
    public ResponsiveGridLayoutManager(@NonNull final RecyclerView recyclerView,
                                       @Nullable final Class<? extends ViewDataBinder>... fullRowElements) {
        this(recyclerView, RecyclerView.VERTICAL, false, fullRowElements);
    }

    @SuppressWarnings("unchecked")
    public ResponsiveGridLayoutManager(@NonNull final RecyclerView recyclerView,
                                       final int orientation, final boolean reverseLayout,
                                       @Nullable final Class<? extends ViewDataBinder>... fullRowElements) {
        super(recyclerView.getContext(), DEFAULT_SPAN_COUNT, orientation, reverseLayout);
        this.recyclerView = recyclerView;

        final ResponsiveSpanSizeLookup responsiveSpanSizeLookup =
                new ResponsiveSpanSizeLookup(this.recyclerView, getSpanCount(), fullRowElements);
        setSpanSizeLookup(responsiveSpanSizeLookup);
    }
}
