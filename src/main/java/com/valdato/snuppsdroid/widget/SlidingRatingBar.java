/*
 * Turns a SeekBar into a dotted star-rating slider that shows its current rating in a
 * FloatingRatingBar held in a PopupWindow. commonInit inflates that popup, creates the window and
 * registers the bar as its own change listener, so progress changes are turned into stars on the
 * floating bar. Each onDraw paints one dot per star and shows the popup again next to the bar.
 * When a drag stops, or finish is called from outside, the rating is read, the popup is dismissed
 * and the listener is called on a later Handler post. The shouldDismissBar flag lets the next
 * draw, which would show the popup again, close it.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.SeekBar;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

/**
 *
 * Custom ratingbar with dots.
 */
public class SlidingRatingBar extends SeekBar
    implements SeekBar.OnSeekBarChangeListener {

    /**
     * Holds the star count and the current rating; getNumStars and setRating delegate to it, so it
     * must be assigned by commonInit before any draw or progress change.
     */
    private FloatingRatingBar floatingBar;

    public interface OnRatingFinishedLisenter {
        /**
         * Callback, which will get called once sliding bar has ended rating.
         *
         * @param stars Amount of stars the bar was set to before being finished.
         */
        void onRatingFinished(float stars);
    }

    private PopupWindow popupWindow;

    private Drawable dotDrawable;

    private OnRatingFinishedLisenter listener;

    /**
     * Set by finish so the next onDraw dismisses the popup that drawFloatingBar has just shown
     * again; cleared when a new drag starts.
     */
    private boolean shouldDismissBar = false;

    public SlidingRatingBar(Context context) {
        // This constructor runs commonInit like the others, so floatingBar and popupWindow are set.
        super(context);
        commonInit(context);
    }

    public SlidingRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        commonInit(context);
    }

    public SlidingRatingBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        commonInit(context);
    }

    public SlidingRatingBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        commonInit(context);
    }

    public int getNumStars() {
        return floatingBar.getNumStars();
    }

    public void setOnRatingFinishedLisenter(final OnRatingFinishedLisenter listener) {
        this.listener = listener;
    }
    /**
     * Sets only the floating bar's rating; the SeekBar progress is left unchanged.
     */
    public void setRating(final int rating) {
        floatingBar.setRating(rating);
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Progress is divided by the progress per star, e.g. max 100 with 5 stars gives 20 per
        // star, so progress 50 shows 2.5 stars.
        floatingBar.setRating((float) progress / getProgressPerStar());
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        // A new drag clears any pending dismiss, so the popup stays up while the finger moves.
        shouldDismissBar = false;
        invalidate();
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        finish();
    }

    public void finish() {
        // The rating is read before anything is dismissed, and the posted callback uses this
        // captured value.
        final float rating = floatingBar.getRating();
        shouldDismissBar = true;
        invalidate();
        // The Handler binds to the calling thread's Looper, so the callback runs after this method
        // has returned and the popup is dismissed; the listener must be set by then.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                listener.onRatingFinished(rating);
            }
        });
        dismissFloatingBar();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        drawTrack(canvas);
        drawFloatingBar();
        if (shouldDismissBar) {
            dismissFloatingBar();
            shouldDismissBar = false;
        }
    }

    private void commonInit(Context context) {
        dotDrawable = context.getResources().getDrawable(R.drawable.icon_additem_rate_draggerdot);
        View floatingContainer = LayoutInflater.from(context).inflate(R.layout.sliding_ratingbar_floating,
            null, false);
        floatingBar = (FloatingRatingBar) floatingContainer.findViewById(R.id.floating_bar);
        // The popup has a fixed size of 184 by 40 dp, converted to pixels.
        popupWindow = new PopupWindow(floatingContainer,
            DisplayUtil.dpToPx(184),
            DisplayUtil.dpToPx(40));
        // The bar listens to itself, so the three SeekBar callbacks above drive the floating bar.
        setOnSeekBarChangeListener(this);
    }

    private void drawTrack(final Canvas canvas) {
        int top = DisplayUtil.dpToPx(16);
        int dimension = DisplayUtil.dpToPx(7);
        // Dots are 7 dp squares 16 dp from the top, each 33 dp (26 dp gap plus width) from the
        // last; with 5 stars the last dot starts at 132 dp.
        for (int i = 0; i < getNumStars(); i++) {
            int left = i * (DisplayUtil.dpToPx(26) + dimension);
            dotDrawable.setBounds(left, top, left + dimension, top + dimension);
            dotDrawable.draw(canvas);
        }
    }

    private void drawFloatingBar() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        int x = location[0];
        int y = location[1];
        measure(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ViewGroup.LayoutParams params = getLayoutParams();
        // A bar within 60 dp of the screen top gets its popup below it by the layout height;
        // otherwise the popup goes above by the same amount.
        if (y < DisplayUtil.dpToPx(60)) {
            y += params.height;
        } else {
            y -= params.height;
        }
        // The popup is shifted 20 dp left of the bar's screen x.
        x -= DisplayUtil.dpToPx(20);
        popupWindow.showAtLocation(this, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The popup is closed before the view leaves its window, so it is not left showing.
        dismissFloatingBar();
        super.onDetachedFromWindow();
    }

    private void dismissFloatingBar() {
        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    private float getProgressPerStar() {
        // With no stars it returns 1, which avoids a division by zero and makes the rating equal
        // the raw progress.
        if (getNumStars() > 0) {
            return getMax() * 1.0f / getNumStars();
        } else {
            return 1;
        }
    }
}
