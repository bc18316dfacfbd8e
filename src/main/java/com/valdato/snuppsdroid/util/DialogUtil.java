/*
 * Keeps a dialog's content above the on-screen keyboard without letting the window resize. The
 * dialog window is set to adjust nothing, and a ViewObserver listens to global layout changes of
 * the activity's decor view, derives the keyboard height from the visible frame and animates the
 * dialog decor view's bottom padding to it. The listener is registered again when the dialog view
 * attaches and removed, with any running animation cancelled, when it detaches.
 */
package com.valdato.snuppsdroid.util;

import android.animation.ValueAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

public class DialogUtil {
    public static void setSoftInputAdjustPan(@NonNull Activity activity, @NonNull Dialog dialog) {
        Window window = dialog.getWindow();

        if (window == null) {
            return;
        }

        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING);

        View activityDecorView = activity.getWindow().getDecorView();
        View dialogDecorView = window.getDecorView();

        ViewObserver observer = new ViewObserver(activityDecorView, dialogDecorView);
        // Registered now and again on attach; onViewAttachedToWindow removes it first so the two
        // registrations do not stack.
        activityDecorView.getViewTreeObserver().addOnGlobalLayoutListener(observer);
        dialogDecorView.addOnAttachStateChangeListener(observer);
    }

    public static void setSoftInputAdjustPan(BottomSheetDialogFragment dialogFragment) {
        Dialog dialog = dialogFragment.getDialog();
        FragmentActivity activity = dialogFragment.getActivity();

        // Nothing is done while the fragment has no dialog or no activity.
        if (dialog == null || activity == null) {
            return;
        }

        setSoftInputAdjustPan(activity, dialog);
    }

    //
    // subclasses
    //
    static class ViewObserver implements ViewTreeObserver.OnGlobalLayoutListener, View.OnAttachStateChangeListener {
        private View activityDecorView;
        private ValueAnimator animator;
        private View dialogDecorView;

        ViewObserver(View activityDecorView, View dialogDecorView) {
            this.activityDecorView = activityDecorView;
            this.dialogDecorView = dialogDecorView;
        }

        @Override
        public void onViewAttachedToWindow(View v) {
            ViewTreeObserver observer = this.activityDecorView.getViewTreeObserver();
            observer.removeOnGlobalLayoutListener(this);
            observer.addOnGlobalLayoutListener(this);
        }

        @Override
        public void onViewDetachedFromWindow(View v) {
            this.activityDecorView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

            if (this.animator != null) {
                this.animator.cancel();
            }
        }

        @Override
        public void onGlobalLayout() {

            Rect rect = new Rect();
            this.activityDecorView.getWindowVisibleDisplayFrame(rect);//Retrieve the visible region of device's screen

            // Display height minus the visible frame's bottom, e.g. 2340 - 1500 gives 840 px of
            // padding; when the frame reaches the display bottom this is 0.
            int keypadHeight = DisplayUtil.getDisplayMetrics(this.dialogDecorView.getContext()).heightPixels - rect.bottom;//Get the height of the keypad

            setBottomPadding(this.dialogDecorView, keypadHeight);
        }

        private void setBottomPadding(View view, int padding) {
            int paddingBottom = view.getPaddingBottom();

            if (this.animator == null) {
                // One animator per observer, created on first use and reused afterward.
                this.animator = ValueAnimator.ofInt(paddingBottom, padding);
                // setPadding here also sets the left, top and right padding to 0.
                this.animator.addUpdateListener(valueAnimator -> view.setPadding(0, 0, 0, (Integer) valueAnimator.getAnimatedValue()));
                this.animator.setDuration(50);
            } else {
                // Cancelling first lets a new layout change restart from the current padding
                // instead of finishing toward the old target.
                this.animator.cancel();
                this.animator.setIntValues(paddingBottom, padding);
            }

            this.animator.start();
        }
    }
}
