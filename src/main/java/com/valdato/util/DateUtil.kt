/*
 * Calendar-day comparison and conversion helpers for Date and epoch-millisecond Long values. Every
 * same-day check ends in the Calendar overload, which compares era, year and day of year.
 */
@file:JvmName("DateUtil")
@file:JvmMultifileClass

package com.valdato.util

import java.util.Calendar
import java.util.Date
import java.util.Locale

/**
 * Era is compared too, so the same year number and day in different eras do not match.
 */
fun Calendar.isSameDay(cal: Calendar): Boolean =
    get(Calendar.ERA) == cal.get(Calendar.ERA) &&
        get(Calendar.YEAR) == cal.get(Calendar.YEAR) &&
        get(Calendar.DAY_OF_YEAR) == cal.get(Calendar.DAY_OF_YEAR)

fun Date.isSameDay(date: Long): Boolean = isSameDay(Date(date))

fun Date.isSameDay(date: Date): Boolean {
    // Both calendars take the default time zone, so the day boundary follows the JVM's current
    // zone.
    val cal1 = Calendar.getInstance()
    cal1.time = this
    val cal2 = Calendar.getInstance()
    cal2.time = date
    return cal1.isSameDay(cal2)
}

fun Date.isToday(): Boolean = isSameDay(Date())

fun Long.isToday(): Boolean = Date(this).isToday()

fun Date.toCalendar(locale: Locale): Calendar {
    // Only the locale is chosen here; the time zone stays the default.
    val c = Calendar.getInstance(locale)
    c.time = this
    return c
}

fun Long.toCalendar(locale: Locale): Calendar = Date(this).toCalendar(locale)
