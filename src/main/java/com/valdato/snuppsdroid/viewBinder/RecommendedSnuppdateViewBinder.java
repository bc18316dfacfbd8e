/*
 * Binds a Snuppdate into a small elevated card and reports it to analytics as a snuppdates
 * descriptor. Binding sets the snuppdate's view as the image, its caption as the title, the
 * author's display name as the subtitle and the tag indicator from the whole model. Clicks go to a
 * listener set through setOnClickListener; with none set, they log an OPEN interaction and open
 * the snuppdate container screen. The sort type is fixed at construction and only exposed through
 * getSortType.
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
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.presentation.viewbinder.SmallSnuppdateCardViewHolder;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public final class RecommendedSnuppdateViewBinder extends ModelDataBinder<Snuppdate, SmallSnuppdateCardViewHolder> implements AnalyticsDescriptor {
    /**
     * Defaults to SearchSortType.NONE in the one-argument constructor; no code in this class reads
     * it.
     */
    private final SearchSortType sortType;
    private AnalyticsDescriptor parentDescriptor;
    private ViewHolderClickListener<RecommendedSnuppdateViewBinder> clickListener;

    public RecommendedSnuppdateViewBinder(Snuppdate model) {
        super(model);
        sortType = SearchSortType.NONE;
    }

    public RecommendedSnuppdateViewBinder(Snuppdate model, SearchSortType sortType) {
        super(model);
        this.sortType = sortType;
    }

    @NonNull
    @Override
    public final SmallSnuppdateCardViewHolder newViewHolder(@NonNull View root) {
        SmallSnuppdateCardViewHolder holder = new SmallSnuppdateCardViewHolder(root);
        holder.setWidth(R.dimen.carousel_elements_default_width);
        // Always elevated, with the shared carousel width.
        holder.setElevation(true);
        return holder;
    }

    @Override
    public final void bindViewHolder(@NonNull SmallSnuppdateCardViewHolder holder) {
        Snuppdate snuppdate = getModel();

        holder.setSnuppdateImage(snuppdate.getView());
        holder.setTitle(snuppdate.getCaption());
        holder.setSubtitle(snuppdate.getUser().getDisplayName());
        // The holder receives the whole snuppdate and works out the tag indicator itself.
        holder.setHasTags(snuppdate);

        // The choice is captured at bind time. Setting a listener afterwards does not affect
        // holders that are already bound.
        View.OnClickListener listener = (clickListener == null)
                ? (v) -> this.onSnuppdateClicked(v)
                : (v) -> this.clickListener.onClick(v, this);

        holder.setOnClickListener(listener);
    }

    public final void setOnClickListener(ViewHolderClickListener<RecommendedSnuppdateViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public final SearchSortType getSortType() {
        return sortType;
    }

    @Override
    @NonNull
    public final AnalyticsViewName getDescriptorName() { return AnalyticsViewName.SNUPPDATES; }

    @Override
    public final long getDescriptorId() { return getModel().getModelId(); }

    @Override
    @Nullable
    public final Base57Model getBase57Model() { return getModel(); }

    @Override
    @Nullable
    public final AnalyticsDescriptor getParentDescriptor() { return parentDescriptor; }

    @Override
    public final void setParentDescriptor(AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    /**
     * Default click: records OPEN with this binder, then launches the recommend/explore snuppdate
     * container.
     */
    private void onSnuppdateClicked(@NonNull View v) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);

        ActivityLauncher.launchSnuppdateContainerRecommendExplore(v.getContext(), getModel());
    }

    @Override
    public final int getLayoutRes() { return R.layout.small_snuppdate_card_layout; }

    @Override
    public final int getViewItemId() { return -1; }

    @Override
    @Nullable
    public final AnalyticsDescriptor[] getSubDescriptors() { return null; }
}
