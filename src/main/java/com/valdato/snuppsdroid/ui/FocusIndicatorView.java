/*
 * View that outlines its own bounds with a 2 pixel, tint-coloured stroke while a touch flag is on,
 * and is hidden otherwise.
 */
package com.valdato.snuppsdroid.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.valdato.snuppsdroid.R;

public class FocusIndicatorView extends View {
    private boolean haveTouch = false;
    private Paint paint;

    public FocusIndicatorView(final Context context) {
        super(context);
        commonInit(context);
    }

    public FocusIndicatorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public FocusIndicatorView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    @TargetApi(21)
    public FocusIndicatorView(final Context context, final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context);
    }

    /**
     * Switching the flag also shows or removes the view and raises it above its siblings, so the
     * outline draws over them; GONE also frees its layout space.
     */
    public void setHaveTouch(boolean haveTouch) {
        this.haveTouch = haveTouch;
        setVisibility(haveTouch ? VISIBLE : GONE);
        bringToFront();
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (haveTouch) {
            // A stroke is centred on the rectangle's lines, so with width 2 one pixel lies on each
            // side of each edge.
            canvas.drawRect(0f, 0f, getWidth(), getHeight(), paint);
        }
    }

    /**
     * Shared by every constructor; the flag starts false, so nothing is drawn until
     * setHaveTouch(true).
     */
    protected void commonInit(Context context) {
        paint = new Paint();

        paint.setColor(getResources().getColor(R.color.colorTint));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(2f);

        haveTouch = false;
    }
}
