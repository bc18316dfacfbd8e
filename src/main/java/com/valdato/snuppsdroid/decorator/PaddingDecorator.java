/*
 * Gives every RecyclerView item the same fixed left, top, right and bottom offsets and exposes
 * them through getters. It is the base of the carousel and card decorators, which override
 * getItemOffsets.
 */
package com.valdato.snuppsdroid.decorator;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class PaddingDecorator extends RecyclerView.ItemDecoration implements HasPadding {
    protected int mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom;

    public PaddingDecorator(int padding) {
        this(padding, padding, padding, padding);
    }

    /**
     * Horizontal padding is copied to left and right and vertical padding to top and bottom; (8,
     * 4) gives left 8, top 4, right 8 and bottom 4.
     */
    public PaddingDecorator(int paddingH, int paddingV) {
        this(paddingH, paddingV, paddingH, paddingV);
    }

    public PaddingDecorator(int paddingLeft, int paddingTop, int paddingRight, int paddingBottom) {
        mPaddingLeft = paddingLeft;
        mPaddingTop = paddingTop;
        mPaddingRight = paddingRight;
        mPaddingBottom = paddingBottom;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Neighbouring items each add their own offsets, so the gap between two items is one
        // item's right padding plus the next item's left.
        outRect.set(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
    }

    @Override
    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    @Override
    public int getPaddingTop() {
        return mPaddingTop;
    }

    /**
     * The right and bottom getters are not part of HasPadding, so callers need a PaddingDecorator
     * reference to reach them.
     */
    public int getPaddingRight() {
        return mPaddingRight;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }
}
