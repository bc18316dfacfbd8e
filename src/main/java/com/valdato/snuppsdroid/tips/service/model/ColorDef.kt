/*
 * Wraps a color string and parses it once, at construction, into a packed color int.
 */
package com.valdato.snuppsdroid.tips.service.model

data class ColorDef(private val color: String) {

    val value: Int

    init {
        value = color.toColor()
    }
}
