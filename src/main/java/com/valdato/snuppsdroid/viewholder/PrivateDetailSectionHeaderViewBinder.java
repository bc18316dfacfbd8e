/*
 * Provides a private-details section header for a SimpleDataBinder-based list: the layout is
 * inflated, wrapped in a holder with no bound views, and never updated.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;

public class PrivateDetailSectionHeaderViewBinder extends SimpleDataBinder<PrivateDetailSectionHeaderViewBinder.PrivateDetailsViewHolder> {

    @Override
    public PrivateDetailsViewHolder newViewHolder(View view) {
        return new PrivateDetailsViewHolder(view);
    }

    @Override
    public void bindViewHolder(PrivateDetailSectionHeaderViewBinder.PrivateDetailsViewHolder holder) {

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_private_details_layout;
    }

    @Override
    public long getViewId() {
        // The layout resource id doubles as the view id, so every instance of this binder reports
        // the same stable id.
        return getLayoutRes();
    }

    public final class PrivateDetailsViewHolder extends RecyclerView.ViewHolder {
        public PrivateDetailsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
