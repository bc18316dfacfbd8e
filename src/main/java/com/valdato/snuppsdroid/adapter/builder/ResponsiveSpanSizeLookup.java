/*
 * Decides how many grid columns each adapter position takes: the full span count for binder
 * classes on a list, one column otherwise. Loading, section and carousel binders are always on the
 * list, and callers may add more classes. The adapter is fetched from the RecyclerView on every
 * call, so it must be a BaseRecyclerViewAdapter whenever layout runs.
 */
package com.valdato.snuppsdroid.adapter.builder;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.viewBinder.CarouselViewBinder;
import com.valdato.snuppsdroid.viewBinder.SectionViewBinder;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ResponsiveSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {

    private final RecyclerView recyclerView;
    private final int spanCount;

    /**
     * Matched by exact class, so a subclass of a listed binder still gets one column.
     */
    private final List<Class<? extends ViewDataBinder>> fullRowElements;

    @SuppressWarnings("unchecked")
    public ResponsiveSpanSizeLookup(@NonNull final RecyclerView recyclerView,
                                    final int spanCount,
                                    @Nullable final Class<? extends ViewDataBinder>... fullRowElements) {
        this.recyclerView = recyclerView;
        this.spanCount = spanCount;

        this.fullRowElements = new ArrayList<>();
        this.fullRowElements.add(LoadingViewBinder.class);
        this.fullRowElements.add(SectionViewBinder.class);
        this.fullRowElements.add(CarouselViewBinder.class);

        // A null array adds nothing; duplicates are harmless because the scan returns on the first
        // match.
        if (fullRowElements != null)
            Collections.addAll(this.fullRowElements, fullRowElements);
    }

    @SuppressWarnings("unchecked")
    @Override
    public final int getSpanSize(final int position) {
        // A different adapter type throws ClassCastException here; a null adapter throws
        // NullPointerException on the next call.
        final BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter) recyclerView.getAdapter();

        final ViewDataBinder viewDataBinder = adapter.getElementAtDataPosition(position);
        // Positions with no binder take the full row.
        if (viewDataBinder == null) return spanCount;

        final Class<? extends ViewDataBinder> viewDataBinderClass = viewDataBinder.getClass();
        for (final Class<? extends ViewDataBinder> fullRowElementClass : fullRowElements) {
            if (fullRowElementClass == viewDataBinderClass) return spanCount;
        }

        // Example: with spanCount 2, two unlisted binders share one row, while a SectionViewBinder
        // returns 2 and sits alone.
        return 1;
    }
}
