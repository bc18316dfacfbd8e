package com.valdato.snuppsdroid.tips.service

/**
 * Preference key under which read tip state is kept.
 */
private const val READ_TIPS_KEY = "READ_TIPS"
