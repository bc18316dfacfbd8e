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

        // CEILING rounds toward positive infinity, e.g. 1.0000001 gives "1.000001" and -1.0000001
        // gives "-1".
        decimalFormat.setRoundingMode(RoundingMode.CEILING);

        return decimalFormat.format(value);
    }

    public static double roundDouble(double value) {
        // new BigDecimal(double) keeps the exact binary value, so 0.1 is slightly above 0.1 and
        // rounds up at 6 places to 0.100001.
        BigDecimal bigDecimal = new BigDecimal(value);

        bigDecimal = bigDecimal.setScale(6, RoundingMode.CEILING);

        return bigDecimal.doubleValue();
    }
}
