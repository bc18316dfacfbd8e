package com.valdato.snuppsdroid.text;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.text.DateFormats;
import com.valdato.text.DateTimeFormatter;

import java.text.ParseException;
import java.util.Date;

/**
 * Utility class for dealing with date/time formatting and parsing.
 */
public final class DateTimeUtil {

    /**
     * Format a date/time given a date format title. Subject to user's locale and current time zone.
     * Don't store the formatted date/time in the DB!  If you do, it might not not be ready to
     * display when the locale or time zone changes! To display, get the date/time from the db then
     * pass it to this method (along with the format title).
     *
     * @param context      This method needs a context in order to reference the current locale and
     *                     time zone.
     * @param formatTitle  Title of the date format to use, from {@link DateFormats}.
     * @param dateTimeEpoch The date/time epoch, in milliseconds.
     *
     * @return String with the formatted date/time in the correct locale/time zone.
     */
    @NonNull
    public static String format(@NonNull Context context,
                                @NonNull DateFormats formatTitle,
                                long dateTimeEpoch) {
        // The epoch is read as milliseconds since 1970 UTC, as java.util.Date expects.
        return format(context, formatTitle, new Date(dateTimeEpoch));
    }

    /**
     * Format a date/time given a date format title. Subject to user's locale and current time zone.
     * Don't store the formatted date/time in the DB!  If you do, it might not not be ready to
     * display when the locale or time zone changes! To display, get the date/time from the db then
     * pass it to this method (along with the format title).
     *
     * @param context      This method needs a context in order to reference the current locale and
     *                     time zone.
     * @param formatTitle  Title of the date format to use, from {@link DateFormats}.
     * @param dateTime The date/time.
     *
     * @return String with the formatted date/time in the correct locale/time zone.
     */
    @NonNull
    public static String format(@NonNull Context context,
                                @NonNull DateFormats formatTitle,
                                @NonNull Date dateTime) {
        // The server-adjusted current time is passed along with the date, so any output relative
        // to now follows the server clock rather than the device clock.
        return DateTimeFormatter.Companion.format(context,
                                                  formatTitle,
                                                  getServerTime(),
                                                  dateTime);
    }

    /**
     * Current time as adjusted by the connection manager to the server's clock.
     */
    public static long getServerTime(){
        // The device's current time in milliseconds is handed to the connection manager, which
        // returns it adjusted to the server clock; this needs restApiManager to be set up before
        // any call.
        return ModelObject.restApiManager.getConnectionManager().serverTime(new Date().getTime());
    }

    /**
     * Convert a date/time string into a {@link Date} using the passed format title.
     *
     * @param context      This method needs a context in order to reference the current locale.
     * @param formatTitle  Title of the date format to use, from {@link DateFormats}.
     * @param formattedDate String with the date in the passed format.
     *
     * @return {@link Date} representation of the passed {@link String}.
     * @throws ParseException If parsing fails or if a date doesn't fit the pattern from the valid
     * date format.
     */
    public static Date parse(@NonNull Context context, @NonNull DateFormats formatTitle,
            @NonNull String formattedDate) throws ParseException {
        // Parsing uses the same format looked up for formatting, so a string made by format() with
        // the same title and locale should parse back.
        return DateTimeFormatter.Companion.getFormat(context, formatTitle).parse(formattedDate);
    }
}
