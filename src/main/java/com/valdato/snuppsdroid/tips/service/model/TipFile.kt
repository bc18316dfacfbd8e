/*
 * Reads locale, version and device type out of a file name split on underscores as
 * language_version_device.
 */
package com.valdato.snuppsdroid.tips.service.model

import com.valdato.io.fileNameWithoutExtension
import java.util.Locale

data class TipFile(val fileName: String) {

    val locale: Locale
    val version: Int
    val deviceType: DeviceType

    init {
        val parts = fileName.fileNameWithoutExtension().split("_")
        // Fewer than three parts falls back to US, version 0, phone.
        if (parts.size < 3) {
            locale = Locale.US
            version = 0
            deviceType = DeviceType.PHONE
        } else {
            locale = Locale.forLanguageTag(parts[0])
            // A non-numeric version also becomes 0, so "de_x_Tablet" gives de, 0, tablet.
            version = parts[1].toIntOrNull() ?: 0
            // Matched case-insensitively; anything else means phone.
            deviceType = when (parts[2].toLowerCase()) {
                "tablet" -> DeviceType.TABLET
                else -> DeviceType.PHONE
            }
        }
    }
}
