package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Carousel of group users: gaps come after each item rather than before, so the first item sits
 * flush left.
 */
public class GroupUserCarouselDecorator extends CarouselDecorator {
    public GroupUserCarouselDecorator(int paddingH, int paddingV) {
        super(paddingH, paddingV);
    }

    public GroupUserCarouselDecorator(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        super(paddingLeft, paddingTop, paddingRight, paddingBottom);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.left = 0;
        if (parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            // Last item -> right padding of this decorator
            outRect.right = getPaddingRight();
        } else {
            // Any other position -> horizontal padding
            // If hPadding is set to 0, use the right padding of this decorator
            outRect.right = hPadding == 0 ? getPaddingRight() : hPadding;
        }
        outRect.top = 0;
        // Same fallback vertically: a zero vPadding falls back to the bottom padding.
        outRect.bottom = vPadding == 0 ? getPaddingBottom() : vPadding;
    }
}
