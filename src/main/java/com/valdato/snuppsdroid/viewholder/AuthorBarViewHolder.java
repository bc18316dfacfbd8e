/*
 * Exposes the author bar views of a row (avatar, name, posted-on label, timestamp and container)
 * as public fields filled by ButterKnife, so callers set their content directly.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class AuthorBarViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.shelf_item_author_avatar) public RoundImageView authorImage;
    @BindView(R.id.shelf_item_author_name) public TextView authorName;
    @BindView(R.id.posted_on) public TextView postedOn;
    @BindView(R.id.timestamp_bottom) public TextView timeStamp;
    @BindView(R.id.snuppdate_author_box) public ViewGroup authorContainer;

    /**
     * Attaches the view to its controlling view holder
     *
     * @param itemView that will be attached to the view holder
     */
    public AuthorBarViewHolder(View itemView) {
        super(itemView);

        // Fills all five fields from itemView; each one is required, so a layout missing any of
        // those ids fails here.
        ButterKnife.bind(this, itemView);
    }
}
