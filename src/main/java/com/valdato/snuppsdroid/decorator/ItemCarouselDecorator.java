/*
 * Spaces carousel items like its parent, except that the first item's left padding is always
 * doubled and vPadding goes on the top as well as the bottom.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class ItemCarouselDecorator extends InterestCarouselDecorator {
    /**
     * These fields hide the parent's fields of the same name; both sets receive the same values,
     * and getItemOffsets here reads these.
     */
    protected int hPadding, vPadding;

    public ItemCarouselDecorator(int paddingH, int paddingV) {
        super(paddingH, paddingV);
        hPadding = paddingH;
        vPadding = paddingV;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        if (position == 0) {
            // First item -> Double left
            outRect.left = hPadding * 2;
            outRect.right = 0;
        } else if (position == parent.getAdapter().getItemCount()-1) {
            // Last item -> Double right
            outRect.left = hPadding;
            outRect.right = hPadding * 2;
        } else {
            // Any other position
            outRect.left = hPadding;
            outRect.right = 0;
        }
        outRect.top = vPadding;
        outRect.bottom = vPadding;
    }
}
