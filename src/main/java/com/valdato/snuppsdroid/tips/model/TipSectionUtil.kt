/*
 * Derives a tip section's read progress as a read-tip count and a percentage.
 */
@file:JvmName("TipSectionUtil")

package com.valdato.snuppsdroid.tips.model

import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.service.model.TipSection

fun TipSection.getReadPercentage(): Float {
    // With 2 of 8 tips read this gives 25f. A section flagged as read gives 100f.
    return if (isRead) 100f else (getReadCount().toFloat() / tips.size * 100f)
}

fun TipSection.getReadCount(): Int {
    return tips.count { it.isRead }
}
