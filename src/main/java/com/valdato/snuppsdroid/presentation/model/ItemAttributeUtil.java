package com.valdato.snuppsdroid.presentation.model;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.model.ItemAttribute;
import com.valdato.snuppsdroid.text.DateTimeUtil;
import com.valdato.text.DateFormats;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Static helpers that read an ItemAttribute's value through its toString() form.
 */
public final class ItemAttributeUtil {

    /**
     * Get the currency string value from price attribute.
     */
    public static String getValueAsCurrency(@NonNull ItemAttribute priceAttribute) {
        String valueAsCurrency = priceAttribute.getValue().toString();
        // Drops the last four characters of the raw value
        return valueAsCurrency.length() > 4 ? valueAsCurrency.substring(0, valueAsCurrency.length() - 4) : valueAsCurrency;
    }

    /**
     * Get the date value of {@code attribute}.
     *
     * @param attribute the attribute.
     * @return the parsed date.
     */
    public static Date getValueAsDate(@NonNull ItemAttribute attribute) throws ParseException {
        String dateString = attribute.getValue().toString();
        // A new formatter per call because SimpleDateFormat is not thread-safe; a fixed locale
        // keeps parsing independent of the device language.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(DateFormats.ISO_DATE.getValue(), Locale.UK);
        // parse() reads from the start and may ignore trailing text; it throws ParseException if
        // no date can be read at the start.
        return simpleDateFormat.parse(dateString);
    }

    /**
     * Get the formatted string value from date attribute.
     */
    public static String getValueAsFormattedDate(@NonNull Context context, @NonNull ItemAttribute dateAttribute) {
        try {
            Date date = getValueAsDate(dateAttribute);
            return DateTimeUtil.format(context, DateFormats.MONTH_DAY_YEAR, date);
        } catch (ParseException e) {
            // An unparsable value shows as an empty string instead of failing.
            return "";
        }
    }
}
