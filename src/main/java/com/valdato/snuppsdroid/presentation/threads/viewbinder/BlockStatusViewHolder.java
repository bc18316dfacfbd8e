/*
 * Holds the block-status card's text view, bound by ButterKnife in the constructor, and sets its
 * text.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class BlockStatusViewHolder extends RecyclerView.ViewHolder {

    /**
     * The same layout that BlockStatusViewBinder returns from getLayoutRes.
     */
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCES = R.layout.message_block_status_card_layout;

    @BindView(R.id.user_block_status)
    TextView userBlockStatus;

    public BlockStatusViewHolder(View itemView) {
        super(itemView);
        // Binding must run before setUserBlockStatus, which would otherwise find the field null.
        ButterKnife.bind(this, itemView);
    }

    public void setUserBlockStatus(@Nullable String userBlockStatusText) {
        userBlockStatus.setText(userBlockStatusText);
    }
}
