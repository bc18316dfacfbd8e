/*
 * Provides a row whose layout is chosen by the caller and which carries no data: the holder is
 * created from the inflated view and binding changes nothing.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;

import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.ShimmerViewHolder;

/**
 * Implementation of the {@link DataBinder} creating and binding {@link ShimmerViewHolder}.
 *
 */
public class ShimmerViewBinder extends SimpleDataBinder<ShimmerViewHolder> {

    @LayoutRes private final int layoutRes;

    public ShimmerViewBinder(@LayoutRes int layoutRes) {
        this.layoutRes = layoutRes;
    }

    @Override
    public ShimmerViewHolder newViewHolder(View itemView) {
        return new ShimmerViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return layoutRes;
    }

    /**
     * Nothing to bind, so the inflated layout is shown as is.
     */
    @Override
    public void bindViewHolder(ShimmerViewHolder viewHolder) {
    }
}
