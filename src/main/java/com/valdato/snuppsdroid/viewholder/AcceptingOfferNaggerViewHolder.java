/*
 * Holds the Nagger widget of an accept-offer row and forwards title and message gravity to it.
 * DEFAULT_LAYOUT_RESOURCE names the layout that holds the nagger view.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Nagger;

public class AcceptingOfferNaggerViewHolder extends RecyclerView.ViewHolder {
    public static final @LayoutRes int DEFAULT_LAYOUT_RESOURCE = R.layout.item_accept_offer_nagger_layout;

    @BindView(R.id.nagger) Nagger nagger;

    /**
     * Creates the view holder
     */
    public AcceptingOfferNaggerViewHolder(View view) {
        super(view);

        // Binding must follow super so that nagger is set before either gravity setter is called.
        ButterKnife.bind(this, view);
    }

    public void setNaggerTitleGravity(int gravity) {
        nagger.setNaggerTitleGravity(gravity);
    }

    public void setNaggerMessageGravity(int gravity) {
        nagger.setNaggerMessageGravity(gravity);
    }
}
