/*
 * Receives the new rating as a float when it changes.
 */
package com.valdato.snuppsdroid.listener;

public abstract interface ItemRatingDelegate {
    public abstract void onRatingChanged(float rating);
}
