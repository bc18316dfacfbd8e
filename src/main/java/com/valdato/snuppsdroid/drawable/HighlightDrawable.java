/*
 * Fills its bounds with a solid colour everywhere except one rectangle, leaving a see-through
 * cut-out.
 */
package com.valdato.snuppsdroid.drawable;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Region;
import android.graphics.drawable.ColorDrawable;

import org.jetbrains.annotations.NotNull;

public class HighlightDrawable extends ColorDrawable {

    private Rect mRect;

    public HighlightDrawable(int color, @NotNull Rect rect) {
        super(color);
        // Copied, so later changes to the caller's Rect have no effect unless passed through
        // setRect.
        mRect = new Rect(rect);
    }

    public void setRect(Rect rect) {
        mRect.set(rect);
    }

    /**
     * @param canvas The canvas to draw into
     */
    @Override
    public void draw(Canvas canvas) {
        int saveCount = canvas.save();
        // DIFFERENCE excludes mRect from the fill. Saving and restoring the canvas keeps this clip
        // from affecting later drawing.
        canvas.clipRect(mRect, Region.Op.DIFFERENCE);
        super.draw(canvas);
        canvas.restoreToCount(saveCount);
    }
}
