/*
 * Draws table-style dividers for a RecyclerView and, for adapters that implement
 * ItemDecorationDelegate, lets the adapter decide for each IndexPath whether a row gets a line
 * divider at its bottom, whether it gets a section divider at its top, and where the line starts.
 * getItemOffsets reserves space equal to each drawable's intrinsic height only when the delegate
 * asks for that divider, and onDraw paints into that space through drawVertical using the same
 * delegate answers. Other adapters get offsets from DividerItemDecoration and a full-width line
 * under every child. The delegate path also needs the adapter to be a BaseRecyclerViewAdapter,
 * which maps positions to IndexPaths.
 */
package com.valdato.snuppsdroid.decorator;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.BaseRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.IndexPath;

public class TableViewDecorator extends DividerItemDecoration
{

    /////////////////////////////////////////////////////////////////////////
    // Interfaces
    /////////////////////////////////////////////////////////////////////////

    /*
    * This interface allows developers to hook into specific element positions where the line and/or
    * section dividers should be drawn.
    */
    public interface ItemDecorationDelegate
    {
        boolean shouldAddLineDivider(IndexPath indexPath);

        /**
         * drawVertical uses the returned value as the absolute left x of the line divider,
         * ignoring the parent's left padding.
         */
        int dividerLeftOffset(Context context, IndexPath indexPath);

        boolean shouldAddSectionDivider(IndexPath indexPath);
    }

    /////////////////////////////////////////////////////////////////////////
    // Declarations
    /////////////////////////////////////////////////////////////////////////

    private Drawable lineDivider;
    /**
     * Drawn across the top strip of rows for which the delegate asks for a section divider.
     */
    private Drawable sectionDivider;

    /**
     * A scratch rect reused for each child's decorated bounds during drawing.
     */
    private final Rect mBounds = new Rect();

    /////////////////////////////////////////////////////////////////////////
    // Constructors
    /////////////////////////////////////////////////////////////////////////

    public TableViewDecorator(Context context)
    {
        // The vertical orientation governs the superclass offsets used for adapters without a
        // delegate.
        super(context, DividerItemDecoration.VERTICAL);

        this.lineDivider = ContextCompat.getDrawable(context, R.drawable.divider_horizontal);
        this.sectionDivider = ContextCompat.getDrawable(context, R.drawable.divider_section_vertical);
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods - Public
    /////////////////////////////////////////////////////////////////////////

    @Override
    public void getItemOffsets(final Rect outRect, final View view, final RecyclerView parent, final RecyclerView.State state)
    {
        if(parent.getAdapter() instanceof ItemDecorationDelegate)
        {
            ItemDecorationDelegate adapter = (ItemDecorationDelegate)parent.getAdapter();
            // An adapter that implements the delegate but is not a BaseRecyclerViewAdapter throws
            // ClassCastException here.
            BaseRecyclerViewAdapter baseAdapter = (BaseRecyclerViewAdapter)parent.getAdapter();
            IndexPath indexPath = baseAdapter.getIndexPathForDataPosition(parent.getChildAdapterPosition(view));

            // With a section divider 8 high and a line divider 1 high, a row asking for both gets
            // 8 above and 1 below.
            outRect.set(0, adapter.shouldAddSectionDivider(indexPath) ? this.sectionDivider.getIntrinsicHeight() : 0, 0, adapter.shouldAddLineDivider(indexPath) ? this.lineDivider.getIntrinsicHeight() : 0);
        }
        else
        {
            // These offsets come from the superclass's own divider drawable, not from lineDivider.
            super.getItemOffsets(outRect, view, parent, state);
        }
    }

    @Override
    public void onDraw(final Canvas canvas, final RecyclerView parent, final RecyclerView.State state)
    {
        if (parent.getLayoutManager() == null)
        {
            return;
        }
        // onDraw is fully replaced, so the superclass's drawing never runs.
        this.drawVertical(canvas, parent);
    }

    public Drawable getLineDivider()
    {
        return this.lineDivider;
    }

    public void setLineDivider(Drawable lineDivider)
    {
        this.lineDivider = lineDivider;
    }

    public Drawable getSectionDivider()
    {
        return this.sectionDivider;
    }

    public void setSectionDivider(Drawable sectionDivider)
    {
        this.sectionDivider = sectionDivider;
    }

    /////////////////////////////////////////////////////////////////////////
    // Methods - Private
    /////////////////////////////////////////////////////////////////////////

    @SuppressLint("NewApi")
    private void drawVertical(final Canvas canvas, final RecyclerView parent)
    {
        // Paired with the restore at the end so the padding clip does not leak into later drawing.
        canvas.save();

        final int left;
        final int right;
        // When the RecyclerView clips to its padding, dividers are limited to the padded area as
        // well.
        if (parent.getClipToPadding())
        {
            left = parent.getPaddingLeft();
            right = parent.getWidth() - parent.getPaddingRight();
            canvas.clipRect(left, parent.getPaddingTop(), right, parent.getHeight() - parent.getPaddingBottom());
        }
        else
        {
            left = 0;
            right = parent.getWidth();
        }

        final int childCount = parent.getChildCount();
        BaseRecyclerViewAdapter baseAdapter = (parent.getAdapter() instanceof BaseRecyclerViewAdapter) ? (BaseRecyclerViewAdapter)parent.getAdapter() : null;
        // The delegate is used only when the adapter is both a BaseRecyclerViewAdapter and an
        // ItemDecorationDelegate; otherwise every child gets a full-width line.
        ItemDecorationDelegate adapter = (baseAdapter != null && parent.getAdapter() instanceof ItemDecorationDelegate) ? (ItemDecorationDelegate)parent.getAdapter() : null;
        for (int i = 0; i < childCount; i++)
        {
            final View child = parent.getChildAt(i);
            parent.getDecoratedBoundsWithMargins(child, mBounds);
            // Adding translationY makes the divider follow rows while they animate.
            final int bottom = mBounds.bottom + Math.round(child.getTranslationY());
            // The line fills the bottom strip of the decorated bounds, which is the space
            // getItemOffsets reserved below the row.
            final int top = bottom - lineDivider.getIntrinsicHeight();

            if((adapter == null) || (baseAdapter == null))
            {
                lineDivider.setBounds(left, top, right, bottom);
                lineDivider.draw(canvas);
            }
            else
            {
                IndexPath indexPath = baseAdapter.getIndexPathForDataPosition(parent.getChildAdapterPosition(child));
                if(adapter.shouldAddLineDivider(indexPath))
                {
                    lineDivider.setBounds(adapter.dividerLeftOffset(parent.getContext(), indexPath), top, right, bottom);
                    lineDivider.draw(canvas);
                }

                if(adapter.shouldAddSectionDivider(indexPath))
                {
                    // The section divider fills the strip starting at the decorated top, matching
                    // the top offset reserved in getItemOffsets.
                    int _bottom = mBounds.top + sectionDivider.getIntrinsicHeight();
                    sectionDivider.setBounds(left, mBounds.top, right, _bottom);
                    sectionDivider.draw(canvas);
                }
            }
        }
        canvas.restore();
    }
}
