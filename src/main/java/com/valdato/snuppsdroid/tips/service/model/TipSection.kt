/*
 * Groups a section's tips with its titles, view styling and read flag.
 */
package com.valdato.snuppsdroid.tips.service.model

data class TipSection(
    val key: String,
    val title: String,
    val shortTitle: String,
    val view: TipSectionView,
    val tips: List<Tip>,
    var isRead: Boolean
)
