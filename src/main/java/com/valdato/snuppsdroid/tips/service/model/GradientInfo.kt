/*
 * Pairs a packed color int with a float location value.
 */
package com.valdato.snuppsdroid.tips.service.model

data class GradientInfo(
    val color: Int,
    val location: Float
)
