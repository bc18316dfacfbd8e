/*
 * Fills a one-section carousel from the first `maxSize` models of the data source. Each model is
 * turned into a row by `viewBinderCreator`, and an optional view-all row is added at the end.
 * Configure the setters before `reloadData`: `maxSize` starts at 0, which shows no model rows.
 * Example: with `maxSize` 5, three models and the view-all button on, there are three model rows
 * followed by the view-all row.
 */
package com.valdato.snuppsdroid.adapter;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.viewBinder.ViewAllViewBinder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import java.util.ArrayList;
import java.util.List;

public final class CarouselAdapter<M extends Model, VB extends ViewDataBinder> extends ModelRecyclerViewAdapter<M> {
    private Function<M,VB> viewBinderCreator;
    private ViewHolderClickListener<ViewAllViewBinder> viewAllClickListener;
    private boolean showViewAllButton;
    private int maxSize;

    public void setViewBinderCreator(Function<M,VB> viewBinderCreator) {
        this.viewBinderCreator = viewBinderCreator;
    }

    public void setOnViewAllButtonClickListener(ViewHolderClickListener<ViewAllViewBinder> viewAllClickListener) {
        this.viewAllClickListener = viewAllClickListener;
    }

    public void setShowViewAllButton(boolean showViewAllButton) {
        this.showViewAllButton = showViewAllButton;
    }

    public void setMaxSize(int maxSize) {
        this.maxSize = maxSize;
    }

    @Override
    public void reloadData() {
        List<ViewDataBinder> viewDataBinders = new ArrayList<>();
        BaseChangeList<M> dataSource = getDataSource();
        // Capped at whichever is smaller, `maxSize` or the data size, so a short list never reads
        // past its end.
        for (int i = 0; i < Math.min(maxSize, dataSource.size()); i++) {
            M model = dataSource.get(i);
            viewDataBinders.add(viewBinderCreator.apply(model));
        }

        if (showViewAllButton) {
            ViewAllViewBinder binder = new ViewAllViewBinder();
            // The view-all row takes whatever listener is set, which may be null.
            binder.setOnClickListener(viewAllClickListener);
            viewDataBinders.add(binder);
        }
        // The single section replaces the previous contents, and the full-data notification then
        // redraws everything.
        setSingleSection(new Section<>(viewDataBinders));
        notifyDataSetChanged();
    }
}
