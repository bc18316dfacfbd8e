/*
 * Takes CardPaddingDecorator's card offsets and then clears the left offset of the item at adapter
 * position 0 whenever hPadding is positive.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Card padding for the unshelved carousel; the first item gets no left padding
 * when a horizontal padding is set.
 */

public class UnshelvedCarouselDecorator extends CardPaddingDecorator
{

    public UnshelvedCarouselDecorator(int horizontalPadding, int verticalPadding)
    {
        super(horizontalPadding, verticalPadding);
    }

    public UnshelvedCarouselDecorator(int horizontalPadding, int verticalPadding, boolean elementEvenMargin)
    {
        super(horizontalPadding, verticalPadding, elementEvenMargin);
    }

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
    {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildAdapterPosition(view);
        // With an hPadding of 0 the first item keeps whatever the superclass gave it.
        if(position == 0 && this.hPadding > 0)
        {
            // The first card sits flush against the left edge, while later cards keep their left
            // padding.
            outRect.left = 0;
        }
    }
}
