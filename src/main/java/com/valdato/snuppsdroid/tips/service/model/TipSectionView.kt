/*
 * Styling for a tip section: one background plus four optional color definitions.
 */
package com.valdato.snuppsdroid.tips.service.model

data class TipSectionView(
    val background: ViewBackground,
    val textColor: ColorDef?,
    val progressColor: ColorDef?,
    val trackColor: ColorDef?,
    val shadowColor: ColorDef?
)
