/*
 * Keeps the selection state of one selectable "other buyer" row and pushes it to an
 * OtherBuyerViewHolder. The state lives in the binder rather than the holder, so bindViewHolder
 * reapplies it whenever a holder is reused. A click flips the state, repaints the holder and then
 * tells the optional listener.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.presentation.common.Selectable;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class OtherBuyerViewBinder extends SimpleDataBinder<OtherBuyerViewHolder> implements Selectable {
    private boolean isSelected;
    private ViewHolderClickListener<OtherBuyerViewBinder> clickListener;

    @Override
    public final OtherBuyerViewHolder newViewHolder(View itemView) {
        return new OtherBuyerViewHolder(itemView);
    }

    @Override
    public final void bindViewHolder(OtherBuyerViewHolder viewHolder) {
        viewHolder.setSelected(isSelected);
        // The lambda captures this holder, so a click repaints the holder that was bound last.
        viewHolder.setOnClickListener(view -> onViewHolderClicked(view, viewHolder));
    }

    @Override
    public final int getLayoutRes() {
        return R.layout.other_offer_list_card_layout;
    }

    public final void setOnClickListener(ViewHolderClickListener<OtherBuyerViewBinder> clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public final boolean isSelected() {
        return isSelected;
    }

    @Override
    public final void setSelected(boolean selected) {
        isSelected = selected;
    }

    private void onViewHolderClicked(View itemView, OtherBuyerViewHolder viewHolder) {
        setSelected(!isSelected);
        viewHolder.setSelected(isSelected);
        // The listener is optional; with none set, the toggle and repaint still happen.
        if (clickListener != null) {
            clickListener.onClick(itemView, this);
        }
    }
}
