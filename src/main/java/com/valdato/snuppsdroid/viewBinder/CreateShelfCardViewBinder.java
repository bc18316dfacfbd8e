/*
 * Binds a clickable create-shelf card using a generic clickable holder. On bind the card's click
 * is forwarded, together with this binder, to a listener set through setOnClickListener.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.viewholder.SimpleClickableViewHolder;
import com.valdato.snuppsdroid.viewholder.ViewHolderClickListener;

public final class CreateShelfCardViewBinder extends SimpleDataBinder<SimpleClickableViewHolder> {

    @Override
    public final @NonNull
    SimpleClickableViewHolder newViewHolder(@NonNull View view) {
        return new SimpleClickableViewHolder(view);
    }

    @Override
    public final void bindViewHolder(@NonNull SimpleClickableViewHolder viewHolder) {
        // The null check runs at bind time, so with no listener yet no handler is attached. The
        // lambda reads the field on each click, so a later replacement is used once a handler
        // exists.
        if (clickListener != null) {
            viewHolder.setOnClickListener((view) -> clickListener.onClick(view, CreateShelfCardViewBinder.this));
        }
    }

    @Override
    public final @LayoutRes
    int getLayoutRes() {
        return R.layout.create_shelf_card_layout;
    }

    private ViewHolderClickListener<CreateShelfCardViewBinder> clickListener;

    public final void setOnClickListener(@NonNull ViewHolderClickListener<CreateShelfCardViewBinder> clickListener) {
        this.clickListener = clickListener;
    }
}
