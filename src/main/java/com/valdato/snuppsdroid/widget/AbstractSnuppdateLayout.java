/*
 * Hosts SnuppdateBubble children in a FrameLayout: each bubble is inflated from a layout resource,
 * sized to fit, centered on a point, and then moved to its tag's stored offsets once the layout
 * has a size. Tag offsets are fractions of the layout width, and recalculateRelativeCoords maps
 * them through the current ZoomAndTranslate into pixel coordinates. getPeakPositionForItem goes
 * the other way: it turns a bubble's arrow peak into fractions of the layout, clamped to 0..1.
 * Removing a bubble plays a shrinking circular reveal and detaches the view only when that ends.
 * Subclasses can hook animateAddSnuppdateBubble, which does nothing here.
 */
package com.valdato.snuppsdroid.widget;

import android.animation.Animator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewAnimationUtils;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.listener.SAnimatorListener;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.SnuppdateTag;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class AbstractSnuppdateLayout extends FrameLayout {

	private static final boolean DEBUG = false;

	public static final int MOVE_BACK_ANIMATION_DURATION 	= 200;

	/**
	 * Offset zero and zoom one, so recalculateRelativeCoords reduces to scaling the offsets by the
	 * layout width.
	 */
	public static final ZoomAndTranslate IDENTITY_ZOOOM_AND_TRANSLATE 
										= new ZoomAndTranslate(0, 0, 1);

	/**
	 * Shared transform applied to every offset; replacing it through setZoomAndTranslate does not
	 * move bubbles that are already placed.
	 */
	protected ZoomAndTranslate zoomAndTranslate 			= IDENTITY_ZOOOM_AND_TRANSLATE;

	/**
	 * Last pixel target written by recalculateRelativeCoords; -1 until the first call.
	 */
	protected int mTargetX 			= -1;
	protected int mTargetY 			= -1;

	/**
	 * Touch slop in pixels, read in init, which only the constructors taking attributes call.
	 */
	protected int mSlop;
	protected Paint mDebugPaint;

	/**
	 * Immutable pan-and-zoom value: a point p maps to x + zoom * p horizontally and y + zoom * p
	 * vertically.
	 */
	public static class ZoomAndTranslate {
		private final float x;
		private final float y;
		private final float zoom;

		public ZoomAndTranslate(float x, float y, float zoom) {
			this.x = x;
			this.y = y;
			this.zoom = zoom;
		}

		public float getX() {
			return x;
		}

		public float getY() {
			return y;
		}

		public float getZoom() {
			return zoom;
		}
	}

	public AbstractSnuppdateLayout(Context context) {
		super(context);
	}

	public AbstractSnuppdateLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs);
	}

	public AbstractSnuppdateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(attrs);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public AbstractSnuppdateLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(attrs);
	}

	public void setZoomAndTranslate(ZoomAndTranslate zoomAndTranslate) {
		this.zoomAndTranslate = zoomAndTranslate;
	}

	public void removeSnuppdateBubble(@NotNull final SnuppdateBubble view) {

		// Circle centered in the bubble with the larger side as start radius; a 200x80 bubble
		// gives center (100,40) and radius 200, covering the whole view before shrinking to 0.
		int x 		= view.getWidth() >> 1;
		int y 		= view.getHeight() >> 1;
		int radius	= Math.max(view.getWidth(), view.getHeight());

		Animator reveal = ViewAnimationUtils.createCircularReveal(view, x, y, radius, 0);
		reveal.addListener(new SAnimatorListener() {
			@Override
			public void onAnimationEnd(Animator animation) {
				// Detaching in onAnimationEnd keeps the view attached until the shrink has
				// finished playing.
				removeView(view);
			}
		});
		reveal.start();
	}

	public SnuppdateBubble addSnuppBubble(@NotNull SnuppdateTag tag,
										  boolean showDark) {
		// Delegates with animate false, so the bubble appears at its spot without moving there.
		return addSnuppBubble(tag, showDark, false);
	}

	public SnuppdateBubble addSnuppBubble(@NotNull final SnuppdateTag tag,
										  boolean showDark,
										  final boolean animate) {

		// The bubble starts centered in the layout, because its real target depends on the layout
		// size, which may still be zero here.
		final SnuppdateBubble snuppdateBubble = addSnuppBubble(getWidth() >> 1, getHeight() >> 1,
				tag.getTitle(getContext()), showDark, tag.getContextModel());
		snuppdateBubble.setSnuppdateTag(tag);
		if (!animate) {
			// Hidden so the bubble is not seen at the center before the posted jump to its target.
			snuppdateBubble.setVisibility(View.INVISIBLE);
		}
		// Posting runs the placement after the pending layout pass, when getWidth and getHeight
		// hold real values.
		post(new Runnable() {
			@Override
			public void run() {
				int[] point = recalculateRelativeCoords(tag.getxOffset(), tag.getyOffset());
				// A target outside 0..width or 0..height hides the bubble as GONE, so it takes no
				// space.
				if (point[0] < 0 || point[1] < 0 || point[0] > getWidth() || point[1] > getHeight()) {
					snuppdateBubble.setVisibility(View.GONE);
				} else {
					if (!animate) {
						snuppdateBubble.setVisibility(View.VISIBLE);
						// Duration 0 jumps straight to the point instead of animating.
						snuppdateBubble.animateToPoint(point[0], point[1], 0);
					} else {
						snuppdateBubble.animateToPoint(point[0], point[1]);
					}
				}
			}
		});

		return snuppdateBubble;
	}

	public SnuppdateBubble addSnuppBubble(int x, int y, CharSequence text, boolean showDark,
			@NotNull Model contextModel) {

		int pWidth = getWidth();
		// Inflating with this layout as root appends the new bubble as the last child, which the
		// next line relies on to fetch it.
		View.inflate(getContext(), R.layout.snuppdates_bubble, this);

		SnuppdateBubble pBubble = (SnuppdateBubble) getChildAt(getChildCount()-1);
		pBubble.setModel(contextModel);

		if (showDark) {
			pBubble.setBackgroundResource(R.drawable.snuppdate_bubble_dark_background);
			pBubble.setPointerDrawable(R.drawable.icon_snuppdate_pointer_dark_up, R.drawable.icon_snuppdate_pointer_dark_down);
		}

		// Keeps pressed or selected state of this layout from reaching the bubble.
		pBubble.setDuplicateParentStateEnabled(false);
		pBubble.setText(text);


		int maxWidth = pWidth;
		// AT_MOST lets the bubble wrap its text but never exceed the layout's width or height.
		pBubble.measure(MeasureSpec.makeMeasureSpec(pWidth, MeasureSpec.AT_MOST),
				MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));

		int bubbleWidth = pBubble.getMeasuredWidth();

		// Room left once the arrow's half travel distance for this width is reserved.
		int spaceToWalkToEdge = maxWidth - pBubble.getArrowMovingDistanceHalf(maxWidth);

		if (bubbleWidth > spaceToWalkToEdge) {
			// Example: maxWidth 1000 and half travel 300 leave 700; a 750-wide bubble is too wide,
			// so its width becomes 0.8 * min(500, 700) = 400. Only the layout params change, and
			// the height below still comes from the wider measure.
			bubbleWidth = (int) (Math.min(maxWidth >> 1, spaceToWalkToEdge) * 0.8);
			pBubble.getLayoutParams().width = bubbleWidth;
		}

		int bubbleHeight = pBubble.getMeasuredHeight();
		// Translation centers the bubble on (x, y) using the possibly narrowed width.
		pBubble.setTranslationX(x - (bubbleWidth >> 1));
		pBubble.setTranslationY(y - (bubbleHeight >> 1));


		animateAddSnuppdateBubble(bubbleWidth, bubbleHeight, pBubble);

		return pBubble;
	}

	protected void animateAddSnuppdateBubble(int bubbleWidth, int bubbleHeight, SnuppdateBubble pBubble) {

	}

	public float[] getPeakPositionForItem(int i) {
		// Casts child i directly, so the index must point at a bubble.
		return getPeakPositionForItem((SnuppdateBubble) getChildAt(i));
	}

	public float[] getPeakPositionForItem(SnuppdateBubble pBubble) {
		float[] res = new float[2];
		// Arrow peak in layout pixels, including the bubble's translation.
		pBubble.getArrowPeakPointInclTranslation(res);

		// Normalizes the peak to fractions; a peak x of 1200 on a 1000-wide layout clamps to 1.
		res[0] = Math.max(0, Math.min(1, res[0] / getWidth()));
		res[1] = Math.max(0, Math.min(1, res[1] / getHeight()));
		return res;
	}

	public List<SnuppdateBubble> getBubbles() {
		List<SnuppdateBubble> bubbles = new ArrayList<>();

		for (int i = 0, l = getChildCount(); i < l; i++) {
			View child = getChildAt(i);
			if (child instanceof SnuppdateBubble) {
				bubbles.add((SnuppdateBubble) child);
			}
		}

		return bubbles;
	}

	protected void init(AttributeSet attrs) {
        mSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();

		// Stops the children's drawable state from being merged into this layout's state.
		setAddStatesFromChildren(false);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
	}


	protected int[] recalculateRelativeCoords(float[] pPeak) {
		return recalculateRelativeCoords(pPeak[0], pPeak[1]);
	}

	/**
	 * Example: width 1000 with the identity transform maps offsets (0.25, 0.1) to 250.5 and 100.5,
	 * which the int cast truncates to (250, 100). For positive values, the added 0.5 makes that
	 * truncation round to the nearest pixel.
	 */
	protected int[] recalculateRelativeCoords(double pPeakX, double pPeakY) {
		int pW 				= getWidth();
		int[] returnValue 	= new int[2];

		returnValue[0] 	= mTargetX = 
				(int) (zoomAndTranslate.getX() + zoomAndTranslate.getZoom() * (0.5 + pW * pPeakX));

		// both offsets are relative to the layout width
		returnValue[1]	= mTargetY = 
				(int) (zoomAndTranslate.getY() + zoomAndTranslate.getZoom() * (0.5 + pW * pPeakY));

		return returnValue;
	}

	@Nullable
	protected SnuppdateBubble getView(int x, int y) {

		// Returns the first SnuppdateBubble in child order, or null when there is none.
		for (int a = 0, l = getChildCount(); a < l; a++) {
			View v = getChildAt(a);
			if (v instanceof SnuppdateBubble) {
				return (SnuppdateBubble) v;
			}
		}
		return null;
	}


	/**
	 * Visual bounds are the layout position plus translation; before layout, a zero width or
	 * height falls back to the measured size.
	 */
	protected void updateViewRect(Rect pRect, View pView) {
		pRect.left = (int) (pView.getLeft() + pView.getTranslationX());
		pRect.top = (int) (pView.getTop() + pView.getTranslationY());

		int width = pView.getWidth();
		int height = pView.getHeight();

		pRect.right = pRect.left + (width == 0 ? pView.getMeasuredWidth() : width);
		pRect.bottom = pRect.top + (height == 0 ? pView.getMeasuredHeight() : height);
	}

	/**
	 * Debug names for four motion actions; any other code comes back as its number in text.
	 */
	protected static String translate(int a) {
		switch (a) {
		case MotionEvent.ACTION_CANCEL:
			return "ACTION_CANCEL";
		case MotionEvent.ACTION_DOWN:
			return "ACTION_DOWN";
		case MotionEvent.ACTION_MOVE:
			return "ACTION_MOVE";
		case MotionEvent.ACTION_UP:
			return "ACTION_UP";
		}
		return String.valueOf(a);
	}
}
