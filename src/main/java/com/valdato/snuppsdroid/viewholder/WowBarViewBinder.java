/*
 * Pairs a SocialTopicModel with the wow bar layout: it makes a WowBarViewHolder for each inflated
 * item view and, on bind, copies the topic's wowed state into the holder's wow button.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.model.SocialTopicModel;

public class WowBarViewBinder extends ModelDataBinder<SocialTopicModel, WowBarViewHolder> {

    public WowBarViewBinder(SocialTopicModel topic) {
        super(topic);
    }

    @Override
    public WowBarViewHolder newViewHolder(View itemView) {
        return new WowBarViewHolder(itemView);
    }

    @Override
    public void bindViewHolder(WowBarViewHolder holder) {
        // With no wows data the button is left untouched.
        if (model.getWows() != null) {
            holder.wowButton.setWowed(model.getWows().getWowed());
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_wows_bar;
    }
}
