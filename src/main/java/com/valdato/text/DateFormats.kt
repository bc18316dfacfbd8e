/*
 * Holds date pattern skeletons; TIME and the three ago entries carry marker strings that
 * DateTimeFormatter handles by name instead.
 */
package com.valdato.text

enum class DateFormats(val value: String) {
    ISO_DATE("yyyy-MM-dd"),
    MONTH_DAY("MMMM dd"),
    FULL_DATE("MMMM d, yyyy"),
    MONTH_DAY_YEAR("d MMMM yyyy"),
    DAYOFWEEK_DAY_YEAR_LONG("EEEE, MMMM d"),
    DAY_OF_WEEK_LONG("EEEE"),
    DAY_OF_WEEK("E"),
    AM_PM_TIME("h:mm a"),
    TIME("TIME"),
    DAYS_AGO("DAYS_AGO"),
    DAYS_AGO_AT_TIME("DAYS_AGO_AT_TIME"),
    TIME_AGO("TIME_AGO")
}
