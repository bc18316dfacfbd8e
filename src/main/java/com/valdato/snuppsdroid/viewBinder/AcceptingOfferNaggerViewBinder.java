/*
 * Binds a message string to an accepting-offer nagger row. It creates the matching view holder
 * from the inflated layout. On bind it sets both the title and the message to start-aligned,
 * vertically centred gravity. The message goes to the superclass constructor; bindViewHolder here
 * never reads it.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.view.Gravity;
import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.viewholder.AcceptingOfferNaggerViewHolder;

public class AcceptingOfferNaggerViewBinder extends TypedDataBinder<String, AcceptingOfferNaggerViewHolder> {

    public AcceptingOfferNaggerViewBinder(String message) {
        super(message);
    }

    @Override
    public @NonNull
    AcceptingOfferNaggerViewHolder newViewHolder(@NonNull View view) {
        return new AcceptingOfferNaggerViewHolder(view);
    }

    @Override
    public void bindViewHolder(@NonNull AcceptingOfferNaggerViewHolder viewHolder) {
        // Gravity flags combine with bitwise OR, so each text is both start-aligned and vertically
        // centred.
        viewHolder.setNaggerTitleGravity(Gravity.START | Gravity.CENTER_VERTICAL);
        viewHolder.setNaggerMessageGravity(Gravity.START | Gravity.CENTER_VERTICAL);
    }

    @Override
    public @LayoutRes
    int getLayoutRes() {
        return R.layout.item_accept_offer_nagger_layout;
    }
}
