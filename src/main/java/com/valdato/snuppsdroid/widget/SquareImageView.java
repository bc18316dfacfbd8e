/*
 * Square image view, with the sizing handled by the base class, that adds two features. The main
 * image can be wrapped in a ripple, and any number of extra drawables can be overlaid at a
 * gravity. Overlays live in a list that sets draw order and indices, plus a map from each drawable
 * to its descriptor so they can be found by reference. Both collections are created lazily on the
 * first addDrawable. onDraw paints the overlays after the image, and drawableStateChanged keeps
 * their states in step with the view.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.RippleDrawable;
import android.util.AttributeSet;
import android.view.Gravity;

import androidx.annotation.ColorRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DeviceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class SquareImageView extends BaseSquareImageView {
    /**
     * Null means images are set without a ripple.
     */
    private ColorStateList mRippleColor;
    /**
     * Scratch rectangle reused by onDraw, so drawing allocates nothing.
     */
    private Rect mRect;
    private List<DrawableDescriptor> mDrawables;
    private HashMap<Drawable, DrawableDescriptor> mDrawItems;

    /**
     * Placement of one overlay: its gravity, the drawable, and whether onDraw currently paints it.
     */
    static class DrawableDescriptor {
        public int gravity;
        public Drawable drawable;
        public boolean shouldDraw;

        public DrawableDescriptor(Drawable drawable) {
            this(Gravity.TOP | Gravity.LEFT, drawable, true);
        }

        public DrawableDescriptor(int gravity, Drawable drawable) {
            this(gravity, drawable, true);
        }

        public DrawableDescriptor(int gravity, Drawable drawable, boolean shouldDraw) {
            this.gravity = gravity;
            this.drawable = drawable;
            this.shouldDraw = shouldDraw;
        }
    }

    public SquareImageView(Context context) {
        super(context);
        init(null);
    }

    public SquareImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public SquareImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        // Wraps only on Lollipop and up, only with a ripple colour set, and not when the drawable
        // is already a RippleDrawable. This keeps re-setting the current image from nesting
        // ripples.
        if (DeviceUtil.isLollipop() && drawable != null && mRippleColor != null && !(drawable instanceof RippleDrawable)) {
            drawable = new RippleDrawable(mRippleColor, drawable, null);
        }
        super.setImageDrawable(drawable);
    }

    public ColorStateList getRippleColor() {
        return mRippleColor;
    }

    public void setRippleColor(int rippleColor)
    {
        // The colour is tied to the enabled state only.
        ColorStateList stateList = new ColorStateList(new int[][] {new int[] {android.R.attr.state_enabled}}, new int[] {rippleColor});
        setRippleColor(stateList);
    }

    public void setRippleColor(ColorStateList rippleColor) {
        // Does not rewrap the current image; only later setImageDrawable calls use the new colour.
        this.mRippleColor = rippleColor;
    }

    public void setRippleColorRes(@ColorRes int colorRes) {
        setRippleColor(getResources().getColorStateList(colorRes));
    }

    public int addDrawable(@NotNull Drawable drawable) {
        return addDrawable(drawable, Gravity.TOP | Gravity.LEFT);
    }

    public int addDrawable(@NotNull Drawable drawable, int gravity) {
        ensureDrawables();
        DrawableDescriptor descriptor = new DrawableDescriptor(gravity, drawable);
        int index = -1;
        // ArrayList.add returns true, so the index is the new last position, for example 2 after
        // two earlier overlays. The index shifts down when an earlier overlay is removed.
        if (mDrawables.add(descriptor)) {
            mDrawItems.put(drawable, descriptor);
            index = mDrawables.size() - 1;
        }
        invalidate();
        return index;
    }

    public boolean removeDrawable(@NotNull Drawable drawable) {
        // Looks up the descriptor by drawable and drops it from both collections; an unknown
        // drawable yields a null lookup and false. Expects addDrawable to have run first, since
        // both collections start as null.
        boolean result = mDrawables.remove(mDrawItems.remove(drawable));
        if (result) {
            invalidate();
        }
        return result;
    }

    public boolean removeDrawable(int index) {
        // The index must be in range, or ArrayList.get throws.
        boolean result = mDrawables.remove(mDrawItems.remove(mDrawables.get(index).drawable));
        if (result) {
            invalidate();
        }
        return result;
    }

    public void setDrawDrawable(int index, boolean draw) {
        // Invalidates only when the flag actually changes, avoiding redundant redraws.
        if (mDrawables.get(index).shouldDraw != draw)
        {
            mDrawables.get(index).shouldDraw = draw;
            invalidate();
        }
    }

    public void setDrawDrawable(Drawable drawable, boolean draw) {
        // The drawable must have been added first, because an unknown one has no descriptor in the
        // map.
        if (mDrawItems.get(drawable).shouldDraw != draw)
        {
            mDrawItems.get(drawable).shouldDraw = draw;
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Null until the first overlay is added, so views with no overlays skip this.
        if (mDrawables != null) {
            int w = getWidth();
            int h = getHeight();
            int left = getPaddingLeft();
            int top = getPaddingTop();

            for (DrawableDescriptor item : mDrawables) {
                if (item.shouldDraw) {
                    // Fills mRect from the overlay's gravity, the view size and the drawable's
                    // bounds.
                    Gravity.apply(item.gravity, w, h, item.drawable.getBounds(), mRect);
                    // Shifts the origin by the gravity offset plus padding, draws, then shifts
                    // back so every later overlay starts from the same origin.
                    canvas.translate(-(mRect.left + left), -(mRect.top + top));
                    item.drawable.draw(canvas);
                    canvas.translate((mRect.left + left), (mRect.top + top));
                }
            }
        }
    }

    @Override
    public void drawableStateChanged() {
        super.drawableStateChanged();
        if (mDrawables != null) {
            for (DrawableDescriptor drawable : mDrawables) {
                // Each overlay receives the view's current state set, for example pressed, so
                // stateful overlays match the image.
                drawable.drawable.setState(getDrawableState());
            }
        }
    }

    private void init(AttributeSet attrs) {
        mRect = new Rect();
        if (attrs != null) {
            // Only attributes present in the XML are visited, so an absent rippleColor leaves
            // mRippleColor null.
            final TypedArray styledAttrs = getContext().obtainStyledAttributes(attrs, R.styleable.SquareImageView);
            int N = styledAttrs.getIndexCount();

            for (int i = 0; i < N; ++i)
            {
                int attr = styledAttrs.getIndex(i);
                switch (attr)
                {
                    case R.styleable.SquareImageView_rippleColor:
                        setRippleColor(styledAttrs.getColor(attr, 0));
                        // Wraps the XML image, which was set before the ripple color was read.
                        setImageDrawable(getDrawable());
                }
            }

            styledAttrs.recycle();
        }
    }

    private void ensureDrawables() {
        // Both collections are created together so the list and the map stay paired.
        if (mDrawables == null) {
            mDrawables = new ArrayList<>();
            mDrawItems = new HashMap<>();
        }
    }
}
