/*
 * Shows an error message as a long custom toast near the top of the screen. Every overload ends in
 * the string-and-offset version. Resource ids are resolved with context.getString, and the
 * two-argument forms supply a default offset of 8dp converted to pixels. That final version
 * inflates the error layout, writes the message into its text view and wraps the layout in a frame
 * with side insets.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.StringRes;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.DisplayUtil;

public final class ToastUtil {
    private static final int DEFAULT_TOP_OFFSET_DP = 8;
    public static void showError( @NonNull Context context, String errorMessage ) {
        ToastUtil.showError( context, errorMessage, DisplayUtil.dpToPx( context, DEFAULT_TOP_OFFSET_DP ) );
    }

    public static void showError( @NonNull Context context, @StringRes int errorMessageResourceId ) {
        ToastUtil.showError( context, errorMessageResourceId, DisplayUtil.dpToPx( context, DEFAULT_TOP_OFFSET_DP ) );
    }

    @SuppressWarnings("ConstantConditions")
    public static void showError( @NonNull Context context, @StringRes int errorMessageResourceId, int topOffset ) {
        ToastUtil.showError( context, context.getString( errorMessageResourceId ), topOffset );
    }

    public static void showError( @NonNull Context context, String errorMessage, int topOffset ) {
        //noinspection ConstantConditions
        View toastLayout = LayoutInflater.from( context ).inflate( R.layout.toast_error_layout, null );
        TextView text = toastLayout.findViewById( R.id.text );
        text.setText( errorMessage );
        Toast customToast = new Toast( context );
        // TOP with both START and END stretches the toast across the width, and topOffset is its y
        // offset in pixels.
        customToast.setGravity( Gravity.TOP | Gravity.START | Gravity.END, 0, topOffset );
        int horizontalInset = DisplayUtil.dpToPx( context, 16 );
        FrameLayout insetContainer = new FrameLayout( context );
        insetContainer.setPadding( horizontalInset, 0, horizontalInset, 0 );
        // The layout fills the frame's width, so the 16dp padding leaves a gap on each side.
        insetContainer.addView( toastLayout, new FrameLayout.LayoutParams( FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT ) );
        customToast.setDuration( Toast.LENGTH_LONG );
        customToast.setView( insetContainer );
        customToast.show();
    }
}
