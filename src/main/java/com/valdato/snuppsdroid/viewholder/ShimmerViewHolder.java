/*
 * Gives a loading placeholder row an animated shimmer. The constructor finds the shimmer
 * container, sets up a faint alpha highlight with no tilt, and starts the animation straight away,
 * so callers need nothing more.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.shimmer.Shimmer;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.LogUtil;

/**
 * View holder for loading placeholder layout.
 */
public final class ShimmerViewHolder extends RecyclerView.ViewHolder {

    public ShimmerViewHolder(final @NonNull View itemView) {
        super(itemView);

        ShimmerFrameLayout shimmerFrameLayout =
                itemView.findViewById(R.id.shimmer_container);
        // A layout without the container only logs an error, and the row is left without a
        // shimmer.
        if (shimmerFrameLayout == null) {
            LogUtil.error("Unable to find shimmer_container.");
            return;
        }
        Shimmer.AlphaHighlightBuilder builder = new Shimmer.AlphaHighlightBuilder();
        builder.setHighlightAlpha(0.6f);
        // Disable the tilt effect.
        builder.setTilt(0.0f);

        shimmerFrameLayout.setShimmer(builder.build());
        shimmerFrameLayout.startShimmer();
    }

}
