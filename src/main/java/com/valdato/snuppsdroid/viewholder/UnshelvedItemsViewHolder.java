/*
 * Lays out a row of square thumbnails for items, followed by a "+N" badge when there are more
 * items than fit. setItems reuses or creates child views of layoutRoot by index and positions them
 * with one ConstraintSet. Children 0 to 4 hold images and child 5 holds the badge. When the row
 * has not been measured yet and widths come out as zero or less, a one-shot layout listener
 * recomputes the widths after the first layout.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

public final class UnshelvedItemsViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;

    /**
     * Set from 4dp in the constructor and given to each new thumbnail as its corner radius.
     */
    private final float cornerRadius;
    /**
     * Set from 8dp. It is used both as the start margin between thumbnails and in the width
     * calculation for extra-small screens.
     */
    private final int itemSpacing;
    /**
     * Caps how many thumbnails are shown. The badge branch reads child 4 as its anchor and child 5
     * as the badge, so it expects this value to be 5.
     */
    private final int maxItemsCount;

    private LayoutChangeListener layoutChangeListener;

    /**
     * Thumbnail width in dp, and also the largest width allowed when the width is squeezed on
     * extra-small screens.
     */
    private static final int MIN_ITEM_WIDTH_DP = 80;

    public UnshelvedItemsViewHolder(View itemView, int maxItemsCount) {
        super(itemView);
        this.maxItemsCount = maxItemsCount;
        ButterKnife.bind(this, itemView);
        cornerRadius = DisplayUtil.dpToPxRaw(itemView.getContext(), 4);
        itemSpacing = DisplayUtil.dpToPx(itemView.getContext(), 8);
    }

    public final void setItems(List<Item> items, long totalItemCount) {
        // For example, with maxItemsCount 5 and 8 items, count is 5.
        final int count = Math.min(maxItemsCount, items.size());
        final int itemWidth = getItemWidth(count);

        final ConstraintSet cs = new ConstraintSet();
        // The set starts from the current constraints. Views added by setItem get their
        // constraints set before applyTo runs.
        cs.clone(layoutRoot);

        for (int i = 0; i < count; i++) {
            setItem(items.get(i), cs, i, itemWidth);
        }

        // With five items or fewer there is no badge, so child views beyond count are removed,
        // including a badge left from an earlier bind.
        if (items.size() <= 5) {
            // Removing from the highest index down keeps the lower indices stable while the loop
            // runs.
            for (int i = layoutRoot.getChildCount() - 1; i >= count; i--) {
                layoutRoot.removeViewAt(i);
            }
        } else {
            setItemOverlay(cs, totalItemCount, itemWidth);
        }

        cs.applyTo(layoutRoot);

        // Widths depend on the measured layout, so recompute once it has been laid out
        if (itemWidth <= 0) {
            // Any earlier listener is removed first so repeated binds before the first layout do
            // not stack listeners.
            if (layoutChangeListener != null) {
                layoutRoot.removeOnLayoutChangeListener(layoutChangeListener);
            }
            layoutChangeListener = new LayoutChangeListener();
            layoutRoot.addOnLayoutChangeListener(layoutChangeListener);
        }
    }

    public final void setOnClickListener(View.OnClickListener onClickListener) {
        itemView.setOnClickListener(onClickListener);
    }

    private void setItemOverlay(ConstraintSet cs, long totalItemCount, int itemWidth) {
        TextView moreOverlayTextView;

        if (layoutRoot.getChildCount() > 5) {
            moreOverlayTextView = (TextView) layoutRoot.getChildAt(5);
        } else {
            moreOverlayTextView = createMoreOverlay();
            layoutRoot.addView(moreOverlayTextView);
        }

        // Shows the number of items beyond the five thumbnails, capped at 99. A total of 12 gives
        // "+7", and 200 gives "+99".
        String text = String.format(LocaleUtil.getDefaultLocale(itemView.getResources()),"+%d", Math.min(totalItemCount - 5, 99));
        moreOverlayTextView.setText(text);
        // The badge takes the same width as the thumbnails and is placed at the start of the fifth
        // one, so it covers that thumbnail.
        applyOverlayConstraints(cs, moreOverlayTextView.getId(), itemWidth);
    }

    private void setItem(Item item, ConstraintSet cs, int index, int itemWidth) {
        SuperImageView itemImageView;
        // A view is reused when a child already exists at this index. The code assumes every child
        // below index 5 is a SuperImageView.
        if (index < layoutRoot.getChildCount()) {
            itemImageView = (SuperImageView) layoutRoot.getChildAt(index);
        } else {
            itemImageView = createItemView();
            layoutRoot.addView(itemImageView, index);
        }

        itemImageView.setModel(item.getDefaultItemView().getView());
        applyItemConstraints(cs, itemImageView.getId(), index, itemWidth);
    }

    private TextView createMoreOverlay() {
        Resources r = itemView.getResources();
        TextView moreOverlayTextView = new TextView(itemView.getContext());
        moreOverlayTextView.setId(View.generateViewId());
        moreOverlayTextView.setBackgroundResource(R.drawable.small_more_items_overlay);
        moreOverlayTextView.setGravity(Gravity.CENTER);
        TextViewCompat.setTextAppearance(moreOverlayTextView, R.style.FontTitle2_Emphasized);
        moreOverlayTextView.setTextColor(r.getColor(R.color.colorTitleSecondary));
        return moreOverlayTextView;
    }

    private int getItemWidth(int count) {
        Context context = itemView.getContext();
        final int parentWidth = layoutRoot.getWidth();
        // Before the first layout, getWidth() returns 0, so contentWidth is zero or negative.
        final int contentWidth = parentWidth - layoutRoot.getPaddingStart() - layoutRoot.getPaddingEnd();
        final int defaultWidth = DisplayUtil.dpToPx(context, MIN_ITEM_WIDTH_DP);
        int width = defaultWidth;

        if (count != 0) {
            // Only extra-small screens divide the width evenly. Other screens always get the 80dp
            // width. For example, with 300px of content, 5 items and 16px spacing: (300 − 4×16)/5
            // = 47px. The result is capped at the 80dp width.
            if (DisplayUtil.getScreenType(context) == DisplayUtil.ScreenType.EXTRA_SMALL) {
                width = (contentWidth - (count - 1) * itemSpacing) / count;
                if (width > defaultWidth) {
                    width = defaultWidth;
                }
            }
        }
        return width;
    }

    private void applyOverlayConstraints(ConstraintSet cs, int overlayId, int itemWidth) {
        int anchorViewId = layoutRoot.getChildAt(4).getId();

        cs.constrainWidth(overlayId, itemWidth);
        cs.constrainHeight(overlayId, ConstraintSet.MATCH_CONSTRAINT);
        // "W,1" makes the width follow the height, giving a square view.
        cs.setDimensionRatio(overlayId, "W,1");
        cs.connect(overlayId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.connect(overlayId, ConstraintSet.START, anchorViewId, ConstraintSet.START);
    }

    private void applyItemConstraints(ConstraintSet cs, int imageViewId, int index, int itemWidth) {
        cs.constrainWidth(imageViewId, itemWidth);
        cs.constrainHeight(imageViewId, ConstraintSet.MATCH_CONSTRAINT);

        cs.connect(imageViewId, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP);
        cs.setDimensionRatio(imageViewId, "W,1");

        if (index == 0) {
            cs.connect(imageViewId, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START);
        } else {
            // This relies on the previous child already being the previous thumbnail, which holds
            // because setItem runs in index order.
            cs.connect(imageViewId, ConstraintSet.START, layoutRoot.getChildAt(index - 1).getId(), ConstraintSet.END);
            cs.setMargin(imageViewId, ConstraintSet.START, itemSpacing);
        }
    }

    private SuperImageView createItemView() {
        SuperImageView item = new SuperImageView(itemView.getContext());
        item.setId(View.generateViewId());
        item.setCornerRadius(cornerRadius);
        item.setBackgroundResource(R.color.colorBackgroundTetriaryFallback);
        return item;
    }

    /**
     * Inner class, so it can reach layoutRoot, getItemWidth and the stored listener of the holder.
     */
    class LayoutChangeListener implements View.OnLayoutChangeListener {

        private LayoutChangeListener() {}

        @Override
        public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
            // Removing itself first makes the listener run once. applyTo triggers another layout,
            // which would otherwise call back again.
            layoutRoot.removeOnLayoutChangeListener(layoutChangeListener);

            int count = layoutRoot.getChildCount();
            // The child count can include the badge, so it is capped at 5 to match the number of
            // thumbnails.
            final int itemWidth = getItemWidth(Math.min(5, count));

            final ConstraintSet cs = new ConstraintSet();
            cs.clone(layoutRoot);
            for (int i = 0; i < count; i++) {
                // Every child, the badge included, gets the recomputed width. Its other
                // constraints are kept from the clone.
                cs.constrainWidth(layoutRoot.getChildAt(i).getId(), itemWidth);
            }
            cs.applyTo(layoutRoot);
        }
    }
}
