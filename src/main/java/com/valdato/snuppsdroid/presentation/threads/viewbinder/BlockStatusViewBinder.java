/*
 * Binds a thread model to a block-status card, turning its block state into a sentence: one that
 * names the other user when a single side blocked, and one without a name when both did.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.presentation.threads.model.ThreadModel;

public class BlockStatusViewBinder extends TypedDataBinder<ThreadModel, BlockStatusViewHolder> {

    public BlockStatusViewBinder(ThreadModel model) {
        super(model);
    }

    @Override
    public BlockStatusViewHolder newViewHolder(View view) {
        return new BlockStatusViewHolder(view);
    }

    @Override
    public void bindViewHolder(BlockStatusViewHolder blockStatusViewHolder) {
        // Stays null for NOT_BLOCKED or any state not listed below, which leaves the card's text
        // empty.
        String userBlockStatus = null;
        // The thread's display name fills the placeholder of the one-sided messages; the
        // both-sides message takes no argument.
        String userDisplayName = getModel().getTitle();
        switch (getModel().getBlockState()) {
            case BLOCKED_BY_YOU:
                userBlockStatus = blockStatusViewHolder.itemView.getResources().getString(R.string.thread_blocked_message, userDisplayName);
                break;

            case BLOCKED_BY_THEM:
                userBlockStatus = blockStatusViewHolder.itemView.getResources().getString(R.string.thread_blocked_by_message, userDisplayName);
                break;

            case BLOCKED_BY_BOTH:
                userBlockStatus = blockStatusViewHolder.itemView.getResources().getString(R.string.thread_blocked_both_message);
                break;
        }
        blockStatusViewHolder.setUserBlockStatus(userBlockStatus);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.message_block_status_card_layout;
    }
}
