/*
 * Spaces the items of a horizontal carousel with bottom padding only. The first item gets double
 * left padding unless doubleStartPaddings is false, and the last gets double right padding. The
 * flag defaults to true and is read on every getItemOffsets call.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class InterestCarouselDecorator extends PaddingDecorator {
    protected int hPadding, vPadding;
    protected boolean doubleStartPaddings = true;

    public InterestCarouselDecorator(int paddingH, int paddingV) {
        super(paddingH, paddingV);
        hPadding = paddingH;
        vPadding = paddingV;
    }

    public boolean isDoubleStartPaddings() {
        return doubleStartPaddings;
    }

    public void setDoubleStartPaddings(boolean doubleStartPaddings) {
        this.doubleStartPaddings = doubleStartPaddings;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

        int position = parent.getChildAdapterPosition(view);
        // The first-item check runs before the last-item check, so a single item gets start
        // padding but no right padding. With hPadding 8 and 3 items, left is 16, 8, 8 and right is
        // 0, 0, 16.
        if (position == 0) {
            // First item -> Double left
            outRect.left = doubleStartPaddings ? hPadding * 2: hPadding;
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
        outRect.top = 0;
        outRect.bottom = vPadding;

    }
}
