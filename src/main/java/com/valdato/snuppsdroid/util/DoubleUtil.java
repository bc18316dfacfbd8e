/*
 * Rounds doubles toward positive infinity at six decimal places, either to text through a
 * DecimalFormat pattern or to a double through BigDecimal.
 */
package com.valdato.snuppsdroid.util;

import androidx.annotation.Nullable;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class DoubleUtil {
    private static final String DEFAULT_ROUNDING_FORMAT = "#.######";

    public static String roundDouble(double value, @Nullable String roundingFormat) {
        DecimalFormat decimalFormat = new DecimalFormat(roundingFormat != null
                ? roundingFormat
                : DEFAULT_ROUNDING_FORMAT);

        // CEILING rounds up even tiny excess: with the default pattern 1.0000001 prints "1.000001"
        // and -1.0000001 prints "-1".
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        return decimalFormat.format(value);
    }

    public static double roundDouble(double value) {
        // BigDecimal.valueOf(double) uses the shortest decimal form of the value, so 0.1 stays
        // 0.1 when rounded at 6 places.
        BigDecimal bigDecimal = BigDecimal.valueOf(value);

        // e.g. 0.1234561 becomes 0.123457.
        bigDecimal = bigDecimal.setScale(6, RoundingMode.CEILING);

        return bigDecimal.doubleValue();
    }
}
