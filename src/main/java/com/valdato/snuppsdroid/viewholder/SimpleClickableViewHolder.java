package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A simple view holder to represent clickable/touchable dividers / space holders, etc.
 * This view holder also supports long press behavior.
 */
public final class SimpleClickableViewHolder extends RecyclerView.ViewHolder {
    public SimpleClickableViewHolder(@NonNull View itemView) {
        super(itemView);
    }

    /**
     * Sets the click action to perform when the item is tapped/clicked.
     * Sending 'null' will reset the click behavior.
     */
    public final void setOnClickListener(View.OnClickListener itemClicked) {
        itemView.setOnClickListener(itemClicked);
        // A null listener also turns off clickable and focusable, so a recycled row doesn't keep a
        // click or focus state from its last use.
        final boolean isClickable = (itemClicked != null);
        itemView.setClickable(isClickable);
        itemView.setFocusable(isClickable);
    }

    /**
     * Sets the long-click action to perform when the item is long-pressed/long-tapped.
     * Sending 'null' will reset the click behavior.
     */
    public final void setOnLongClickListener(
            @Nullable View.OnLongClickListener onLongClickListener) {
        itemView.setOnLongClickListener(onLongClickListener);
        // Long-clickable follows the listener, so passing null stops the item taking long presses.
        itemView.setLongClickable((onLongClickListener != null));
    }

}
