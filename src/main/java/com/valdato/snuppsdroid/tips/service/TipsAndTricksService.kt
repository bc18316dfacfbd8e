/*
 * Loads tip sections from the tips API and tracks which tips the user has read in shared
 * preferences. getSections fetches the file list, chooses one file with findRelated, downloads its
 * sections into a cache shared by all instances, then applies read flags from the stored list on
 * each call. Marking a tip read sets its flag and appends it to the stored list under a global
 * lock.
 */
package com.valdato.snuppsdroid.tips.service

import android.content.Context

import com.google.gson.reflect.TypeToken
import com.valdato.getDefaultLocale
import com.valdato.snuppsdroid.R
import com.valdato.snuppsdroid.infrastructure.preferences.AppSharedPreferences
import com.valdato.snuppsdroid.infrastructure.preferences.UserSharedPreferences
import com.valdato.snuppsdroid.infrastructure.service.policy.tryRequest
import com.valdato.snuppsdroid.model.User
import com.valdato.snuppsdroid.tips.service.model.DeviceType
import com.valdato.snuppsdroid.tips.service.model.Tip
import com.valdato.snuppsdroid.tips.service.model.TipFile
import com.valdato.snuppsdroid.tips.service.model.TipSection
import com.valdato.snuppsdroid.util.LogUtil

import java.util.Locale

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

private const val READ_TIPS_KEY = "READ_TIPS"

/**
 * Guards reading and writing of the stored read tip list across all instances.
 */
private val readTipsLock = Any()

class TipsAndTricksService internal constructor(private val options: TipsAndTricksParam) {
    private val client: TipsAndTricksApi by lazy {
        ClientFactory.create(TipsAndTricksApi::class.java, options.baseUrl)
    }

    // markAsRead ignores a null context and runs in GlobalScope, so callers return at once and any
    // failure, including network errors, is only logged.
    companion object Factory {
        @JvmStatic
        fun markAsRead(context: Context?, action: TipReadAction) {
            if (context == null) return
            GlobalScope.launch {
                try {
                    build(context).markAsRead(action)
                } catch (t: Throwable) {
                    LogUtil.error("Something went wrong while marking ${action.key} as read.", t)
                }
            }
        }

        @JvmStatic
        fun build(context: Context): TipsAndTricksService {
            val baseUrl = context.getString(R.string.tips_api_url)
            val prefs = UserSharedPreferences(context, User.getMe())
            val locale = context.getDefaultLocale()
            val version = 99
            return TipsAndTricksService(TipsAndTricksParam(baseUrl, prefs, locale, version))
        }

        /**
         * Lives in the companion, so every instance shares it and invalidateCache on any instance
         * clears it for all.
         */
        private var sectionsCache: List<TipSection>? = null
    }

    private val store get() = options.store

    fun invalidateCache() {
        sectionsCache = null
    }

    suspend fun getSections(): List<TipSection>? {
        try {
            // A null result is not a cache hit, so a missing file or null response is fetched
            // again on the next call.
            val sections = sectionsCache ?: run {
                val files = getTipFiles()
                val file = findRelated(files, options.locale, options.version, options.deviceType)
                val remoteSections = getSections(file)
                sectionsCache = remoteSections
                remoteSections
            }
            // Read flags are applied to the cached objects in place on every call, so later
            // changes to the stored list show up without refetching.
            return sections?.let {
                updateReadStatus(it)
            }
        } catch (e: Exception) {
            LogUtil.error("Unhandled exception occurred while fetching tips and tricks sections.", e)
            return null
        }
    }

    suspend fun getNotReadSections(): List<TipSection>? {
        return getSections()?.filter { !it.isRead }
    }

    fun markTipAsRead(tip: Tip) {
        tip.isRead = true
        putReadTip(store, tip)
    }

    suspend fun markAsRead(action: TipReadAction) {
        val tip = getAllTips()?.firstOrNull { it.key.equals(action.key) }
        if (tip != null) {
            markTipAsRead(tip)
        }
    }

    internal suspend fun getAllTips(): List<Tip>? {
        // When the cache is empty this goes through getSections() and may hit the network; a cache
        // hit skips the read status update.
        val sections = sectionsCache ?: getSections()
        return sections?.flatMap { it.tips }
    }

    internal suspend fun getSections(file: TipFile?): List<TipSection>? {
        return file?.let {
            client.getSections(it.fileName).await()
        }
    }

    private fun updateReadStatus(sections: List<TipSection>): List<TipSection> {
        val readTips = loadReadTips(store) ?: return sections
        sections.forEach {
            var count = 0
            it.tips.forEach { t ->
                if (readTips.any { rt -> rt.key == t.key && rt.version == t.version }) {
                    count++
                    t.isRead = true
                }
            }
            // Example: 2 of 3 tips matched gives false; a section with no tips counts as read
            // because 0 equals 0.
            it.isRead = count == it.tips.size
        }
        return sections
    }

    internal suspend fun getTipFiles() = tryRequest {
        client.getTipFiles().await()
    }

    // Newest files up to the given version, matching the locale (falling back to US),
    // preferring the device type and otherwise taking the first locale match.
    private fun findRelated(
        files: List<TipFile>,
        locale: Locale,
        version: Int,
        deviceType: DeviceType = DeviceType.PHONE
    ): TipFile? {
        val versions = files
            .filter { it.version <= version }
            .sortedByDescending { it.version }
        // Example: with version 99 and files at 98, 99 and 100, only 99 then 98 remain; a de_AT
        // request matches a de_DE file by language.
        val matches = versions.filter { findBestMatch(it.locale, locale) }
            .let { if (it.isEmpty()) versions.filter { file -> findBestMatch(file.locale, Locale.US) } else it }
        return matches.firstOrNull { findBestMatch(it.deviceType, deviceType) } ?: matches.firstOrNull()
    }

    private fun findBestMatch(a: Locale, b: Locale) = a == b || a.language == b.language

    // A PHONE file is acceptable for any requested device type, acting as the fallback.
    private fun findBestMatch(a: DeviceType, b: DeviceType) = a == b || a == DeviceType.PHONE

    private fun loadReadTips(prefs: AppSharedPreferences): List<Tip>? {
        val tips = prefs.getObject<List<Tip>>(READ_TIPS_KEY, object : TypeToken<List<Tip>>() {}.type)
        return try {
            // Returns null for an empty stored list too, since firstOrNull is then null; any
            // exception while checking the element type clears the stored list.
            tips?.takeIf {
                it.firstOrNull() is Tip
            }
        } catch (e: Exception) {
            store.remove(READ_TIPS_KEY)
            return null
        }
    }

    // The lock spans load, append and save, so two concurrent marks cannot overwrite each other's
    // additions; duplicates are skipped using Tip's equals.
    private fun putReadTip(prefs: AppSharedPreferences, tip: Tip) = synchronized(readTipsLock) {
        val tips = loadReadTips(prefs)?.toMutableList() ?: mutableListOf()
        if (!tips.contains(tip)) tips.add(tip)
        prefs.putObject(READ_TIPS_KEY, tips)
    }
}
