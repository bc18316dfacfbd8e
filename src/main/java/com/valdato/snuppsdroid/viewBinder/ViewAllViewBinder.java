package com.valdato.snuppsdroid.viewBinder;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.ViewAllViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

/**
 * Implementation of {@link com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder} for "View All" cards
 *
 * @see ViewAllViewHolder
 */
public class ViewAllViewBinder extends SimpleDataBinder<ViewAllViewHolder> {
    /**
     * Null means the card is bound with no click handler at all.
     */
    @Nullable private ViewHolderClickListener<ViewAllViewBinder> clickListener;

    public ViewAllViewBinder() {
        this(null);
    }

    public ViewAllViewBinder(ViewHolderClickListener<ViewAllViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Creates a new {@link ViewAllViewHolder}
     * @param view that holder is attached to
     * @return a new {@link ViewAllViewHolder}
     */
    @Override
    public ViewAllViewHolder newViewHolder(View view) {
        final ViewAllViewHolder viewAllViewHolder = new ViewAllViewHolder(view);

        // Fixed width of 144 with full parent height, applied once per holder rather than on each
        // bind.
        viewAllViewHolder.setLayoutParams(144, ViewGroup.LayoutParams.MATCH_PARENT);
        viewAllViewHolder.setElevation(true);

        return viewAllViewHolder;
    }

    @Override
    public void bindViewHolder(ViewAllViewHolder holder) {
        // Stays null when no listener is set, so binding clears any handler left on a recycled
        // holder.
        View.OnClickListener onClickListener = null;

        if (clickListener != null) {
            final ViewAllViewBinder binder = ViewAllViewBinder.this;
            // The listener is read at click time, so a later setOnClickListener call affects
            // holders already bound only through rebinding.
            onClickListener = view -> binder.clickListener.onClick(view, binder);
        }

        holder.setOnClickListener(onClickListener);
    }

    /**
     * Sets a click listener for clicks on cards corresponding to the view holder from this binder
     * @param clickListener to be executed
     */
    public void setOnClickListener(ViewHolderClickListener<ViewAllViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.carousel_viewall_card_layout;
    }
}
