/*
 * Holds the wow, comment and share buttons of the wow bar as public fields that ButterKnife fills
 * when the holder is built.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.WowButton;

public class WowBarViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.wow_button) public WowButton wowButton;

    @BindView(R.id.comments_button) public Button commentButton;

    /**
     * The share button is typed as a plain View, so the layout may use any view there.
     */
    @BindView(R.id.share_button) public View shareButton;

    public WowBarViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }
}
