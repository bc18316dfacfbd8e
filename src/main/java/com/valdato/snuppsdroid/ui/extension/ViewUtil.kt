/*
 * Extension helpers for views: a theme-based touch feedback foreground, loops and lookups over a
 * ViewGroup's direct children, and enabling or disabling a view with dimmed opacity that can fade
 * through setOpacity.
 */
@file:JvmName("ViewUtil")

package com.valdato.snuppsdroid.ui.extension

import android.os.Build
import android.view.View
import android.view.ViewGroup

import androidx.annotation.IdRes

import com.valdato.snuppsdroid.R

fun View.applyClickEffect() {
    // View.foreground exists only from API 23, so older devices get no effect.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
        return
    }

    // The drawable must be read before recycle releases the TypedArray.
    val ta = context.obtainStyledAttributes(intArrayOf(R.attr.selectableItemBackground))
    this.foreground = ta.getDrawable(0)
    ta.recycle()
}

fun ViewGroup.forEachChild(action: (View) -> Unit) {
    var i = 0
    val c = childCount

    while (i < c) {
        action(getChildAt(i))
        i++
    }
}

/**
 * Only direct children are checked; nested descendants are not searched.
 */
fun ViewGroup.contains(@IdRes id: Int): Boolean {
    for (i in 0 until childCount) {
        if (getChildAt(i).id == id) {
            return true
        }
    }

    return false
}

private inline fun <reified T : View> ViewGroup.findChild(): T? {
    return findChild(T::class.java)
}

fun <T : View> ViewGroup.findChild(type: Class<T>): T? {
    for (i in 0 until childCount) {
        val child = getChildAt(i)

        if (type.isAssignableFrom(child.javaClass)) {
            return if (child is View) child as T else null
        }
    }

    return null
}

fun <T : View> T.setEnabled(enabled: Boolean, animated: Boolean) {
    // Views without a click listener stay unclickable and unfocusable even when enabled.
    val clickable = enabled && this.hasOnClickListeners()

    isEnabled = enabled
    isClickable = clickable
    isFocusable = clickable

    if (!animated) {
        alpha = if (enabled) 1.0f else .4f
    } else {
        setOpacity(if (enabled) 1.0f else .4f)
    }
}

fun <T : View> T.setOpacity(opacity: Float, duration: Long = 250) {
    val animator = animate()
    // Cancelling stops any running alpha animation, so the new fade starts from the current alpha.
    animator.cancel()
    animator.alpha(opacity).setDuration(duration).start()
}
