/*
 * Callbacks for animating a view when a touch goes down, comes up or is cancelled.
 */
package com.valdato.snuppsdroid.ui;

import android.view.View;

import androidx.annotation.NonNull;

public interface TouchAnimation {
	void onTouchDownAnimation( @NonNull View view );
	void onTouchUpAnimation( @NonNull View view );
	void onTouchCancelAnimation( @NonNull View view );
}
