/*
 * Base list row holder for news cards, with a required card header view and an optional user image
 * that a layout may omit.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class BaseNewsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.user_image)
    @Nullable
    public RoundImageView userImage;

    @BindView(R.id.card_header_layout)
    public CardHeaderView cardHeaderView;


    /**
     * The constructor only stores the row view; BaseNewsViewHolder_ViewBinding fills the annotated
     * fields.
     */
    public BaseNewsViewHolder(View v) {
        super(v);
    }


}
