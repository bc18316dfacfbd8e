/*
 * Holds a TipsAndTricksService's settings: fetch base URL, read-tip storage, and the locale,
 * maximum version and device type used to choose a tip file.
 */
package com.valdato.snuppsdroid.tips.service

import com.valdato.snuppsdroid.infrastructure.preferences.AppSharedPreferences
import com.valdato.snuppsdroid.tips.service.model.DeviceType
import java.util.Locale

data class TipsAndTricksParam(
    val baseUrl: String,
    val store: AppSharedPreferences,
    val locale: Locale,
    val version: Int,
    val deviceType: DeviceType = DeviceType.PHONE
)
