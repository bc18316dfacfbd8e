/*
 * Image view that clips its drawn content to a rounded rectangle. onDraw first computes bounds
 * from the corner flags and radius. It then lets the base class draw the image and draws an opaque
 * rounded rectangle into a layer saved with a multiply-mode paint. The radius comes from
 * roundRadius, or in circular mode is derived from the view size and cached until the size
 * changes. None of the setters invalidate, so changes appear on the next draw.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;

import androidx.core.view.ViewCompat;

import com.valdato.snuppsdroid.R;

public class SuperImageView extends BaseImageView {
    /**
     * Corner flags are bits combined with OR; ALL has all four set.
     */
    public static final int ROUND_CORNER_POSITION_ALL = 0xF;
    public static final int ROUND_CORNER_POSITION_TOP_LEFT = 0x1;
    public static final int ROUND_CORNER_POSITION_TOP_RIGHT = 0x2;
    public static final int ROUND_CORNER_POSITION_BOTTOM_LEFT = 0x4;
    public static final int ROUND_CORNER_POSITION_BOTTOM_RIGHT = 0x8;
    private boolean isCircular;
    private float cornerRadius;
    private int cornerRadiusPosition;
    private final Paint restorePaint = new Paint();
    private final Paint maskPaint = new Paint();
    private final Paint canvasPaint = new Paint();
    private final RectF boundsF = new RectF();

    public SuperImageView(Context context) {
        this(context, null);
    }

    public SuperImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SuperImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initializeView(context, attrs);
    }

    public int getCornerRadiusPosition() {
        return cornerRadiusPosition;
    }

    public void setCornerRadiusPosition(int cornerRadiusPosition) {
        this.cornerRadiusPosition = cornerRadiusPosition;
    }

    public float getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(float cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    @Override public void setElevation(float elevation) {
        // Below Lollipop the platform method is unavailable, so ViewCompat handles it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            super.setElevation(elevation);
        } else {
            ViewCompat.setElevation(this, elevation);
        }
    }

    public boolean isCircular() {
        return isCircular;
    }

    public void setCircular(boolean isCircular) {
        this.isCircular = isCircular;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float radius = getCalculatedCornerRadius();

        // Starts with every edge pushed out by the radius, so unselected corners fall outside the
        // view and look square.
        boundsF.set(-radius, -radius, getWidth() + radius, getHeight() + radius);

        // Each flag pulls its two edges back to the view, bringing that corner's curve inside. For
        // example, at 200×100 with radius 10 and only TOP_LEFT set, (-10,-10,210,110) becomes
        // (0,0,210,110).
        if (containsFlag(ROUND_CORNER_POSITION_TOP_LEFT)) {
            boundsF.top = 0;
            boundsF.left = 0;
        }

        if (containsFlag(ROUND_CORNER_POSITION_TOP_RIGHT)) {
            boundsF.top = 0;
            boundsF.right = getWidth();
        }

        if (containsFlag(ROUND_CORNER_POSITION_BOTTOM_LEFT)) {
            boundsF.bottom = getHeight();
            boundsF.left = 0;
        }

        if (containsFlag(ROUND_CORNER_POSITION_BOTTOM_RIGHT)) {
            boundsF.bottom = getHeight();
            boundsF.right = getWidth();
        }

        // When all four bits are set, this gives the same rectangle the four checks above already
        // produced.
        if (containsFlag(ROUND_CORNER_POSITION_ALL)) {
            boundsF.set(0, 0, getWidth(), getHeight());
        }

        super.onDraw(canvas);

        // make a copy of the canvas but with a mask applied to it.
        canvas.saveLayer(boundsF, maskPaint, Canvas.ALL_SAVE_FLAG);
        // Make transparent background
        canvas.drawARGB(0, 0, 0, 0);
        // draw rounded rectangle to be filled
        canvas.drawRoundRect(boundsF, radius, radius, canvasPaint);
        // Restore canvas (masking it)
        canvas.restore();
    }

    @Override protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (isCircular) {
            // Drops the cached radius so getCalculatedCornerRadius derives it again from the new
            // size.
            cornerRadius = 0;
        }
    }

    private boolean containsFlag(int flag) {
        // True only when every bit of flag is set; for example, 0x5 contains 0x1 but not 0xF.
        return (cornerRadiusPosition & flag) == flag;
    }

    private float getCalculatedCornerRadius() {
        // A positive radius wins, including one cached earlier by the circular branch.
        if (cornerRadius > 0) {
            return cornerRadius;
        } else {
            if (isCircular) {
                // Half the shorter side, using integer division: 200×101 gives min(50, 100) = 50,
                // which is stored as the cached radius.
                return cornerRadius = Math.min(getHeight() / 2, getWidth() / 2);
            }
        }
        return 0;
    }

    private void initializeView(Context context, AttributeSet attrs) {

        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.SuperImageView, 0, 0);
        setCornerRadius(typedArray.getDimensionPixelSize(R.styleable.SuperImageView_roundRadius, 0));
        setCircular(typedArray.getBoolean(R.styleable.SuperImageView_roundCircular, false));
        setElevation(typedArray.getDimensionPixelSize(R.styleable.SuperImageView_view_elevation, 0));
        // Defaults to all four corners when the attribute is absent.
        setCornerRadiusPosition(typedArray.getInt(R.styleable.SuperImageView_roundCornerPositions, ROUND_CORNER_POSITION_ALL));
        typedArray.recycle();

        canvasPaint.setAntiAlias(true);
        canvasPaint.setColor(Color.argb(255, 255, 255, 255));

        restorePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.MULTIPLY));

        setLayerType(LAYER_TYPE_HARDWARE, restorePaint);
    }
}
