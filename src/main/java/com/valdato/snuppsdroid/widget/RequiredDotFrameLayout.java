/*
 * A frame that can show a filled dot at its left edge, vertically centred, to mark a field as
 * required. The required flag comes from the required XML attribute or from setRequired. Each
 * change refreshes the drawable state, adding the custom required state so selectors can react,
 * and redraws the frame. Drawing is switched on explicitly because a frame normally skips onDraw.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.valdato.snuppsdroid.R;

public class RequiredDotFrameLayout extends FrameLayout {

    /**
     * The custom state that is merged into the drawable state while the flag is true.
     */
    private static final int[] REQUIRED_STATE_SET = {R.attr.required};

    private boolean required = false;
    private Paint paint;

    public RequiredDotFrameLayout(Context context) {
        // This constructor reads no attributes, so required stays false until setRequired is
        // called.
        super(context);
        paint = new Paint();
        setWillNotDraw(false);
    }

    public RequiredDotFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        loadAttributes(context, attrs);
    }

    public RequiredDotFrameLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        loadAttributes(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public RequiredDotFrameLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        paint = new Paint();
        loadAttributes(context, attrs);
    }

    public boolean isRequired() {
        return required;
    }

    /**
     * Refreshing the drawable state makes onCreateDrawableState run again. Invalidating shows or
     * hides the dot.
     */
    public void setRequired(boolean required) {
        this.required = required;
        refreshDrawableState();
        invalidate();
    }

    @Override
    public int[] onCreateDrawableState(int extraSpace) {
        // Asks for one extra slot so that merging the single required state fits in the returned
        // array.
        final int[] DRAWABLE_STATE = super.onCreateDrawableState(extraSpace + 1);

        if (this.isRequired()) {
            mergeDrawableStates(DRAWABLE_STATE, REQUIRED_STATE_SET);
        }
        return DRAWABLE_STATE;
    }

    protected void loadAttributes(Context context, AttributeSet attrs) {
        // Without this, FrameLayout skips onDraw, and the dot would never be painted.
        setWillNotDraw(false);
        TypedArray attributes = getContext().obtainStyledAttributes(attrs, R.styleable.RequiredDotFrameLayout);
        this.setRequired(attributes.getBoolean(R.styleable.RequiredDotFrameLayout_required, false));
        attributes.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (required) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.colorTint));
            // The x position is the indent dimension and y is half the height, using integer
            // division. For example, a height of 41 gives 20. The radius comes from a dimension
            // resource.
            canvas.drawCircle(getContext().getResources().getDimension(R.dimen.sell_required_dot_indent), getHeight() / 2, getContext().getResources().getDimension(R.dimen.sell_required_dot_radius), paint);
        }
    }

}
