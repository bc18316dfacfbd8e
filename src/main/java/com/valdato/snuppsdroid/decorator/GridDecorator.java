/*
 * Sets offsets for the cells of a GridLayoutManager grid and gives cells that span the full width
 * all-zero offsets. Other cells get left and bottom padding, plus right padding only in the last
 * column.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridDecorator extends RecyclerView.ItemDecoration{

    private final int leftPadding;
    private final int rightPadding;
    private final int topPadding;
    private final int bottomPadding;

    public GridDecorator(int HorizontalPadding, int verticalPAdding){
        leftPadding = HorizontalPadding;
        rightPadding = HorizontalPadding;
        topPadding = verticalPAdding;
        bottomPadding = verticalPAdding;
    }

    public GridDecorator(int leftPadding, int rightPadding, int topPadding, int bottomPadding){
        this.leftPadding = leftPadding;
        this.rightPadding = rightPadding;
        this.topPadding = topPadding;
        this.bottomPadding = bottomPadding;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state){
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager lm = ((GridLayoutManager) parent.getLayoutManager());
        int numCol = lm.getSpanCount();
        // The span index is read from the cell's layout params, so it reflects the column where
        // the cell actually sits even when earlier items span several columns.
        int spanIndex = ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex();

        // A span size at least equal to the span count marks a full-width cell. With 3 columns and
        // a lookup that returns 3 for an item, that item gets zero offsets.
        boolean headerCell = lm.getSpanSizeLookup().getSpanSize(position) >= numCol;
        if (headerCell) {
            outRect.left = 0;
            outRect.right = 0;
            outRect.top = 0;
            outRect.bottom = 0;
        } else {
            outRect.top = 0;
            outRect.bottom = bottomPadding;

            outRect.left = leftPadding;
            // Last column
            if (spanIndex == numCol - 1) {
                outRect.right = rightPadding;
            } else {
                outRect.right = 0;
            }
        }
    }
}
