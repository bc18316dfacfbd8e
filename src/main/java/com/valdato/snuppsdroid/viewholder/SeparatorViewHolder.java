/*
 * Holds a plain separator row whose padding, given in pixels for each edge, is applied once in the
 * constructor.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.Px;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;

public final class SeparatorViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static int DEFAULT_LAYOUT_RESOURCE = R.layout.horizontal_separator_layout;

    public SeparatorViewHolder(View itemView, @Px int left, @Px int top, @Px int right, @Px int bottom) {
        super(itemView);
        itemView.setPadding(left, top, right, bottom);
    }
}
