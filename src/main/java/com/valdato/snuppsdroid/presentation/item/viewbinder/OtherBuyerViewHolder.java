/*
 * Shows the selection state of an "other buyer" row by swapping a background overlay, an icon and
 * a text colour. The binder owns the state and calls setSelected. The views are bound in the
 * constructor, so the holder is usable as soon as it is built.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * Item holder for Other Buyer. it can be in selecting mode or not.
 */
public final class OtherBuyerViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public final static int DEFAULT_LAYOUT_RESOURCE = R.layout.other_offer_list_card_layout;
    @BindView(R.id.image)
    SuperImageView imageView;
    @BindView(R.id.text)
    TextView textView;
    @BindView(R.id.selector_bg)
    View backgroundSelector;

    public OtherBuyerViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * Both branches set all three views, so a recycled holder never keeps the look of its previous
     * row. Selected shows the overlay, the selected icon and the secondary title colour;
     * unselected removes the overlay with GONE and restores the plain icon and the action colour.
     */
    public final void setSelected(boolean selectMode) {
        final Context context = itemView.getContext();
        if (selectMode) {
            backgroundSelector.setVisibility(View.VISIBLE);
            imageView.setImageResource(R.drawable.icon_offer_markassold_other_selected);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorTitleSecondary));
        } else {
            backgroundSelector.setVisibility(View.GONE);
            imageView.setImageResource(R.drawable.icon_offer_markassold_other);
            textView.setTextColor(ContextCompat.getColor(context, R.color.colorAction));
        }
    }

    /**
     * Attached to the whole row view, so a tap anywhere in the row counts.
     */
    public final void setOnClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }
}
