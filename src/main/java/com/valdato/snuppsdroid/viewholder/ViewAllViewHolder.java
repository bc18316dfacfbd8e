/*
 * Holds a carousel's "view all" card, binding its root layout through ButterKnife and letting
 * callers set its elevation, its click handling and its size in dp.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;

public final class ViewAllViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT = R.layout.carousel_viewall_card_layout;

    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;

    //
    // Constructor
    //
    public ViewAllViewHolder(View itemView) {
        super(itemView);
        // The bind must come before setElevation, since setElevation reads layoutRoot, which stays
        // null until ButterKnife fills it.
        ButterKnife.bind(this, itemView);

        setElevation(true);
    }

    public final void setElevation(boolean cascaded) {
        // Not cascaded only clears the root's background.
        if (cascaded) {
            CarouselUtil.elevateCarouselItem(itemView, layoutRoot, 8, 12);
        } else {
            // Reset elevation
            layoutRoot.setBackground(null);
        }
    }

    public final void setOnClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        // Clickable state follows the listener, so a null listener leaves the card not clickable.
        UiUtil.setViewClickable(itemView, listener != null);
    }

    public final void setLayoutParams(int width, int height) {
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        // Positive sizes are dp and become px, while zero and negatives such as MATCH_PARENT (-1)
        // or WRAP_CONTENT (-2) pass unchanged: a width of -1 stays -1. The cast needs
        // RecyclerView.LayoutParams and fails on any other kind.
        params.width = width > 0 ? DisplayUtil.dpToPx(itemView.getContext(), width) : width;
        params.height = height > 0 ? DisplayUtil.dpToPx(itemView.getContext(), height) : height;
        itemView.setLayoutParams(params);
    }
}
