/*
 * Touch listener that dims a view while it is pressed and restores full opacity on release or
 * cancel. It fires the click only on release.
 */
package com.valdato.snuppsdroid.infrastructure.ui;

import android.view.MotionEvent;
import android.view.View;

/**
 * Generic pressed behavior for a view.
 */
public final class DefaultViewPressedTouchHandler implements View.OnTouchListener {

    /**
     * Should range on [0,1].
     */
    private final float pressedOpacity;

    public DefaultViewPressedTouchHandler() {
        // The default pressed opacity of 0.4 shows the view at 40% while pressed.
        this(0.4f);
    }

    public DefaultViewPressedTouchHandler(float pressedOpacity) {
        this.pressedOpacity = pressedOpacity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            view.setAlpha(pressedOpacity);
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            view.setAlpha(1f);
            view.performClick();
        } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
            view.setAlpha(1f);
        }
        // Returning true consumes every event, so the view's own touch handling never runs and
        // performClick above is its only click source.
        return true;
    }

}
