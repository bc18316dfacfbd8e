/*
 * Binds a list of models as a carousel, turning each model into its own binder through a supplied
 * creator function. The constructor fixes the list, the full item count, the cap and the analytics
 * name. Setters adjust padding, cap, view id and the view-all listener. newViewHolder applies the
 * creator and item decoration once per holder. bindViewHolder re-applies the creator and pushes
 * the cap, the view-all button state, its listener and the list on each bind.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.function.Function;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ViewDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.viewholder.CarouselViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CarouselViewBinder<M extends Model, VB extends ViewDataBinder> extends TypedDataBinder<ChangeModelList<M>, CarouselViewHolder> implements AnalyticsDescriptor {

    /**
     * Cap used by the five-argument constructor when no explicit maximum is given.
     */
    private static final int MAX_CAROUSEL_ITEMS_COUNT = 20;

    private final Function<M, VB> viewBinderCreator;

    private AnalyticsDescriptor parentDescriptor;
    private AnalyticsViewName analyticsViewName;
    private long id;
    private long viewId;
    /**
     * Compared with maxSize on bind to decide whether the view-all button appears.
     */
    private long totalCount;

    /**
     * Padding is read only in newViewHolder, so changing it after a holder exists does not alter
     * that holder's decoration; vertical padding defaults to 0.
     */
    private @DimenRes
    int horizontalPadding = R.dimen.no_padding;
    private @DimenRes
    int verticalPadding;

    private int maxSize;

    private ViewHolderClickListener<ViewAllViewBinder> viewAllButtonClickListener;

    @Override
    public final long getViewId() {
        return viewId;
    }

    public final void setViewId(long viewId){
        this.viewId = viewId;
    }

    @Override
    public final @NonNull
    CarouselViewHolder newViewHolder(@NonNull View view) {
        final CarouselViewHolder viewHolder = new CarouselViewHolder(view);
        viewHolder.setViewBinderCreator(viewBinderCreator);
        viewHolder.useDefaultItemDecoration(horizontalPadding, verticalPadding);
        return viewHolder;
    }

    public final void setHorizontalPadding(@DimenRes int horizontalPadding){
        this.horizontalPadding = horizontalPadding;
    }

    public final void setVerticalPadding(@DimenRes int verticalPadding){
        this.verticalPadding = verticalPadding;
    }

    public final void setMaxSize(int maxSize){
        this.maxSize = maxSize;
    }

    public final void setAnalyticsViewName(AnalyticsViewName name){
        this.analyticsViewName = name;
    }

    @Override
    public final void bindViewHolder(@NonNull CarouselViewHolder viewHolder) {
        // Set again on every bind, so a recycled holder uses this binder's creator.
        viewHolder.setViewBinderCreator(viewBinderCreator);
        // The button shows only when more items exist than the cap allows: totalCount 25 with
        // maxSize 20 shows it, while 20 with 20 does not.
        viewHolder.setShowViewAllButton(maxSize < totalCount);
        viewHolder.setMaxSize(maxSize);
        viewHolder.setOnViewAllButtonClickListener(viewAllButtonClickListener);
        viewHolder.setDataSource(getModel());
    }

    @Override
    public final @LayoutRes
    int getLayoutRes() {
        return R.layout.carousel_layout;
    }

    @Override
    public @NotNull
    AnalyticsViewName getDescriptorName() {
        // Comes from the constructor or setAnalyticsViewName, whichever set it last.
        return analyticsViewName;
    }

    @Override
    public @Nullable
    AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    @Override
    public long getDescriptorId() {
        // The analytics id is the constructor's id, kept separate from viewId.
        return id;
    }

    @Override
    public @Nullable
    Base57Model getBase57Model() {
        return null;
    }

    public final @Nullable
    AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    public final void setParentDescriptor(AnalyticsDescriptor parent) {
        this.parentDescriptor = parent;
    }

    @Override
    public final int getViewItemId() {
        return -1;
    }

    public final void setOnViewAllButtonClickListener(ViewHolderClickListener<ViewAllViewBinder> listener) {
        this.viewAllButtonClickListener = listener;
    }

    public CarouselViewBinder(long id, @NonNull ChangeModelList<M> modelList,
                              long totalCount,
                              int maxCount,
                              AnalyticsViewName analyticsViewName,
                              Function<M, VB> function) {
        super(modelList);

        this.id = id;
        this.maxSize = maxCount;
        this.analyticsViewName = analyticsViewName;
        this.viewBinderCreator = function;
        this.totalCount = totalCount;
        // Starts at -1, so getViewId returns -1 unless setViewId is called.
        this.viewId = -1;
    }

    public CarouselViewBinder(long id, @NonNull ChangeModelList<M> modelList,
                              long totalCount,
                              AnalyticsViewName analyticsViewName,
                              Function<M, VB> function) {
        // Uses the default cap of 20 items.
        this(id, modelList, totalCount, MAX_CAROUSEL_ITEMS_COUNT, analyticsViewName, function);
    }
}
