/*
 * Time helpers working in epoch milliseconds: duration constants, day and week differences, start
 * of day, a zone-offset suffix, locale-aware formats, and a listing end header that shifts a
 * timestamp by the difference from the connection manager's server time before choosing its
 * wording. TimeLeft holds a countdown to an end time: calculate splits the remaining time into
 * hours, minutes and seconds, and next turns those stored values into the delay before the next
 * refresh, so calculate has to run again before each next call to see fresh values.
 */
package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.content.res.Resources;

import androidx.annotation.NonNull;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ModelObject;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

import org.apache.commons.lang3.time.DateUtils;

public class DateUtil {
    public static long SECOND = 1000;
    public static long MINUTE = SECOND * 60;
    public static long HOUR = MINUTE * 60;
    public static long HOURS8 = HOUR * 8;
    public static long DAY = HOUR * 24;
    public static long WEEK = DAY * 7;

    public static long getDaysPassed(long date) {
        // Computes (date - now) / DAY truncated toward zero, so a date 36 hours ahead gives 1 and
        // one 36 hours ago gives -1.
        return getDaysBetween(System.currentTimeMillis(), date);
    }

    public static long getDeltaToAddToServerTimeForLocalTime() {
        return getDeltaToAddToServerTimeForLocalTime(new java.util.Date().getTime());
    }

    public static long getDeltaToAddToServerTimeForLocalTime(long timestamp) {
        long serverTimeForTimestamp = ModelObject.restApiManager.getConnectionManager().serverTime(timestamp);

        // The given time minus what serverTime returns for it; adding this to a server timestamp
        // shifts it by that difference.
        return timestamp - serverTimeForTimestamp;
    }

    public static SimpleDateFormat getMonthDayFormat(@NonNull Resources res) {
        return new SimpleDateFormat("MMMM d", LocaleUtil.getDefaultLocale(res));
    }

    public static SimpleDateFormat getMonthDayYearFormat(@NonNull Resources res) {
        return new SimpleDateFormat("MMMM d, yyyy", LocaleUtil.getDefaultLocale(res));
    }

    /* The start of the day in the time zone of the calendar. */
    public static long getStartOfDay(long timestamp) {
        Calendar calendar = DateUtils.toCalendar(new Date(timestamp));
        // Clears the hour, minute, second and millisecond fields, e.g. 15:42:10.500 becomes
        // 00:00:00.000 of the same day.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);

        java.util.Date midnight = calendar.getTime();
        return midnight.getTime();
    }

    public static SimpleDateFormat getTime12HourFormat(@NonNull Resources res) {
        return new SimpleDateFormat("h:mm a", LocaleUtil.getDefaultLocale(res));
    }

    public static String getTimeZoneHHMM() {
        Calendar cal = Calendar.getInstance();

        long offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        long hours = offset / HOUR;
        // Division truncates toward zero and the remainder keeps the sign, e.g. UTC-03:30 is
        // -12,600,000 ms, giving hours -3 and minutes -30, printed as "-0330"; UTC+05:30 gives
        // "+0530".
        long minutes = offset % HOUR / MINUTE;

        String timeHHMM;

        String sign = hours < 0 ? "-" : "+";

        if(hours == 0 && minutes == 0) {
            // A zero offset is written as "Z" instead of "+0000".
            timeHHMM = "Z";
        } else {
            timeHHMM = String.format(Locale.US, "%s%02d%02d", sign, Math.abs(hours), Math.abs(minutes));
        }

        return timeHHMM;
    }

    public static String getTimestampListingMenuHeader(Context context, long timestamp, Long currentServerTime) {
        Resources res = context.getResources();

        if (currentServerTime == null) {
            currentServerTime = new java.util.Date().getTime();
        }

        long localTimestamp = timestamp + getDeltaToAddToServerTimeForLocalTime(currentServerTime);
        // Truncated day count: under 24 hours ahead gives 0 and "today", 30 hours gives 1 and a
        // month-day date, 3 days gives a weekday name, 7 or more days a month-day date again;
        // negative counts also land in the weekday branch.
        long daysUntil = (localTimestamp - currentServerTime) / DateUtil.DAY;

        String dateString;

        if (daysUntil == 0) {
            dateString = context.getString(R.string.date_today);
        } else if (daysUntil == 1) {
            SimpleDateFormat dateFormat = getMonthDayFormat(res);

            dateString = dateFormat.format(new java.util.Date(localTimestamp));
        } else if (daysUntil < 7) {
            dateString = dayOfWeek(context, DateUtils.toCalendar(new java.util.Date(localTimestamp)));
        } else {
            SimpleDateFormat dateFormat = getMonthDayFormat(res);

            dateString = dateFormat.format(new java.util.Date(localTimestamp));
        }

        SimpleDateFormat dateFormatTime = getTime12HourFormat(res);

        String timeString = dateFormatTime.format(new java.util.Date(localTimestamp));

        return String.format("%s %s %s",
                context.getString(R.string.listing_ends_title),
                dateString,
                context.getString(R.string.date_at_time_title, timeString));
    }

    public static String getTimestampMonthAndYearMessage(@NonNull Resources res, long timestamp) {
        SimpleDateFormat simpleDateFormat = getMonthDayYearFormat(res);

        return simpleDateFormat.format(new Date(timestamp));
    }

    public static int getYear(@NonNull Context context) {
        Locale defaultLocale = LocaleUtil.getDefaultLocale(context);
        Calendar calendar = Calendar.getInstance(defaultLocale);

        return calendar.get(Calendar.YEAR);
    }

    public static long weeksOld(long deleteOn) {
        long currentMS = new Date().getTime();

        // Whole weeks since deleteOn, truncated; a deleteOn in the future gives 0 or a negative
        // value.
        return (currentMS - deleteOn) / WEEK;
    }

    private static String dayOfWeek(Context context, Calendar calendar) {
        return dayOfWeek(context.getResources(), calendar);
    }

    @NonNull
    private static String dayOfWeek(@NonNull Resources res, @NonNull Calendar calendar) {
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, LocaleUtil.getDefaultLocale(res));
    }

    private static long getDaysBetween(long start, long end) {
        return (end - start) / DAY;
    }

    public static class TimeLeft {
        private long endTime;
        private long hours;
        private long minutes;
        private long seconds;
        /**
         * Nothing in the class resets this, so once set, later calculate calls keep reporting
         * expired and leave hours, minutes and seconds at their last values.
         */
        private boolean expired = false;

        //
        // constructors
        //
        public TimeLeft(long endTime) {
            this.endTime = endTime;

            this.calculate();
        }

        //
        // public instance methods
        //
        public void calculate() {
            long currentMS = new Date().getTime();

            if (currentMS > this.endTime) {
                this.expired = true;

                return;
            }

            long deltaMS = this.endTime - currentMS;

            this.seconds = (deltaMS / SECOND) % 60;
            this.minutes = (deltaMS / MINUTE) % 60;
            // hours is the full count, not wrapped at 24, e.g. 2 days 3 hours 4 minutes gives
            // hours 51 and minutes 4.
            this.hours = (deltaMS / HOUR);
        }

        public long next() {
            if (this.expired) {
                // -1 marks an ended countdown; every other result is at least one second.
                return -1;
            }

            if (this.hours > 24) {
                // Over 24 hours left, the delay reaches the 24-hour mark, e.g. 30 hours left gives
                // 6 hours.
                return (this.hours - 24) * HOUR;
            }

            if (this.hours > 0) {
                // From 1 to 24 hours, the delay is the minutes left in the current hour, at least
                // one second, e.g. 2 h 15 min gives 15 minutes.
                return Math.max(this.minutes * MINUTE, SECOND);
            }

            if (this.minutes > 0) {
                return Math.max(this.seconds * SECOND, SECOND);
            }

            return SECOND;
        }

        public boolean isExpired() {
            return this.expired;
        }
    }
}
