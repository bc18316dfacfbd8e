/*
 * Spaces the items of a horizontal carousel. Every item gets hPadding on its left and vPadding
 * above and below, and only the last item of a list with more than one item also gets hPadding on
 * its right.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class CarouselDecorator extends PaddingDecorator {
    protected int hPadding, vPadding;

    public CarouselDecorator(int paddingH, int paddingV) {
        super(paddingH, paddingV);
        hPadding = paddingH;
        vPadding = paddingV;
    }

    public CarouselDecorator(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(paddingLeft, paddingTop, paddingRight, paddingBottom);
        hPadding = paddingLeft;
        vPadding = paddingTop;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The position != 0 test keeps a single-item list on the else branch. With itemCount 3,
        // position 2 gets left and right hPadding, while positions 0 and 1 get left padding only.
        if (position != 0 && position == parent.getAdapter().getItemCount() - 1) {
            // Last item -> right
            outRect.left = hPadding;
            outRect.right = hPadding;
        } else {
            // Any other position
            outRect.left = hPadding;
            outRect.right = 0;
        }
        outRect.top = vPadding;
        outRect.bottom = vPadding;
    }
}
