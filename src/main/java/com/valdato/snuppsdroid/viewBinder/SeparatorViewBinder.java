/*
 * Supplies separator rows whose inset is fixed per binder: four paddings in dp are stored at
 * construction and converted to pixels with DisplayUtil.dpToPx when the holder is created, using
 * the item view's context. The layout comes from SeparatorViewHolder's default, and binding does
 * nothing.
 */
package com.valdato.snuppsdroid.viewBinder;

import android.content.Context;
import android.view.View;

import com.valdato.snuppsdroid.adapter.builder.SimpleDataBinder;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.viewholder.SeparatorViewHolder;

/**
 * Implementation of the {@link DataBinder} creating instances of {@link SeparatorViewHolder}.
 * Utilizes constant layout resource and does not perform any additional bindings.
 *
 */

public final class SeparatorViewBinder extends SimpleDataBinder<SeparatorViewHolder>{
    private final int leftPaddingDp;
    private final int topPaddingDp;
    private final int rightPaddingDp;
    private final int bottomPaddingDp;

    public SeparatorViewBinder(int leftPadding, int topPadding, int rightPadding, int bottomPadding) {
        this.topPaddingDp = topPadding;
        this.rightPaddingDp = rightPadding;
        this.leftPaddingDp = leftPadding;
        this.bottomPaddingDp = bottomPadding;
    }

    /**
     * Conversion waits until here because the binder holds no Context of its own; the item view
     * provides one.
     */
    @Override
    public final SeparatorViewHolder newViewHolder(final View itemView) {
        Context context = itemView.getContext();
        return new SeparatorViewHolder(itemView,
                DisplayUtil.dpToPx(context, leftPaddingDp),
                DisplayUtil.dpToPx(context, topPaddingDp),
                DisplayUtil.dpToPx(context, rightPaddingDp),
                DisplayUtil.dpToPx(context, bottomPaddingDp));
    }

    @Override
    public final int getLayoutRes() {
        return SeparatorViewHolder.DEFAULT_LAYOUT_RESOURCE;
    }

    /**
     * Left empty since all padding was already applied when the holder was built.
     */
    @Override
    public final void bindViewHolder(SeparatorViewHolder viewHolder) {
    }


}
