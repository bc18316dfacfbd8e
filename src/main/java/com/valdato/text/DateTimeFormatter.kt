/*
 * Turns timestamps into display text and parses text back into dates. Plain entries of DateFormats
 * become locale-best patterns through getFormat. The ago entries go to formatDaysAgo or
 * formatTimeAgo, which print today, yesterday, a weekday, a date, or minutes and hours ago. Those
 * paths first shift the timestamp by the gap between the device clock and serverTime, so it is
 * compared against the device's now. No state is kept; each call reads the clock afresh.
 */
package com.valdato.text

import android.content.Context
import androidx.annotation.StringRes
import com.valdato.common.R
import com.valdato.getDefaultLocale
import com.valdato.util.isSameDay
import com.valdato.util.toCalendar
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.concurrent.TimeUnit

interface DateTimeFormatter {

    /**
     * TIME follows the system time format, including its 12- or 24-hour setting. Other values are
     * treated as skeletons, which the platform reorders for the locale. A new formatter is built
     * on each call, so none is shared between calls.
     */
    fun getFormat(context: Context, format: DateFormats): DateFormat = when (format) {
        DateFormats.TIME -> android.text.format.DateFormat.getTimeFormat(context)
        else -> SimpleDateFormat(android.text.format.DateFormat.getBestDateTimePattern(context.getDefaultLocale(), format.value), context.getDefaultLocale())
    }

    /**
     * Uses the same pattern as getFormat; text that does not match it raises ParseException.
     */
    @Throws(ParseException::class)
    fun parse(context: Context, format: DateFormats, text: String): Date =
        getFormat(context, format).parse(text)

    fun format(context: Context, format: DateFormats, serverTime: Long?, tick: Long): String =
        format(context, format, serverTime, Date(tick))

    /**
     * A null serverTime falls back to the device's current time, which makes the clock offset
     * zero.
     */
    fun format(context: Context, format: DateFormats, serverTime: Long?, date: Date): String = when (format) {
        DateFormats.DAYS_AGO,
        DateFormats.DAYS_AGO_AT_TIME -> formatDaysAgo(context, format, serverTime
            ?: Date().time, date.time)
        DateFormats.TIME_AGO -> formatTimeAgo(context, serverTime
            ?: Date().time, date.time)
        else -> getFormat(context, format).format(date)
    }

    /**
     * Positive when the device clock is ahead of serverTime, for example device 10:05 against
     * server 10:00 gives +5 minutes.
     */
    private fun getOffsetTime(baseDateTime: Date, serverTime: Long): Long =
        baseDateTime.time - serverTime

    private fun formatDaysAgo(context: Context, format: DateFormats, serverTime: Long, timestamp: Long): String {
        val today = Date()
        val tickDelta = getOffsetTime(today, serverTime)
        // Shifts the timestamp onto the device clock: with a +5 minute offset, an event at server
        // time 9:50 becomes 9:55.
        val localTimestamp = timestamp + tickDelta
        // 8.64E7 ms per day
        val days = Math.round((today.time - localTimestamp).div(8.64E7))
        val isAtTime = format == DateFormats.DAYS_AGO_AT_TIME
        return when {
            days == 0L -> if (isAtTime)
                getTimeAt(context, R.string.date_today, serverTime, localTimestamp)
            else
                context.getString(R.string.date_today)

            days == 1L -> if (isAtTime)
                getTimeAt(context, R.string.date_yesterday, serverTime, localTimestamp)
            else
                context.getString(R.string.date_yesterday)

            days < 7L -> if (isAtTime)
                getDayOfWeekAt(context, serverTime, localTimestamp)
            else
                format(context, DateFormats.DAY_OF_WEEK_LONG, serverTime, localTimestamp)

            // Past a week, the year is shown only when it differs from the current one.
            isSameYear(context, today.time, localTimestamp) -> format(context, DateFormats.MONTH_DAY, serverTime, localTimestamp)
            else -> format(context, DateFormats.FULL_DATE, serverTime, localTimestamp)
        }
    }

    private fun formatTimeAgo(context: Context, serverTime: Long, timestamp: Long): String {
        val today = Date()
        val tickDelta = getOffsetTime(today, serverTime)
        val localTimestamp = timestamp + tickDelta
        if (!today.isSameDay(localTimestamp))
            // Passes the unshifted timestamp because formatDaysAgo applies the offset itself.
            return formatDaysAgo(context, DateFormats.DAYS_AGO, serverTime, timestamp)

        // Truncates, so 59 seconds gives 0 and prints just now; a future timestamp gives a
        // negative value and does the same.
        val minutes = TimeUnit.MINUTES.convert(today.time - localTimestamp, TimeUnit.MILLISECONDS).toInt()
        if (minutes <= 0)
            return context.getString(R.string.date_just_now_title)
        // Also truncates: 125 minutes gives 2 hours, and anything under 60 minutes stays in the
        // minutes branch.
        val hours = TimeUnit.HOURS.convert(minutes.toLong(), TimeUnit.MINUTES).toInt()
        return when {
            // The count is passed twice: once to pick the plural form and once as the format
            // argument.
            hours <= 0 -> context.resources.getQuantityString(R.plurals.date_minute_ago_title, minutes, minutes)
            hours < 8 -> context.resources.getQuantityString(R.plurals.date_hour_ago_title, hours, hours)
            else -> getTimeAt(context, R.string.date_today, serverTime, localTimestamp)
        }
    }

    private fun getTimeAt(context: Context, @StringRes prefix: Int, serverTime: Long, localTimestamp: Long) =
        getTimeAt(context, context.getString(prefix), serverTime, localTimestamp)

    /**
     * Joins the prefix and the date_at_time_title text, filled with the TIME format, with a single
     * space.
     */
    private fun getTimeAt(context: Context, prefix: String, serverTime: Long, localTimestamp: Long) =
        String.format(context.getDefaultLocale(),
                "%s %s",
                prefix,
                context.getString(R.string.date_at_time_title, format(context, DateFormats.TIME, serverTime, localTimestamp)))

    /**
     * The long weekday name becomes the prefix, so the output is the weekday followed by the
     * at-time text.
     */
    private fun getDayOfWeekAt(context: Context, serverTime: Long, localTimestamp: Long) =
        getTimeAt(context, format(context, DateFormats.DAY_OF_WEEK_LONG, serverTime, localTimestamp), serverTime, localTimestamp)

    @Suppress("SameParameterValue")
    private fun isSameYear(context: Context, start: Long, stop: Long): Boolean {
        val startTime = start.toCalendar(context.getDefaultLocale())
        val endTime = stop.toCalendar(context.getDefaultLocale())
        return startTime.get(Calendar.YEAR) == endTime.get(Calendar.YEAR)
    }

    /**
     * The companion takes every default method, so callers write DateTimeFormatter.format(...)
     * without an instance.
     */
    companion object : DateTimeFormatter
}
