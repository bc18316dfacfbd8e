/*
 * Binds one Item into a small carousel card and reports it to analytics as an item descriptor. The
 * constructors fix a bit mask of appearance flags and a sort type. newViewHolder uses those flags
 * to set the card's width, elevation and corner radius, and bindViewHolder fills the image, title,
 * subtitle, price tag and click handling from the model. A click goes to the listener installed
 * with setOnClickListener; when none is set, it records an OPEN interaction and opens the item
 * container screen.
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
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.SearchSortType;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.SmallItemCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

import org.jetbrains.annotations.Nullable;

public final class RecommendedItemViewBinder extends ModelDataBinder<Item, SmallItemCardViewHolder> implements AnalyticsDescriptor {
    /**
     * The flags are distinct bits, so they combine with |. ELEVATED | SHOW_DISPLAY_NAME is 3, the
     * default that the shorter constructors pass on.
     */
    public static final int ELEVATED = 1;
    public static final int SHOW_DISPLAY_NAME = 2;
    public static final int SHOW_STATS = 4;


    /**
     * Marker for int parameters that carry a combination of the flag constants above; it declares
     * no members.
     */
    public @interface ItemAppearance {}
    private final SearchSortType searchSortType;
    private AnalyticsDescriptor parentDescriptor;
    /**
     * Bit mask read by showSubtitle, showStats and isElevated; only the constructor assigns it.
     */
    private int itemAppearance;
    /**
     * While this is null, bindViewHolder wires the built-in open behaviour instead.
     */
    private ViewHolderClickListener<RecommendedItemViewBinder> clickListener;

    public RecommendedItemViewBinder(@NonNull Item model) {
        this(model, ELEVATED | SHOW_DISPLAY_NAME);
    }

    /**
     * Uses SearchSortType.NONE when no sort type is given.
     */
    public RecommendedItemViewBinder(@NonNull Item model, @ItemAppearance int appearance) {
        this(model, appearance, SearchSortType.NONE);
    }

    public RecommendedItemViewBinder(@NonNull Item model, SearchSortType searchSortType) {
        this(model, ELEVATED | SHOW_DISPLAY_NAME, searchSortType);
    }

    public RecommendedItemViewBinder(@NonNull Item model, @ItemAppearance int appearance, SearchSortType searchSortType) {
        super(model);
        this.itemAppearance = appearance;
        this.searchSortType = searchSortType;
    }

    @NonNull
    @Override
    public final SmallItemCardViewHolder newViewHolder(@NonNull View root) {
        // These settings depend only on the appearance flags fixed at construction, not on the
        // model's content.
        SmallItemCardViewHolder holder = new SmallItemCardViewHolder(root);
        holder.setWidth(R.dimen.carousel_elements_default_width);
        holder.setElevation(isElevated());
        // Converts 8 dp to pixels using the root view's context.
        holder.setCornerRadius(DisplayUtil.dpToPx(root.getContext(), 8));
        return holder;
    }

    @Override
    public final void bindViewHolder(@NonNull SmallItemCardViewHolder holder) {
        Item item = getModel();

        holder.setItemImage(item.getDefaultItemView().getView());

        holder.setTitle(item.getTitle());
        // The display name wins over stats. Appearance 6 (SHOW_DISPLAY_NAME | SHOW_STATS) shows
        // only the display name, 4 shows the formatted wow count, and 1 sets the subtitle to null.
        if(showSubtitle())
            holder.setSubtitle(item.getDisplayName());
        else if(showStats()) {
            // Boxed total count, formatted by StringUtil.getWows with the holder's resources.
            Long wows = item.getWows().getTotalCount();
            holder.setSubtitle(StringUtil.getWows(holder.itemView.getResources(), wows));
        } else
            holder.setSubtitle(null);

        holder.setPriceTag(item);

        // Which lambda to use is decided at bind time. A listener set through setOnClickListener
        // after binding does not replace the default until the holder is bound again.
        View.OnClickListener listener = (clickListener == null)
                ? (v) -> this.onItemClicked(v)
                : (v) -> this.clickListener.onClick(v, this);

        holder.setOnClickListener(listener);
    }

    public final void setOnClickListener(ViewHolderClickListener<RecommendedItemViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public final SearchSortType getSearchSortType() {
        return searchSortType;
    }

    @Override
    @NonNull
    public final AnalyticsViewName getDescriptorName() { return AnalyticsViewName.ITEM; }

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
     * Default click: logs an OPEN interaction with this binder as the descriptor, then launches
     * the recommend/explore item container using the clicked view's context.
     */
    private void onItemClicked(@NonNull View v) {
        DeepAnalytics.getInstance().trackInteraction(InteractionType.OPEN, this);

        ActivityLauncher.launchItemContainerRecommendExplore(v.getContext(), getModel());
    }

    /**
     * Flag tests. For appearance 3, showSubtitle and isElevated are true and showStats is false.
     */
    private boolean showSubtitle() { return (itemAppearance & SHOW_DISPLAY_NAME) == SHOW_DISPLAY_NAME; }

    private boolean showStats() { return (itemAppearance & SHOW_STATS) == SHOW_STATS; }

    private boolean isElevated() { return (itemAppearance & ELEVATED) == ELEVATED; }

    @Override
    public final int getLayoutRes() { return R.layout.small_item_card_layout; }

    @Override
    public final int getViewItemId() { return -1; }

    /**
     * There are no nested descriptors, and the method returns null rather than an empty array.
     */
    @Override
    @Nullable
    public final AnalyticsDescriptor[] getSubDescriptors() { return null; }
}
