package com.valdato.snuppsdroid.adapter.builder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.viewholder.SimpleClickableViewHolder;

/**
 * Simple loading indicator view to be placed at the end
 * of the data set while data is loading
 */
final class LoadingViewBinder extends SimpleDataBinder<SimpleClickableViewHolder> {

    @Override
    public SimpleClickableViewHolder newViewHolder(View itemView) {
        return new SimpleClickableViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(SimpleClickableViewHolder viewHolder) {
        // Clears any click handler left over on a recycled holder, so the loading row never reacts
        // to taps.
        viewHolder.setOnClickListener(null);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.recyclerview_loading_indicator_layout;
    }
}
