/*
 * Binds a list of tip sections to a carousel holder and passes on the section click listener given
 * at construction. The binder's view id is its layout resource, and the tips can be replaced in
 * place through updateTipsData.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.presentation.feed.adapter.TipsAndTricksAdapter;
import com.valdato.snuppsdroid.tips.service.model.TipSection;
import com.valdato.snuppsdroid.viewholder.TipTricksCarouselViewHolder;

import java.util.List;

public class TipsTricksViewBinder extends TypedDataBinder<List<TipSection>, TipTricksCarouselViewHolder> {

    private TipsAndTricksAdapter.OnTipSectionClickListener clickListener;

    public TipsTricksViewBinder(List<TipSection> data, TipsAndTricksAdapter.OnTipSectionClickListener clickListener) {
        super(data);
        this.clickListener = clickListener;
    }

    @Override
    public TipTricksCarouselViewHolder newViewHolder(View itemView) {
        return new TipTricksCarouselViewHolder(itemView);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.tips_tricks_carousel_layout;
    }

    @Override
    public long getViewId() {
        // The layout resource doubles as the view id.
        return getLayoutRes();
    }

    @Override
    public void bindViewHolder(TipTricksCarouselViewHolder holder) {
        holder.setOnTipsClickListener(clickListener);
        holder.setDataSource(getModel());
    }

    /**
     * Replaces the model's contents in place, so the list given to the constructor must be
     * mutable. No holder method is called here, so the carousel shows the new tips only after a
     * later bind.
     */
    public void updateTipsData(List<TipSection> tips) {
        getModel().clear();
        getModel().addAll(tips);
    }
}
