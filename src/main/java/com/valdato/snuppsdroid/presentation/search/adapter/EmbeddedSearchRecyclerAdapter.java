/*
 * Shows search results as one flat list of rows built from the data source, optionally led by an
 * "add" row, and shows a fixed number of shimmer placeholder rows while a load is in progress.
 * reloadData and onLoading each replace the whole content with a single new section and then
 * redraw everything with notifyDataSetChanged. setShowAddButton changes only a flag that the next
 * reloadData reads, so callers must reload afterwards for the change to appear.
 */
package com.valdato.snuppsdroid.presentation.search.adapter;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public class EmbeddedSearchRecyclerAdapter<M extends Model> extends ModelRecyclerViewAdapter<M>
{
    private final int shimmerCount;
    @LayoutRes
    private final int shimmerLayoutResource;

    private final Function<M, ? extends ViewDataBinder> viewBinderCreator;
    @Nullable
    private final ViewDataBinder addbuttonViewDataBinder;
    /**
     * Starts true only when an add-button binder was given to the constructor, so by default the
     * add row appears exactly when there is one to show.
     */
    private boolean showAddButton;

    public EmbeddedSearchRecyclerAdapter(@LayoutRes int shimmerLayoutResource,
                                         @Nullable ViewDataBinder addButtonViewDataBinder,
                                         Function<M, ? extends ViewDataBinder> viewBinderCreator)
    {
        // The number of placeholders comes from the app-wide Configuration rather than from the
        // caller.
        this(shimmerLayoutResource, Configuration.getInstance().getLoadingPlaceholdersCount(),
                addButtonViewDataBinder, viewBinderCreator);
    }

    public EmbeddedSearchRecyclerAdapter(@LayoutRes int shimmerLayoutResource, int shimmerCount,
                                         @Nullable ViewDataBinder addButtonViewDataBinder,
                                         Function<M, ? extends ViewDataBinder> viewBinderCreator)
    {
        super();

        this.shimmerLayoutResource = shimmerLayoutResource;
        this.shimmerCount = shimmerCount;
        this.viewBinderCreator = viewBinderCreator;
        this.addbuttonViewDataBinder = addButtonViewDataBinder;
        this.showAddButton = addButtonViewDataBinder != null;
    }

    @Override
    public void reloadData()
    {
        List<ViewDataBinder> binders = new ArrayList<>();
        // The add row is inserted first, so it always sits at position 0, above every result row.
        if (showAddButton)
            binders.add(addbuttonViewDataBinder);
        for (M model : getDataSource())
        {
            ViewDataBinder viewDataBinder = viewBinderCreator.apply(model);
            // A creator may return null to leave a model out. For example, 5 models with 2 null
            // results plus the add row give 4 rows.
            if (viewDataBinder != null)
                binders.add(viewDataBinder);
        }
        this
                .setSingleSection(new Section<>(binders));
        notifyDataSetChanged();
    }

    public void setShowAddButton(boolean showAddButton)
    {
        // Nothing is redrawn here; the flag takes effect only when reloadData next rebuilds the
        // section.
        this.showAddButton = showAddButton;
    }

    @Override
    public void onLoading()
    {
        List<ViewDataBinder> binders = new ArrayList<>();
        for (int i = 0; i < shimmerCount; i++)
        {
            binders.add(new ShimmerViewBinder(shimmerLayoutResource));
        }
        this.setSingleSection(new Section<>(binders));
        this.notifyDataSetChanged();
    }
}
