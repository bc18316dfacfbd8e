package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.SimpleClickableViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

/**
 * Implementation of the {@link DataBinder} interface creating instances of
 * {@link SimpleClickableViewHolder} and setting {@link ViewHolderClickListener}
 * to the {@link android.view.View.OnClickListener}.
 */
public final class SimpleClickableViewBinder extends SimpleDataBinder<SimpleClickableViewHolder> {

    /**
     * Any layout may be used; the holder only attaches a click listener to it.
     */
    @LayoutRes private final int layoutRes;
    private ViewHolderClickListener<SimpleClickableViewBinder> listener;

    /**
     * Creates new instance of {@link SimpleClickableViewBinder}.
     *
     * @param layoutRes layout resource of the view that will be handled by
     *                  created {@link SimpleClickableViewHolder}.
     */
    public SimpleClickableViewBinder(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public final SimpleClickableViewHolder newViewHolder(final View itemView) {
        return new SimpleClickableViewHolder(itemView);
    }

    @Override @LayoutRes
    public final int getLayoutRes() {
        return layoutRes;
    }

    @Override
    public final void bindViewHolder(SimpleClickableViewHolder viewHolder) {
        // Binding null clears a listener left on a recycled holder when none is set here.
        viewHolder.setOnClickListener(listener != null ? v -> listener.onClick(v, this) : null);
    }

    /**
     * Takes effect only at the next bind, because the lambda is built in bindViewHolder.
     */
    public final void setOnClickListener(ViewHolderClickListener<SimpleClickableViewBinder> listener) {
        this.listener = listener;
    }
}
