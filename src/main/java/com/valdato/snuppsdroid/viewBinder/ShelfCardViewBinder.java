/*
 * Shows one shelf as a card and describes it for analytics. bindViewHolder fills the card from the
 * shelf, preferring title and subtitle overrides set through the setters, and wires click,
 * long-click and watch-button handlers that forward to optional listeners with this binder as
 * argument. The two constructor flags decide whether the card uses the watchable appearance and
 * whether its default subtitle counts watchers or items. As an AnalyticsDescriptor it reports the
 * SHELF view name, the shelf's model id, the shelf itself as Base57Model, a parent set from
 * outside and no children.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.res.Resources;
import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.viewholder.ShelfCardViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;
import com.valdato.snuppsdroid.viewholder.ViewHolderLongClickListener;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public class ShelfCardViewBinder extends ModelDataBinder<Shelf, ShelfCardViewHolder> implements AnalyticsDescriptor {

    /**
     * Switches the card to the WATCHABLE appearance when bound.
     */
    private final boolean showWatchButton;
    /**
     * Makes the default subtitle count watchers instead of items, but only for public shelves.
     */
    private final boolean showWatchCount;
    private ViewHolderClickListener<ShelfCardViewBinder> clickListener;
    private ViewHolderLongClickListener<ShelfCardViewBinder> longClickListener;
    private ViewHolderClickListener<ShelfCardViewBinder> onWatchClickListener;
    /**
     * When null, bindViewHolder computes a subtitle from the shelf.
     */
    private String subtitle;
    /**
     * When null, the shelf name is shown.
     */
    private String title;
    private AnalyticsDescriptor parentDescriptor;

    public ShelfCardViewBinder(Shelf model) {
        this(model, false, false);
    }

    public ShelfCardViewBinder(Shelf model, boolean showWatchButton, boolean showWatchCount) {
        super(model);
        this.showWatchButton = showWatchButton;
        this.showWatchCount = showWatchCount;
    }

    public void setOnClickListener(ViewHolderClickListener<ShelfCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    public void setOnLongClickListener(ViewHolderLongClickListener<ShelfCardViewBinder> longClickListener) {
        this.longClickListener = longClickListener;
    }

    public void setOnWatchClickListener(ViewHolderClickListener<ShelfCardViewBinder> onWatchClickListener) {
        this.onWatchClickListener = onWatchClickListener;
    }

    @Override
    public ShelfCardViewHolder newViewHolder(View itemView) {
        // Created with the DEFAULT appearance; bindViewHolder sets the final one on every bind.
        return new ShelfCardViewHolder(itemView, ShelfCardViewHolder.AppearanceType.DEFAULT, -1);
    }

    @Override
    public void bindViewHolder(ShelfCardViewHolder viewHolder) {
        final Shelf shelf = getModel();

        viewHolder.setTitle(title == null ? shelf.getName() : title);

        String subtitle = this.subtitle == null ? getDefaultSubtitle(viewHolder.itemView.getResources(), shelf) : this.subtitle;
        viewHolder.setSubtitle(subtitle);

        viewHolder.setTemplate(shelf.isTemplate());

        viewHolder.setItems(shelf.getItems(), shelf);
        viewHolder.setWatched(getModel().getShelfWatch().getWatched());
        viewHolder.setPrivacy(shelf.getPrivacyPublic());
        // Handlers are always installed and look up their listener at click time, so listeners set
        // after binding still take effect.
        viewHolder.setOnClickListener(this::onClickHandler);
        viewHolder.setOnLongClickListener(this::onLongClickHandler);
        viewHolder.setOnWatchButtonClickListener(this::onWatchClick);
        viewHolder.setAppearanceType(showWatchButton ? ShelfCardViewHolder.AppearanceType.WATCHABLE : ShelfCardViewHolder.AppearanceType.DEFAULT);
    }

    @NotNull
    @Override
    public AnalyticsViewName getDescriptorName() {
        return AnalyticsViewName.SHELF;
    }

    @Override
    public long getDescriptorId() {
        return getModel().getModelId();
    }

    @Nullable
    @Override
    public Base57Model getBase57Model() {
        return getModel();
    }

    @Nullable
    @Override
    public AnalyticsDescriptor getParentDescriptor() {
        return parentDescriptor;
    }

    @Override
    public void setParentDescriptor(@NotNull AnalyticsDescriptor parentDescriptor) {
        this.parentDescriptor = parentDescriptor;
    }

    @Nullable
    @Override
    public AnalyticsDescriptor[] getSubDescriptors() {
        return null;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    private boolean onLongClickHandler(View view) {
        // Short-circuits so the listener is asked only for the user's own shelves; otherwise
        // returns false and the long click is not consumed.
        return longClickListener != null && model.isMine() && longClickListener.onLongClick(view, this);
    }

    private void onWatchClick(View view) {
        if (onWatchClickListener != null)
            onWatchClickListener.onClick(view, this);
    }

    private void onClickHandler(View view) {
        if (clickListener != null)
            clickListener.onClick(view, this);
    }

    @Nullable
    private String getDefaultSubtitle(Resources resources, Shelf shelf) {
        // E.g. a public shelf with watch count on and 5 watchers yields
        // StringUtil.getWatching(resources, 5), while a null or zero count yields null; otherwise
        // 3 items yield StringUtil.getItems(resources, 3) and an empty shelf yields null.
        if (showWatchCount && shelf.getPrivacyPublic()) {
            long watchersCount = shelf.getWatchersCount() == null ? 0 : shelf.getWatchersCount();
            return watchersCount > 0 ? StringUtil.getWatching(resources, watchersCount) : null;
        } else {
            long itemsCount = shelf.getItems().size();
            return itemsCount > 0 ? StringUtil.getItems(resources, itemsCount) : null;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.shelf_card_layout;
    }

    @Override
    public int getViewItemId() {
        return -1;
    }
}
