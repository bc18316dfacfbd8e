/*
 * A five-stop size slider (S, M, L, XL, Other) drawn entirely in onDraw from bitmaps taken out of
 * its own child views. Touches move the thumb freely and report the nearest stop to a listener as
 * soon as it changes. On release or cancel, a background thread started by wakeBackground eases
 * the thumb onto that stop and raises the selected label, posting invalidates back to the UI
 * thread. The touch position and label ratios are shared with that thread. Track bounds are
 * unknown until the first draw, so a selection set earlier is stored and applied afterwards.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class SellShippingSlider extends FrameLayout implements View.OnTouchListener, Runnable {
	public interface OnSelectionChangeListener {
		void onSelectionChanged(int newSelection);
	}

	/**
	 * The index in this array is the selection value 0 to 4, and each label sits at its own
	 * quarter of the track.
	 */
	private static final String[] labels = new String[] {
			"S",
			"M",
			"L",
			"XL",
			"Other"
	};

	/**
	 * Holds a selection set before the track bounds exist. While it is non-null, getSelectionValue
	 * returns it, and it is cleared once a posted runnable has applied it.
	 */
	@Nullable
	private Integer requestedSelectionIndex = null;

	/**
	 * Gets down, move and up events after the touch position is updated, but not cancel.
	 */
	@Nullable
	private OnTouchListener onTouchListener;

	/**
	 * Per-label lift from 0 (resting) to 1 (selected), eased by run(). It starts with label 0
	 * raised, matching the initial selection of 0.
	 */
	private float[] labelRatio = new float[] { 1.0f, 0.0f, 0.0f, 0.0f, 0.0f };
	/**
	 * X of stop 0; sliderRightPosition is the x of stop 4. Both stay 0 until ensureLoadResources
	 * runs on the first draw, and that pair of zeros marks the bounds as unknown.
	 */
	private int sliderLeftPosition;

	private float barHeight;
	private float dotHeight;
	private float barMiddleY;
	private Rect barRect;
	private Bitmap thumbBitmap, thumbHighlightedBitmap;
	private ImageView thumbImageView;
	private ImageView thumbImageHighlightedView;

	private float touchXPosition;

	private int sliderRightPosition;

	/**
	 * While true, the animation loop leaves the thumb under the finger and onDraw uses the
	 * highlighted bitmaps.
	 */
	private AtomicBoolean isDragging = new AtomicBoolean(false);

	/**
	 * Last selection reported to the listener. onDraw and doDrawLabel use it to pick the thumb
	 * image and the highlighted label.
	 */
	private AtomicInteger selection = new AtomicInteger(0);
	private Paint paint;

	/**
	 * Two bitmaps per stop: the even index selection*2 is the resting image, and the odd index
	 * selection*2+1 is shown while dragging.
	 */
	private ImageView[] thumbSelectionImageView = new ImageView[10];
	private Bitmap[] thumbSelectionBitmap = new Bitmap[10];

	@Nullable
	private OnSelectionChangeListener onSelectionChangeListener;
	/**
	 * Distances of the label baseline above the view's bottom edge, for a selected and an
	 * unselected label.
	 */
	private float textSelectedY;
	private float textUnselectedY;
	/**
	 * Offsets that centre the selection image inside the thumb bitmap.
	 */
	private float innerLeftOffset;
	private float innerTopOffset;

	public SellShippingSlider(@NonNull Context context) {
		super(context);
		init();
	}

	public SellShippingSlider(@NonNull Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public SellShippingSlider(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init();
	}

	public void setDelegateOnTouchListener(@Nullable OnTouchListener listener) {
		onTouchListener = listener;
	}

	public OnSelectionChangeListener getOnSelectionChangeListener() {
		return onSelectionChangeListener;
	}

	public void setOnSelectionChangeListener(@Nullable OnSelectionChangeListener onSelectionChangeListener) {
		this.onSelectionChangeListener = onSelectionChangeListener;
	}

	/**
	 * Returns true for every action, so this view keeps the whole gesture. Down and move both
	 * update the position, report any new stop and ask the parent not to intercept; down also
	 * turns dragging on.
	 */
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
			default:
				break;
			case MotionEvent.ACTION_DOWN:
				setTouchXPosition(event.getX());
				if (onTouchListener != null) {
					onTouchListener.onTouch(v, event);
				}
				checkOnSelectionChanged();
				isDragging.set(true);
				invalidate();
				attemptClaimDrag();
				break;
			case MotionEvent.ACTION_CANCEL:
				// Ending the drag and waking the thread lets it ease the thumb onto the nearest
				// stop.
				isDragging.set(false);
				wakeBackground();
				invalidate();
				break;
			case MotionEvent.ACTION_MOVE:
				setTouchXPosition(event.getX());
				if (onTouchListener != null) {
					onTouchListener.onTouch(v, event);
				}
				checkOnSelectionChanged();
				invalidate();
				attemptClaimDrag();
				break;
			case MotionEvent.ACTION_UP:
				onActionUp(v, event);
				break;
		}

		return true;
	}

	/**
	 * Without a pending request, this rounds the track ratio to the nearest quarter, with halves
	 * going up. For example, ratio 0.3 gives floor(1700 / 1000) = 1, and ratio 0.375 gives
	 * floor(2000 / 1000) = 2. Because the ratio is clamped to 0..1, the result is 0 to 4.
	 */
	public int getSelectionValue() {
		Integer requested = requestedSelectionIndex;
		if (requested != null) {
			return requested;
		}
		return (int)Math.floor((500 + getRatioValue() * 4000) / 1000);
	}

	public void setSelectionValue(int selection) {
		// Zero bounds mean no draw has happened yet, so the value is kept for ensureLoadResources
		// to apply.
		if (sliderRightPosition == 0 && sliderLeftPosition == 0) {
			requestedSelectionIndex = selection;
			return;
		}
		doSetSelectionValue(selection);
	}

	/**
	 * Clamps the thumb first, so the ratio is 0 at the left stop and 1 at the right.
	 */
	public synchronized float getRatioValue() {
		enforceBounds();
		float sliderWidth = (sliderRightPosition - sliderLeftPosition);
		return (getTouchXPosition() - sliderLeftPosition) / sliderWidth;
	}

	/**
	 * The inverse of getRatioValue: ratio 0.5 on a track from 40 to 960 puts the thumb at 500.
	 */
	public synchronized void setRatioValue(float ratio) {
		setTouchXPosition(sliderLeftPosition + (sliderRightPosition - sliderLeftPosition) * ratio);
		enforceBounds();
	}

	public synchronized float getTouchXPosition() {
		return touchXPosition;
	}

	public synchronized void setTouchXPosition(float touchXPosition) {
		this.touchXPosition = touchXPosition;
	}

	/**
	 * Animation loop, run on the thread wakeBackground starts, until interrupted. Each pass moves
	 * the thumb toward its stop by at most 0.025 of the track and each label by at most 0.15.
	 * Going from stop 0 to stop 2 therefore takes 20 passes, and a label rises fully in 7. A pass
	 * that had to clamp a step waits only 30 ms; otherwise it waits up to 10 s or until notify in
	 * wakeBackground.
	 */
	@Override
	public void run() {
		boolean shouldWake;
		while (true) {
			if (Thread.interrupted()) {
				break;
			}
			shouldWake = false;
			boolean needInvalidate = false;

			if (!isDragging.get()) {
				// The target is the stop nearest the current ratio; selection 3, for example,
				// gives 0.75. The thumb is left alone while the finger still holds it.
				float destValue = getSelectionValue() * 0.25f;
				float currentValue = getRatioValue();
				float delta = destValue - currentValue;
				if (delta != 0) {
					final float deltaMultiplier = 0.1f;
					final float maxDelta = 0.25f * deltaMultiplier;
					float newDelta;
					if (destValue > currentValue) {
						newDelta = Math.min(maxDelta, delta);
					} else {
						newDelta = Math.max(-maxDelta, delta);
					}

					setRatioValue(currentValue + newDelta);

					// A step cut to the limit means the target is not yet reached, so another
					// quick pass is needed.
					shouldWake |= newDelta != delta;
					needInvalidate = true;
				}
			}

			for (int a = 0; a < 5; ++a) {
				// Only the label of the live selection is driven toward 1; the others sink toward
				// 0.
				float destLabelValue = (a == getSelectionValue() ? 1.0f : 0.0f);
				float currentLabelValue = getLabelRatio(a);
				float labelDelta = destLabelValue - currentLabelValue;
				if (labelDelta != 0) {
					final float deltaMultiplier = 0.6f;
					final float maxDelta = 0.25f * deltaMultiplier;
					float newDelta;
					if (destLabelValue > currentLabelValue) {
						newDelta = Math.min(maxDelta, labelDelta);
					} else {
						newDelta = Math.max(-maxDelta, labelDelta);
					}
					setLabelRatio(a, currentLabelValue + newDelta);
					shouldWake |= newDelta != labelDelta;
					needInvalidate = true;
				}
			}

			if (needInvalidate) {
				// invalidate must run on the UI thread. handler was created there by
				// wakeBackground before this thread was started.
				handler.post(new Runnable() {
					@Override
					public void run() {
						invalidate();
					}
				});
			}

			long millis = 10000;
			if (shouldWake) {
				millis = 30;
			}
			synchronized (this) {
				try {
					// An interrupt that arrives during wait is caught here and the flag is set
					// again, so the loop ends at its next check.
					wait(millis);
				} catch (InterruptedException e) {
					Thread.currentThread().interrupt();
				}
			}
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		enforceBounds();
		// Bitmaps, track bounds and bar geometry come from ensureLoadResources, so everything
		// drawn below depends on it having run.
		ensureLoadResources();

		paint.setStyle(Paint.Style.FILL);

		paint.setColor(getResources().getColor(R.color.colorSeparator));
		canvas.drawRect(barRect, paint);

		// Circles at both ends round off the bar.
		canvas.drawCircle(sliderLeftPosition, barMiddleY, barHeight/2, paint);
		canvas.drawCircle(sliderRightPosition, barMiddleY, barHeight/2, paint);

		int drawColor = 0;

		for (int a = 0; a < labels.length; ++a) {
			// Dots at the five stops are tinted up to and including the live selection; later dots
			// use the navigation colour.
			if (a <= getSelectionValue()) {
				drawColor = R.color.colorTint;
			} else {
				drawColor = R.color.colorActionNavigation;
			}

			paint.setColor(getResources().getColor(drawColor));

			canvas.drawCircle(sliderLeftPosition + ((sliderRightPosition - sliderLeftPosition) / 4f) * a, barMiddleY, dotHeight/2, paint);
		}

		// The thumb is centred on the touch x, and its top comes from the layout position of the
		// highlighted-thumb child.
		float left = this.getTouchXPosition() - thumbHighlightedBitmap.getWidth() / 2;
		float top = thumbImageHighlightedView.getTop();
		float imageLeft = left + innerLeftOffset;
		float imageTop = top + innerTopOffset;

		if (isDragging.get()) {
			canvas.drawBitmap(thumbHighlightedBitmap, left, top, null);
			canvas.drawBitmap(thumbSelectionBitmap[selection.get() * 2 + 1], imageLeft, imageTop, null);
		} else {
			canvas.drawBitmap(thumbBitmap, left, top, null);
			canvas.drawBitmap(thumbSelectionBitmap[selection.get() * 2], imageLeft, imageTop, null);
		}

		for (int a = 0; a < labels.length; ++a) {
			doDrawLabel(canvas, a);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// The animation thread stopped at detach starts again, so a move cut short still ends
		// on its stop.
		if (handler != null) {
			wakeBackground();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Interrupting ends run() at its next check, and clearing the field lets a later
		// wakeBackground start a fresh thread. Pending invalidate posts from this handler are
		// dropped.
		if (thread != null) {
			thread.interrupt();
			thread = null;
		}
		if (handler != null) {
			handler.removeCallbacksAndMessages(null);
		}
	}

	private void init() {
		paint = new Paint();
		// FrameLayout skips onDraw unless setWillNotDraw(false) is called. The view also listens
		// to its own touches.
		setWillNotDraw(false);
		setOnTouchListener(this);

		Context context = getContext();

		textSelectedY = context.getResources().getDimension(R.dimen.sell_shipping_text_selected_y);
		textUnselectedY = context.getResources().getDimension(R.dimen.sell_shipping_text_unselected_y);
	}

	/**
	 * Clamps the touch position to the track so getRatioValue stays within 0..1.
	 */
	private void enforceBounds() {
		if (getTouchXPosition() < sliderLeftPosition) {
			setTouchXPosition(sliderLeftPosition);
		} else if (getTouchXPosition() > sliderRightPosition) {
			setTouchXPosition(sliderRightPosition);
		}
	}

	/**
	 * The listener hears only real changes, with the new index. The thread is woken in every case
	 * so the labels and thumb catch up.
	 */
	private void checkOnSelectionChanged() {
		enforceBounds();

		int oldSelection = selection.get();
		int newSelection = getSelectionValue();

		if (oldSelection != newSelection) {
			selection.set(newSelection);

			if (onSelectionChangeListener != null) {
				onSelectionChangeListener.onSelectionChanged(selection.get());
			}
		}

		wakeBackground();
	}

	@Nullable
	private Handler handler;

	@Nullable
	private Thread thread;

	/**
	 * The handler is created on the calling thread, which is the UI thread here, so posts from
	 * run() reach that thread. The thread is started when none runs and otherwise only woken.
	 */
	private void wakeBackground() {
		if (handler == null) {
			handler = new Handler();
		}
		if (thread == null) {
			thread = new Thread(this);
			thread.start();
		} else {
			// Cuts short the thread's wait so it sees the new target at once; notify needs this
			// monitor held.
			synchronized (this) {
				notify();
			}
		}
	}

	private void onActionUp(View v, MotionEvent event) {
		// Dragging is turned off before the selection check, so the thread that check wakes starts
		// easing the thumb.
		isDragging.set(false);
		setTouchXPosition(event.getX());

		if (onTouchListener != null) {
			onTouchListener.onTouch(v, event);
		}

		checkOnSelectionChanged();

		invalidate();
	}

	/**
	 * Keeps a scrolling parent from taking over the gesture while the thumb is being moved.
	 */
	private void attemptClaimDrag() {
		if (getParent() != null) {
			getParent().requestDisallowInterceptTouchEvent(true);
		}
	}

	private void doSetSelectionValue(int selection) {
		// Puts the thumb on the stop. A track from 40 to 960 with selection 3 gives 40 + 920 * 3 /
		// 4 = 730; the method then reports the change and redraws.
		float sliderWidth = (sliderRightPosition - sliderLeftPosition);
		setTouchXPosition(sliderLeftPosition + sliderWidth * selection/4f);
		checkOnSelectionChanged();
		invalidate();
	}

	/**
	 * Turns child views into bitmaps once. Each getChildAt(0) is followed by removeView, so the
	 * next child moves to index 0. The children must therefore be, in order, the thumb, the
	 * highlighted thumb and ten selection images, all ImageViews. Only the offsets at the end are
	 * recomputed on every draw.
	 */
	private void ensureLoadResources() {
		if (thumbImageView == null) {
			thumbImageView = (ImageView) getChildAt(0);

			removeView(thumbImageView);

			thumbImageView.setDrawingCacheEnabled(true);
			thumbBitmap = thumbImageView.getDrawingCache(true);

			// The track is inset by half a thumb at each end so the thumb stays inside the view:
			// width 1000 and thumb 80 give 40 to 960.
			sliderLeftPosition = thumbImageView.getMeasuredWidth() / 2;
			sliderRightPosition = getWidth() - thumbImageView.getMeasuredWidth() / 2;

			if (requestedSelectionIndex != null) {
				// Posted so it runs after this draw; until then getSelectionValue keeps returning
				// the requested index.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						doSetSelectionValue(requestedSelectionIndex);
						requestedSelectionIndex = null;
					}
				});
			}

			barHeight = getContext().getResources().getDimension(R.dimen.screen_padding);
			dotHeight = getContext().getResources().getDimension(R.dimen.screen_padding_half);
			// The bar's centre line is level with the thumb's centre when the thumb sits on the
			// bottom edge.
			barMiddleY = (getHeight() - thumbBitmap.getHeight() / 2);
			barRect = new Rect(
					sliderLeftPosition,
					(int)(barMiddleY - barHeight/2),
					sliderRightPosition,
					(int)(barMiddleY + barHeight/2)
			);
		}

		if (thumbImageHighlightedView == null) {
			thumbImageHighlightedView = (ImageView) getChildAt(0);

			removeView(thumbImageHighlightedView);

			thumbImageHighlightedView.setDrawingCacheEnabled(true);
			thumbHighlightedBitmap = thumbImageHighlightedView.getDrawingCache(true);
		}

		for (int a = 0; a < 10; ++a) {
			if (thumbSelectionImageView[a] == null) {
				thumbSelectionImageView[a] = (ImageView) getChildAt(0);

				removeView(thumbSelectionImageView[a]);

				thumbSelectionImageView[a].setDrawingCacheEnabled(true);
				thumbSelectionBitmap[a] = thumbSelectionImageView[a].getDrawingCache(true);
			}
		}

		// Bitmap sizes are int, so these offsets are rounded down before becoming float.
		innerLeftOffset = (thumbBitmap.getWidth() - thumbSelectionBitmap[0].getWidth()) / 2;
		innerTopOffset = (thumbBitmap.getHeight() - thumbSelectionBitmap[0].getHeight()) / 2;
	}

	private void doDrawLabel(Canvas canvas, int index) {
		float density = getContext().getResources().getDisplayMetrics().density;

		// Same quarter positions as the dots, computed in integer arithmetic.
		int left = sliderLeftPosition + ((sliderRightPosition - sliderLeftPosition) * index) / 4;

		paint.setColor(index == selection.get() ? getContext().getResources().getColor(R.color.colorTint) : getContext().getResources().getColor(R.color.colorTitle));
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setFlags(Paint.FAKE_BOLD_TEXT_FLAG);

		// 12 dp converted to pixels, for example 24.5 at density 2.
		paint.setTextSize(12 * density + 0.5f);

		// The baseline moves from textUnselectedY up to textSelectedY as the label ratio goes from
		// 0 to 1; at 0.5 it sits halfway.
		float spread = textSelectedY - textUnselectedY;

		canvas.drawText(
				labels[index],
				left,
				getHeight() - (textUnselectedY + spread * getLabelRatio(index)),
				paint
		);
	}

	/**
	 * Synchronized because run() writes these values while onDraw reads them.
	 */
	private synchronized void setLabelRatio(int index, float ratio) {
		labelRatio[index] = ratio;
	}

	private synchronized float getLabelRatio(int index) {
		return labelRatio[index];
	}
}
