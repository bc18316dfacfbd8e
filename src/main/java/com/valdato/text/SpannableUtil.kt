/*
 * Extension functions that copy a CharSequence into a new SpannableStringBuilder and style all of
 * its text. A null receiver returns null, as the Contract annotation states for static analysis.
 * JvmOverloads generates Java overloads for the default parameters.
 */
@file:JvmName("SpannableUtil")

package com.valdato.text

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.text.style.TextAppearanceSpan
import androidx.annotation.ColorInt
import androidx.annotation.StyleRes
import org.jetbrains.annotations.Contract
import kotlin.jvm.JvmOverloads

/**
 * One bold span covers 0 to length. The default exclusive flags keep text inserted at either edge
 * unbolded.
 */
@Contract("!null -> !null")
@JvmOverloads
fun CharSequence?.makeBold(flags: SpannedFlag = SpannedFlag.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder? {
    if (this != null) {
        val spannable = SpannableStringBuilder(this)
        spannable.setSpan(
                StyleSpan(Typeface.BOLD),
                0,
                this.length,
                flags.value
        )
        return spannable
    }
    return null
}

@Contract("!null -> !null")
@JvmOverloads
fun CharSequence?.withTextAppearance(context: Context,
                                     @StyleRes appearance: Int,
                                     @ColorInt color: Int = Color.WHITE,
                                     flags: SpannedFlag = SpannedFlag.SPAN_EXCLUSIVE_EXCLUSIVE): SpannableStringBuilder? {
    if (this != null) {
        val spannable = SpannableStringBuilder(this)
        spannable.setSpan(
                TextAppearanceSpan(context, appearance),
                0,
                this.length,
                flags.value
        )
        // White is the default. When color equals white, no foreground span is added and the
        // appearance's own color stays, so passing Color.WHITE cannot force white over it.
        if (color != Color.WHITE) {
            spannable.setSpan(
                    ForegroundColorSpan(color),
                    0,
                    this.length,
                    flags.value)
        }
        return spannable
    }
    return null
}
