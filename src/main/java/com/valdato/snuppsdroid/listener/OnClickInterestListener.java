/*
 * Click callback for an Interest; the argument may be null.
 */
package com.valdato.snuppsdroid.listener;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.Interest;

public abstract interface OnClickInterestListener {
    public abstract void onClickInterest(@Nullable Interest interest);
}
