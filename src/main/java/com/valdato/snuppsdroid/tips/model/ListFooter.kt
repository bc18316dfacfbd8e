/*
 * Holds a list footer's text, which defaults to an empty value.
 */
package com.valdato.snuppsdroid.tips.model

data class ListFooter(
    val text: CharSequence = ""
)
