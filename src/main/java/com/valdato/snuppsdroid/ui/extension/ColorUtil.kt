/*
 * Extension functions that turn an Int resource ID into a color, a color state list or a string
 * for a given Context, through ContextCompat and Context.getString.
 */
@file:JvmName("ColorUtil")

package com.valdato.snuppsdroid.ui.extension

import android.content.Context
import android.content.res.ColorStateList

import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat

@ColorInt
fun @receiver:ColorRes Int.toColor(context: Context): Int {
    return ContextCompat.getColor(context, this);
}

fun @receiver:ColorRes Int.toColorStateList(context: Context): ColorStateList? {
    return ContextCompat.getColorStateList(context, this);
}

fun @receiver:StringRes Int.toString(context: Context): String {
    return context.getString(this);
}
