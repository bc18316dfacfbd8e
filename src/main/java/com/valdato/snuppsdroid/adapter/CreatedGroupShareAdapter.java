/*
 * Lays out share items at their content size with the text label hidden, then lets the base share
 * adapter bind the rest.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.valdato.snuppsdroid.share.ShareAdapter;
import com.valdato.snuppsdroid.share.ShareType;

import java.util.List;

public class CreatedGroupShareAdapter extends ShareAdapter {

    public CreatedGroupShareAdapter(Context context, List<ShareType> items) {
        super(context, items);
    }

    @Override
    public void onBindViewHolder(ShareItemViewHolder holder, int position) {
        // Width, height and label visibility are set before the base binding runs.
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        holder.itemView.setLayoutParams(layoutParams);
        holder.textView.setVisibility(View.GONE);
        super.onBindViewHolder(holder, position);
    }

}
