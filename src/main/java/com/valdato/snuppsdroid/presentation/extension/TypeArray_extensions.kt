/*
 * Runs a styling block, then recycles the TypedArray.
 */
package com.valdato.snuppsdroid.presentation.extension

import android.content.res.TypedArray

fun TypedArray.applyStyle(block: TypedArray.() -> Unit) {
    block()
    recycle()
}
