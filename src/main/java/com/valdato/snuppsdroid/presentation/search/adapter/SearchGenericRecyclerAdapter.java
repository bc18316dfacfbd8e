/*
 * Maps each model in the data source to one row through a caller-supplied creator and shows them
 * as a single section. While loading, it shows a number of shimmer placeholder rows instead. Both
 * reloadData and onLoading discard the previous section and redraw the whole list.
 */
package com.valdato.snuppsdroid.presentation.search.adapter;

import androidx.annotation.LayoutRes;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.viewBinder.ShimmerViewBinder;

import java.util.ArrayList;
import java.util.List;

public final class SearchGenericRecyclerAdapter<M extends Model> extends ModelRecyclerViewAdapter<M>
{
    private final int shimmerCount;
    @LayoutRes
    private final int shimmerLayoutResource;

    private final Function<M, ? extends ViewDataBinder> viewBinderCreator;

    public SearchGenericRecyclerAdapter(@LayoutRes int shimmerLayoutResource,
                                        Function<M, ? extends ViewDataBinder> viewBinderCreator)
    {
        // When no count is given, the number of placeholder rows is read from the app-wide
        // Configuration.
        this(shimmerLayoutResource, Configuration.getInstance().getLoadingPlaceholdersCount(),
                viewBinderCreator);
    }

    public SearchGenericRecyclerAdapter(@LayoutRes int shimmerLayoutResource, int shimmerCount,
                                        Function<M, ? extends ViewDataBinder> viewBinderCreator)
    {
        super();

        this.shimmerLayoutResource = shimmerLayoutResource;
        this.shimmerCount = shimmerCount;
        this.viewBinderCreator = viewBinderCreator;
    }

    @Override
    public final void reloadData()
    {
        List<ViewDataBinder> binders = new ArrayList<>();
        for (M model : getDataSource())
        {
            // Whatever the creator returns is added as it is, with no filtering, so each model
            // gets exactly one position in the section and the order of the data source is kept.
            binders.add(viewBinderCreator.apply(model));
        }
        this.setSingleSection(new Section<>(binders));
        this.notifyDataSetChanged();
    }

    @Override
    public final void onLoading()
    {
        List<ViewDataBinder> binders = new ArrayList<>();
        // For example, a shimmerCount of 4 gives four placeholders, all using the same layout; a
        // count of zero or less gives an empty section.
        for (int i = 0; i < shimmerCount; i++)
        {
            binders.add(new ShimmerViewBinder(shimmerLayoutResource));
        }
        this.setSingleSection(new Section<>(binders));
        this.notifyDataSetChanged();
    }
}
