/*
 * Shows a shelf card with title, subtitle, a two-by-two image grid, and a watch button that
 * toggles the shelf's watch state. bindViewHolder sets the button's visibility from ownership,
 * privacy and watch state, then fills the text and card styling through overridable hooks and
 * loads up to four item images. Last, it wires the watch click, which may record analytics before
 * delegating to ButtonUtil, and a card click supplied by the subclass. Subclasses must provide the
 * card click listener and may override title, subtitle, elevation, background colour and the
 * post-watch prompt flag.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.analytics.AnalyticsDescriptor;
import com.valdato.snuppsdroid.analytics.DeepAnalytics;
import com.valdato.snuppsdroid.analytics.InteractionType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

import java.util.List;

public abstract class ShelfFoursquareWatchButtonViewBinder extends ModelDataBinder<Shelf, ShelfFoursquareWatchButtonViewBinder.ShelfFoursquareWatchButtonViewHolder> {

    public ShelfFoursquareWatchButtonViewBinder(Shelf model) {
        super(model);
    }

    @Override
    public ShelfFoursquareWatchButtonViewHolder newViewHolder(View view) {
        return new ShelfFoursquareWatchButtonViewHolder(view);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.shelves_carousel_shelf_layout_watch_button;
    }

    /**
     * Supplied by the subclass and set on the whole card's itemView on every bind.
     */
    protected abstract View.OnClickListener getOnShelfClickListener();

    /**
     * Hook for the title. The context argument lets overrides build text from resources, though
     * the default ignores it and returns the shelf name.
     */
    protected String getTitle(Context context) {
        return this.model.getName();
    }

    protected String getSubTitle(Context context) {
        return this.model.getDisplayName();
    }

    /**
     * getDimensionPixelSize returns whole pixels as an int, which is widened to the float that
     * setCardElevation expects.
     */
    protected float getCardElevation(RecyclerView.ViewHolder holder) {
        return holder.itemView.getResources().getDimensionPixelSize(R.dimen.cardview_default_elevation);
    }

    @ColorInt
    protected int getCardBackgroundColor(RecyclerView.ViewHolder holder) {
        return holder.itemView.getResources().getColor(R.color.colorBackgroundPrimary);
    }

    /**
     * Passed to ButtonUtil on each watch click. Subclasses return false to turn off the extra
     * prompt shown after watching.
     */
    protected boolean getShouldShowClippyOnWatch() {
        return true;
    }

    @Override
    public void bindViewHolder(final ShelfFoursquareWatchButtonViewHolder holder) {
        // Visibility is reset first because holders are recycled. Otherwise a button hidden for an
        // earlier shelf would stay hidden.
        holder.watchButton.setVisibility(View.VISIBLE);
        // Another user's shelf with a known watched flag shows the button in that state. Otherwise
        // the button is hidden when the shelf is mine or private. A public shelf of another user
        // with no watch data keeps a visible button with its previous state.
        if (!model.isMine() && model.getShelfWatch() != null&&model.getShelfWatch().getWatched() != null) {
            holder.watchButton.setWatched(model.getShelfWatch().getWatched());
        } else if (model.isMine() || !model.getPrivacyPublic()) {
            holder.watchButton.setVisibility(View.INVISIBLE);
        }
        holder.textViewTitle.setText(getTitle(holder.itemView.getContext()));
        holder.textViewSubtitle.setText(getSubTitle(holder.itemView.getContext()));
        holder.cardView.setCardElevation(getCardElevation(holder));
        holder.cardView.setCardBackgroundColor(getCardBackgroundColor(holder));
        // Bounded by the list size, which is four. For example, with one item, slot 0 gets that
        // item's image and slots 1 to 3 get a null model.
        for (int i = 0; i < holder.imageViews.size(); i++) {
            if (i < getModel().getItems().size()) {
                Item item = getModel().getItems().get(i);
                holder.imageViews.get(i).setModel(item.getDefaultItemView().getView());
            } else {
                holder.imageViews.get(i).setModel(null);
            }
        }
        holder.watchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Analytics are recorded only when the shelf is not yet watched, that is, when the
                // click is about to watch it. The cast requires the concrete subclass to implement
                // AnalyticsDescriptor, or the click throws ClassCastException.
                if (!model.getShelfWatch().getWatched()) {
                    DeepAnalytics.getInstance().trackInteraction(InteractionType.WATCH, (AnalyticsDescriptor) ShelfFoursquareWatchButtonViewBinder.this);
                }
                // The holder's context must be a BaseActivity, or the cast throws. ButtonUtil
                // receives the button and model so it can update both after the watch change.
                ButtonUtil.handleWatchShelfButtonClick((BaseActivity) holder.parentView.getContext(), holder.watchButton, model, getShouldShowClippyOnWatch());
            }
        });
        holder.itemView.setOnClickListener(getOnShelfClickListener());
    }

    /**
     * Inner class, so each holder is tied to an enclosing binder instance. ButterKnife fills its
     * package-private fields in the constructor.
     */
    public class ShelfFoursquareWatchButtonViewHolder extends RecyclerView.ViewHolder {
        public View parentView;

        @BindView(R.id.card_view)
        CardView cardView;
        @BindView(R.id.imageViewTL)
        BaseImageView imageViewTL;
        @BindView(R.id.imageViewTR)
        BaseImageView imageViewTR;
        @BindView(R.id.imageViewBL)
        BaseImageView imageViewBL;
        @BindView(R.id.imageViewBR)
        BaseImageView imageViewBR;
        @BindView(R.id.textViewTitle)
        TextView textViewTitle;
        @BindView(R.id.textViewOwner)
        TextView textViewSubtitle;
        @BindView(R.id.watch_button)
        WatchButton watchButton;

        @BindViews({R.id.imageViewTL, R.id.imageViewTR, R.id.imageViewBL, R.id.imageViewBR}) List<BaseImageView> imageViews;

        public ShelfFoursquareWatchButtonViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
            // parentView is the same view passed to super, so it equals itemView. The watch click
            // uses it to reach the activity.
            this.parentView = view;
        }
    }
}
