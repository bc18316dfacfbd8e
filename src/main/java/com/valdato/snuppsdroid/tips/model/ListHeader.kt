/*
 * Holds a list header's title along with its string key.
 */
package com.valdato.snuppsdroid.tips.model

data class ListHeader(
    val key: String,
    val title: CharSequence
)
