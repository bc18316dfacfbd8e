/*
 * Computes item offsets for a RecyclerView whose adapter is a BaseRecyclerViewAdapter, giving
 * section headers their own padding and giving ordinary elements list padding plus spacing between
 * them. getItemOffsets picks a path by layout manager type: grid layouts go through
 * setGridLayoutOffsets, which can also resize cells that do not span the full width, and linear
 * layouts go through setLinearLayoutOffsets. Both paths map the adapter position to an IndexPath
 * through the adapter to tell headers from elements. The padding rects and the spacing are read on
 * every pass, so values set through the setters apply the next time offsets are computed.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;

public class SectionAwareInsetDecoration extends RecyclerView.ItemDecoration
{

    /////////////////////////////////////////////////////////////////////////
    // Declarations
    /////////////////////////////////////////////////////////////////////////

    private Rect sectionPadding;
    /**
     * The constructors set only left and right here, so top stays 0 unless a Rect with a top is
     * passed to setListPadding; the top value pads the first row of a section.
     */
    private Rect listPadding;
    /**
     * Used as the gap below every element, as the left gap of middle grid columns, and as the gap
     * after each item in a horizontal linear list.
     */
    private int elementsSpacing;
    /**
     * Starts false; when true, the grid path rewrites the width of each cell that does not span
     * all columns.
     */
    private boolean adjustElementWidth;

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    public SectionAwareInsetDecoration(int elementsSpacing, int listHorizontalPadding)
    {
        // No section padding on any side.
        this(elementsSpacing, listHorizontalPadding, 0);
    }

    public SectionAwareInsetDecoration(int elementsSpacing, int listHorizontalPadding, int sectionHorizontalPadding)
    {
        // Horizontal section padding only; vertical section padding is 0.
        this(elementsSpacing, listHorizontalPadding, sectionHorizontalPadding, 0);
    }

    public SectionAwareInsetDecoration(int elementsSpacing, int listHorizontalPadding, int sectionHorizontalPadding, int sectionVerticalPadding)
    {
        this.elementsSpacing = elementsSpacing;
        // The same horizontal value goes left and right and the same vertical value goes top and
        // bottom.
        this.sectionPadding = new Rect(sectionHorizontalPadding, sectionVerticalPadding, sectionHorizontalPadding, sectionVerticalPadding);
        this.listPadding = new Rect(listHorizontalPadding, 0, listHorizontalPadding, 0);
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods - Public
    /////////////////////////////////////////////////////////////////////////

    public void setSectionPadding(Rect sectionPadding)
    {
        // The Rect is kept as given, so later changes to the same Rect object change the offsets
        // too.
        this.sectionPadding = sectionPadding;
    }

    public void setListPadding(Rect listPadding)
    {
        this.listPadding = listPadding;
    }

    public void setElementsSpacing(int elementsSpacing)
    {
        this.elementsSpacing = elementsSpacing;
    }

    public void setAdjustElementWidth(boolean adjustElementWidth)
    {
        this.adjustElementWidth = adjustElementWidth;
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods - Overrides
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state)
    {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();

        // GridLayoutManager is a subclass of LinearLayoutManager, so it must be tested first or
        // grids would take the linear path.
        if(lm instanceof GridLayoutManager)
        {
            this.setGridLayoutOffsets(outRect, view, parent, (GridLayoutManager) lm);
        }
        else if(lm instanceof LinearLayoutManager)
        {
            this.setLinearLayoutOffsets(outRect, view, parent, (LinearLayoutManager) lm);
        }
        else
        {
            throw new IllegalStateException(String.format("Layout manager of type \"%s\" is not supported.", lm.getClass().getName()));
        }
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods - Private
    /////////////////////////////////////////////////////////////////////////

    private void setGridLayoutOffsets(Rect outRect, View view, RecyclerView parent, GridLayoutManager lm)
    {
        int position = parent.getChildAdapterPosition(view);
        GridLayoutManager.LayoutParams layoutParams = (GridLayoutManager.LayoutParams)view.getLayoutParams();
        // The cast requires the adapter to be a BaseRecyclerViewAdapter; any other adapter throws
        // ClassCastException here.
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter)parent.getAdapter();

        IndexPath indexPath = adapter.getIndexPathForDataPosition(position);
        if(indexPath.isSection())
        {
            // Only a header at adapter position 0 also gets listPadding.top, so the list's top
            // padding appears once, above the first header.
            outRect.top = position == 0 ? this.listPadding.top + this.sectionPadding.top : this.sectionPadding.top;
            outRect.bottom = this.sectionPadding.bottom;
            outRect.left = this.sectionPadding.left;
            outRect.right = this.sectionPadding.right;
        }
        else
        {
            int spanCount = lm.getSpanCount();
            // The modulo keeps the index in the range 0 to spanCount - 1.
            int currentSpan = layoutParams.getSpanIndex() % spanCount;
            int spanSize = layoutParams.getSpanSize();
            // The row from the index path is the element's place within the section.
            int sectionElementPosition = indexPath.getRow();
            // Integer division; with spanCount 3, a value of 0 to 2 gives row 0 and a value of 3
            // gives row 1.
            int row = sectionElementPosition / spanCount;
            // For example, spanSize 3 with spanCount 3 is full width, while spanSize 1 is a single
            // column.
            boolean isFullWidth = spanSize == spanCount;

            // Every element in the first row of its section gets the list's top padding, so with
            // spanCount 3 the section rows 0 to 2 get it and row 3 does not.
            outRect.top = indexPath.getSection() >= 0 && (row == 0) ? this.listPadding.top : 0;
            outRect.bottom = this.elementsSpacing;
            
            // A nested RecyclerView element gets no horizontal offsets and is never resized.
            if(!(view instanceof RecyclerView))
            {
                int lastSpanIndex = spanCount - 1;

                if(isFullWidth)
                {
                    // The view's own padding is subtracted so its content lines up with the list
                    // padding; with listPadding.left 16 and a view padding of 4, the offset is 12.
                    outRect.left = this.listPadding.left - view.getPaddingLeft();
                    outRect.right = this.listPadding.right - view.getPaddingRight();
                }
                else
                {
                    if(this.adjustElementWidth)
                    {
                        // The width left after the scrollbar, both list paddings and the gaps
                        // between columns is split evenly; for width 1080, no scrollbar, padding
                        // 16 on each side, spacing 8 and 3 spans: (1080 - 32 - 16) / 3 = 344.
                        int w = (parent.getMeasuredWidth() - parent.getVerticalScrollbarWidth() - this.listPadding.left - this.listPadding.right - (lastSpanIndex * this.elementsSpacing)) / spanCount;
                        adjustElementWidth(view, w);
                    }

                    // Middle columns keep a left gap of elementsSpacing and a right offset of 0;
                    // with 3 spans the left and right offsets are (list left, 0), (spacing, 0) and
                    // (0, list right).
                    outRect.left = this.elementsSpacing;
                    if(currentSpan == 0)
                    {
                        outRect.left = this.listPadding.left;
                        outRect.right = 0;
                    }

                    if(currentSpan == lastSpanIndex)
                    {
                        outRect.left = 0;
                        outRect.right = this.listPadding.right;
                    }

                    if(isRtl(parent))
                    {
                        // In right-to-left layouts the sides are mirrored so the first span's list
                        // padding lands on the right edge.
                        swapDirections(outRect);
                    }
                }
            }
            else
            {
                outRect.left = 0;
                outRect.right = 0;
            }
        }
    }

    private void setLinearLayoutOffsets(Rect outRect, View view, RecyclerView parent, LinearLayoutManager lm)
    {
        int position = parent.getChildAdapterPosition(view);
        BaseRecyclerViewAdapter adapter = (BaseRecyclerViewAdapter)parent.getAdapter();
        IndexPath indexPath = adapter.getIndexPathForDataPosition(position);
        
        if(indexPath.isSection())
        {
            // Unlike the grid path, no extra list top padding is added for the header at position
            // 0.
            outRect.top = this.sectionPadding.top;
            outRect.bottom = this.sectionPadding.bottom;
            outRect.left = this.sectionPadding.left;
            outRect.right = this.sectionPadding.right;
        }
        else
        {
            int row = indexPath.getRow();
            // The first element of each section gets the list's top padding.
            outRect.top = row == 0 ? this.listPadding.top : 0;
            outRect.bottom = this.elementsSpacing;
            if(!(view instanceof RecyclerView))
            {
                outRect.left = this.listPadding.left;
            }
            else
            {
                outRect.left = 0;
            }
            // In a vertical list every element gets the right list padding; in a horizontal list
            // only the last adapter item does, and the others get elementsSpacing as the gap
            // before the next item.
            if(lm.getOrientation() == LinearLayoutManager.VERTICAL || position == parent.getAdapter().getItemCount() - 1)
            {
                outRect.right = this.listPadding.right;
            }
            else
            {
                outRect.right = this.elementsSpacing;
            }
        }
    }

    private static void adjustElementWidth(View view, int width)
    {
        // Children of a RecyclerView carry RecyclerView.LayoutParams, so this cast holds for the
        // views passed to getItemOffsets.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams)view.getLayoutParams();
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    private static boolean isRtl(RecyclerView parent)
    {
        return parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    private static void swapDirections(Rect rect)
    {
        int left = rect.left;
        rect.left = rect.right;
        rect.right = left;
    }
}
