/*
 * Eases toward 1 with a decaying wobble, computing 1 − e^(−t/amplitude)·cos(frequency·t).
 */
package com.valdato.snuppsdroid.ui.animation;

import android.view.animation.Interpolator;

public final class BounceInterpolator implements Interpolator {

    private final double amplitude;
    private final double frequency;

    public BounceInterpolator() {
        this(1.0, 10);
    }

    public BounceInterpolator(double amplitude, double frequency) {
        this.amplitude = amplitude;
        this.frequency = frequency;
    }

    /**
     * At t = 0 this returns 0. A larger amplitude slows the decay, and a larger frequency adds
     * more wobbles per unit of time.
     */
    public final float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time/ amplitude) *
                Math.cos(frequency * time) + 1);
    }
}
