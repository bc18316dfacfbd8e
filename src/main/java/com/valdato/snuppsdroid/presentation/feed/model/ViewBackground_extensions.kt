/*
 * Converts a ViewBackground into a rounded Drawable. Gradients become a PaintDrawable whose shader
 * is rebuilt for each size, and solids become a GradientDrawable. Images are unsupported: they are
 * logged, and plain white is returned.
 */
package com.valdato.snuppsdroid.presentation.feed.model

import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.PaintDrawable
import android.graphics.drawable.ShapeDrawable
import android.graphics.drawable.shapes.RectShape
import androidx.annotation.Px
import com.valdato.snuppsdroid.tips.service.model.ViewBackground
import com.valdato.snuppsdroid.util.LogUtil

fun ViewBackground.toDrawable(@Px cornerRadius: Float): Drawable =
    when (this) {
        is ViewBackground.Gradient -> toDrawable(cornerRadius)
        is ViewBackground.Solid -> toDrawable(cornerRadius)
        is ViewBackground.Image -> {
            LogUtil.error("Converting ViewBackground.Image to drawable is not supported.")
            ColorDrawable(Color.WHITE)
        }
    }

fun ViewBackground.Gradient.toDrawable(@Px cornerRadius: Float): PaintDrawable {
    return PaintDrawable().apply {
        shape = RectShape()
        setCornerRadius(cornerRadius)
        shaderFactory = object : ShapeDrawable.ShaderFactory() {
            override fun resize(width: Int, height: Int): Shader {
                // The gradient runs from the bottom-right corner to the top-left one. Colors and
                // stop positions are paired by index from the same info list, and MIRROR reflects
                // the gradient beyond its ends.
                return LinearGradient(
                    width.toFloat(), height.toFloat(), 0.0f, 0.0f,
                    info.map { it.color }.toIntArray(),
                    info.map { it.location }.toFloatArray(),
                    Shader.TileMode.MIRROR
                )
            }
        }
    }
}

fun ViewBackground.Solid.toDrawable(@Px cornerRadius: Float): GradientDrawable {
    return GradientDrawable().apply {
        // The label makes this read the Solid's color, not a member of the GradientDrawable
        // receiver.
        setColor(this@toDrawable.color)
        setCornerRadius(cornerRadius)
    }
}
