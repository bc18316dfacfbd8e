/*
 * Turns hex or rgb/rgba color strings into Android color ints.
 */
package com.valdato.snuppsdroid.tips.service.model

import android.graphics.Color
import kotlin.math.floor
import kotlin.math.max
import kotlin.math.min

fun String.toColor(): Int = when {
    this[0] == '#' -> Color.parseColor(this)
    else -> {
        // Strips lowercase letters, parentheses and whitespace, so "rgba(10, 20, 30, 0.5)" splits
        // into 10, 20, 30, 0.5.
        val rgba = "[a-z()\\s]".toRegex().replace(this, "")
            .split(',')
        when (rgba.size) {
            3 -> Color.rgb(
                rgba[0].toInt(),
                rgba[1].toInt(),
                rgba[2].toInt()
            )
            4 -> Color.argb(
                rgba[3].toAlphaInt(),
                rgba[0].toInt(),
                rgba[1].toInt(),
                rgba[2].toInt()
            )
            else -> Color.TRANSPARENT
        }
    }
}

/**
 * Scales a 0–1 alpha to 0–255, clamped: 0.5 gives 128, 1.0 gives 256 clamped to 255.
 */
fun Float.toAlphaInt(): Int = max(0, min(255, floor(this * 256.0).toInt()))

private fun String.toAlphaInt(): Int = toFloat().toAlphaInt()
