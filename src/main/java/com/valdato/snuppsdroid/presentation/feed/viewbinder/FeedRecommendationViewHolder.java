/*
 * Holds the views of one recommendation row: a subheader, a nested RecyclerView and a view-all
 * button, bound through ButterKnife. Each holder owns one CarouselAdapter, attached at
 * construction with its own view-all button hidden. Callers set decoration, layout manager, fixed
 * size and binder creator, then call setDataSource, which needs the layout manager already set.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.os.Parcelable;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.StringRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.CarouselAdapter;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Model;

public class FeedRecommendationViewHolder<M extends Model, VB extends ViewDataBinder> extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.feed_recomm_content_layout;

    /**
     * Package-private rather than private because ButterKnife's generated binding assigns these
     * fields directly.
     */
    @BindView(R.id.subheader_name)
    TextView subHeaderName;
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    @BindView(R.id.action_viewall)
    Button viewAll;

    /**
     * One adapter per holder, kept across rebinds; only its data and binder creator change.
     */
    private final CarouselAdapter<M, VB> adapter = new CarouselAdapter<>();

    public FeedRecommendationViewHolder(View itemView) {
        super(itemView);
        // the views must be bound before the recycler view is used
        ButterKnife.bind(this, itemView);

        // The row has its own viewAll button, so the adapter's button is turned off.
        adapter.setShowViewAllButton(false);
        recyclerView.setAdapter(adapter);
    }

    public void addRecyclerViewDecoration(RecyclerView.ItemDecoration decoration) {
        recyclerView.addItemDecoration(decoration);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public void setRecyclerViewHasFixedSize(boolean hasFixedSize) {
        recyclerView.setHasFixedSize(hasFixedSize);
    }

    public void setViewBinderCreator(Function<M, VB> viewBinderCreator) {
        adapter.setViewBinderCreator(viewBinderCreator);
    }

    public void setViewAllClickListener(View.OnClickListener onViewAllClickListener) {
        viewAll.setOnClickListener(onViewAllClickListener);
    }

    public void setSubheaderName(@StringRes int strId) {
        subHeaderName.setText(strId);
    }

    public void setDataSource(ChangeModelList<M> data) {
        // Saving the layout manager state before swapping data and restoring it afterwards keeps
        // the horizontal scroll position on rebind; getLayoutManager returns null if
        // setLayoutManager was never called, and this line would then throw.
        Parcelable state =  recyclerView.getLayoutManager().onSaveInstanceState();
        adapter.setDataSource(data);
        recyclerView.getLayoutManager().onRestoreInstanceState(state);
    }
}
