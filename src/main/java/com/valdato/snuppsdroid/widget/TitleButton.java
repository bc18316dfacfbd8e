/*
 * Extends Button so a second string, the title, is drawn right-aligned on the baseline of the
 * button's first text line. The title uses its own Paint, set up by init with defaults of 14sp,
 * black and anti-aliased, which XML attributes can override. setTitle caches the measured width so
 * drawing does not remeasure. onDraw lets Button draw its own content first, then places the title
 * using getVerticalOffset and the layout's first baseline.
 */
package com.valdato.snuppsdroid.widget;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.os.Build;
import android.text.Layout;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;

/**
 * A {@link Button} that also draws a right-aligned title within its bounding box.
 */
public class TitleButton extends Button {

    private Paint mTitlePaint;
    private String mTitle;
    /**
     * The title's width in pixels as measured by mTitlePaint, cached for positioning in
     * onDrawTitle.
     */
    private float mTitleWidth;

    public TitleButton(Context context) {
        super(context);
        // With no attributes, only the paint defaults are set.
        init(null);
    }

    public TitleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public TitleButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public TitleButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init(attrs);
    }

    public void setTitle(@StringRes int titleResId) {
        setTitle(getContext().getString(titleResId));
    }

    public void setTitleTextColor(final int textColor) {
        mTitlePaint.setColor(textColor);
    }

    public String getTitle() {
        return mTitle;
    }

    /**
     * A null title is stored as the empty string, so getTitle returns "" afterwards rather than
     * null; it returns null only while no title has ever been set.
     */
    public void setTitle(@Nullable String newTitle) {
        mTitle = newTitle != null ? newTitle : "";
        mTitleWidth = mTitlePaint.measureText(mTitle, 0, mTitle.length());
        invalidate();
    }

    public void setTitleTypeface(Typeface typeface) {
        mTitlePaint.setTypeface(typeface);
    }

    /**
     * Sets the gravity of the view, always adding {@link Gravity#LEFT} to it.
     *
     * @param gravity
     */
    @Override
    public void setGravity(int gravity) {
        // ANDing with ~0 leaves the gravity unchanged, and the OR forces the left bit. For
        // example, CENTER_VERTICAL (0x10) becomes 0x13, so the button's own text starts at the
        // left and the title has the right side.
        super.setGravity(gravity & ~0 | Gravity.LEFT);
    }

    /**
     * @param layout {@link Layout} to infer direct layout information from
     * @return the vertical offset in px
     */
    int getVerticalOffset(Layout layout) {
        // Only the vertical gravity bits matter here.
        int gravity = getGravity() & Gravity.VERTICAL_GRAVITY_MASK;

        if (gravity != Gravity.TOP) {
            int directHeight;
            // Without a layout the compound paddings are used; with one, the extended paddings are
            // used.
            if (layout == null) {
                directHeight = getMeasuredHeight() - getCompoundPaddingTop() - getCompoundPaddingBottom();
            } else {
                int paddingTop = getExtendedPaddingTop();
                int paddingBottom = getExtendedPaddingBottom();
                directHeight = getMeasuredHeight() - paddingTop - paddingBottom;
            }
            int layoutHeight = layout.getHeight();

            // The offset is nonzero only when the text is shorter than the space. With
            // directHeight 100 and layoutHeight 40, BOTTOM gives 60, and any other non-top gravity
            // gives 30 because >> 1 halves the gap.
            if (layoutHeight < directHeight) {
                return gravity == Gravity.BOTTOM ?
                        directHeight - layoutHeight
                        : (directHeight - layoutHeight) >> 1; // Center
            }
        }
        return 0;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The title is drawn after Button's content so it paints over it.
        super.onDraw(canvas);
        onDrawTitle(canvas);
    }

    protected void onDrawTitle(Canvas canvas) {
        // A null or empty title draws nothing.
        if (mTitle != null && mTitle.length() > 0) {
            Layout layout = getLayout();

            // Inferred via getVerticalOffset(Layout)
            int verticalOffset = getVerticalOffset(layout);

            int paddingTop = getPaddingTop();
            int paddingRight = getPaddingRight();
            // With width 400, paddingRight 16 and a title 80 px wide, the title starts at x = 304
            // and ends at the padding edge.
            final float titleX = getWidth() - paddingRight - mTitleWidth;
            // Adding the first line's baseline aligns the title with the button's own first line
            // of text.
            final float titleY = paddingTop + verticalOffset + layout.getLineBaseline(0);

            canvas.drawText(mTitle, titleX, titleY, mTitlePaint);
        }
    }

    private void init(AttributeSet attrs) {
        mTitlePaint = new Paint();
        mTitlePaint.setAntiAlias(true);
        // 14sp is converted to pixels through the display metrics, so it scales with the user's
        // font size.
        mTitlePaint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14,
                getResources().getDisplayMetrics()));
        mTitlePaint.setColor(0xFF000000);

        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TitleButton);
            // Only the attributes actually present are visited, in the order the TypedArray
            // reports them.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case R.styleable.TitleButton_titleButtonTypeface:
                        String typefaceName = a.getString(attr);
                        // In the layout editor no typeface is created, and the default font stays
                        // in use.
                        if (!isInEditMode()) {
                            Typeface typeface = Typeface.create(typefaceName, Typeface.NORMAL);
                            mTitlePaint.setTypeface(typeface);
                        }
                        break;
                    case R.styleable.TitleButton_titleButtonTitle:
                        // setTitle measures with the paint as it stands at this point. A size or
                        // typeface attribute read later would make that width stale.
                        setTitle(a.getString(attr));
                        break;
                    case R.styleable.TitleButton_titleButtonTitleColor:
                        mTitlePaint.setColor(a.getColor(attr, 0xFF000000));
                        break;
                    case R.styleable.TitleButton_titleButtonTitleSize:
                        mTitlePaint.setTextSize(a.getDimension(attr, mTitlePaint.getTextSize()));
                        break;
                }
            }
            a.recycle();
            // The title is remeasured once all attributes have been applied to the paint, which
            // covers the ordering issue noted above.
            if (mTitle != null) {
                mTitleWidth = mTitlePaint.measureText(mTitle, 0, mTitle.length());
            }
        }
    }
}
