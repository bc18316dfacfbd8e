/*
 * Returns the name of an ISO country code in the default locale; for example, "DE" gives "Germany"
 * under English.
 */
package com.valdato.snuppsdroid.util;

import java.util.Locale;

public class CountryUtil {
    public static String getCountryName(String twoLetterIsoCountryCode) {
        return new Locale("", twoLetterIsoCountryCode).getDisplayCountry();
    }
}
