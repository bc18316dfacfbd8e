/*
 * Binds a Shelf into a shelf card for carousels and acts as a shelf analytics descriptor. The
 * appearance type and sort type are fixed when the binder is built. Appearance goes to the
 * holder's constructor and is applied again on every bind, together with the shelf name, items,
 * owner display name and click handler. Default clicks log an OPEN interaction and open the shelf
 * container screen, unless setClickListener supplied a replacement before binding.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ShelfCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public class RecommendedShelfViewBinder extends ModelDataBinder<Shelf, ShelfCardViewHolder>
        implements AnalyticsDescriptor {
    /**
     * Kept only to be returned by getSearchSortType; binding never reads it.
     */
    private final SearchSortType searchSortType;
    /**
     * Used twice: when the holder is created and again in each bindViewHolder call.
     */
    private final ShelfCardViewHolder.AppearanceType appearance;
    private ViewHolderClickListener<RecommendedShelfViewBinder> clickListener;
    private AnalyticsDescriptor parentDescriptor;

    /**
     * Defaults to the DEFAULT_ELEVATED appearance and SearchSortType.NONE.
     */
    public RecommendedShelfViewBinder(@NonNull Shelf model) {
        this(model, ShelfCardViewHolder.AppearanceType.DEFAULT_ELEVATED);
    }

    public RecommendedShelfViewBinder(@NonNull Shelf model, ShelfCardViewHolder.AppearanceType appearance) {
        this(model, appearance, SearchSortType.NONE);
    }

    public RecommendedShelfViewBinder(Shelf model, SearchSortType searchSortType) {
        this(model, ShelfCardViewHolder.AppearanceType.DEFAULT_ELEVATED, searchSortType);
    }

    public RecommendedShelfViewBinder(@NonNull Shelf model, ShelfCardViewHolder.AppearanceType appearance, SearchSortType searchSortType) {
        super(model);
        this.searchSortType = searchSortType;
        this.appearance = appearance;
    }

    @NonNull
    @Override
    public ShelfCardViewHolder newViewHolder(@NonNull View root) {
        // Unlike the other card binders, this one makes no setElevation call. The holder receives
        // the appearance type instead.
        ShelfCardViewHolder holder = new ShelfCardViewHolder(root, appearance);
        holder.setWidth(R.dimen.carousel_elements_default_width);
        return holder;
    }

    @Override
    public void bindViewHolder(@NonNull ShelfCardViewHolder holder) {
        Shelf model = getModel();

        // Applied again on every bind, not only at creation.
        holder.setAppearanceType(appearance);
        holder.setTitle(model.getName());
        holder.setItems(model.getItems());
        holder.setSubtitle(model.getUser().getDisplayName());

        // The listener is picked when binding, so a later setClickListener call matters only from
        // the next bind.
        View.OnClickListener listener = (clickListener == null)
                ? (v) -> this.onShelfClicked(v)
                : (v) -> this.clickListener.onClick(v, this);

        holder.setOnClickListener(listener);
    }

    public void setClickListener(ViewHolderClickListener<RecommendedShelfViewBinder> listener) { clickListener = listener; }

    public SearchSortType getSearchSortType() {
        return searchSortType;
    }

    @Override
    @NonNull
    public AnalyticsViewName getDescriptorName() { return AnalyticsViewName.SHELF; }

    @Override
    public long getDescriptorId() {
        return getModel().getModelId();
    }

    @Override
    @Nullable
    public Base57Model getBase57Model() { return getModel(); }

    @Override
    @Nullable
    public AnalyticsDescriptor getParentDescriptor() { return parentDescriptor; }

    @Override
    public void setParentDescriptor(@NonNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    /**
     * Logs OPEN with this binder as the descriptor, then opens the explore/recommend shelf
     * container for the model.
     */
    private void onShelfClicked(@NonNull View v) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);

        ActivityLauncher.launchShelfContainerExploreRecommend(v.getContext(), getModel());
    }

    @Override
    public int getLayoutRes() { return R.layout.shelf_card_layout; }

    @Override
    public int getViewItemId() { return -1; }

    @Override
    @Nullable
    public AnalyticsDescriptor[] getSubDescriptors() { return null; }
}
