/*
 * Formats and parses money amounts. Static helpers build a DecimalFormat for a country and
 * currency code, strip formatted text back to a BigDecimal, and map country codes to currencies.
 * Instances, cached per code string by getInstance, render an amount as symbol and grouped
 * two-decimal number, optionally followed by the ISO code. getSymbol prefers the symbol from
 * ItemAttributeCurrencyUtil and falls back to the platform Currency symbol.
 */
package com.valdato.snuppsdroid.util;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.presentation.common.ItemAttributeCurrencyUtil;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.Currency;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class CurrencyUtil {
    private Currency currency;

    //
    // cached instances per currency code
    //
    private static Map<String, CurrencyUtil> instances = null;

    public CurrencyUtil(@NonNull String currencyCode) {
        // Only the last three characters are used, e.g. "xUSD" gives USD; a string shorter than
        // three characters throws StringIndexOutOfBoundsException, and an unknown code makes
        // Currency.getInstance throw IllegalArgumentException.
        this.currency = Currency.getInstance(currencyCode.substring(currencyCode.length() - 3));
    }

    public static String composeValue(String currencyCode, BigDecimal value) {
        return composeValue(currencyCode, value, true);
    }

    public static String composeValue(String currencyCode, BigDecimal value, boolean includeCurrency) {
        // getInstance returns null for a null code, so the call on the next line then throws
        // NullPointerException.
        CurrencyUtil currencyUtil = CurrencyUtil.getInstance(currencyCode);

        return includeCurrency ? currencyUtil.composeValue(value) : currencyUtil.composeValueNoCode(value);
    }

    @NonNull
    public static String getCurrencyCode(@NonNull String countryCode) {
        return getCurrencyInstance(countryCode).getCurrencyCode();
    }

    @NonNull
    public static DecimalFormat getCurrencyFormatter(@Nullable String currencyCode) {
        // The empty country makes getLocaleInstance pick Locale.US, so separators follow US layout
        // whatever the currency.
        return getCurrencyFormatter("", currencyCode);
    }

    @NonNull
    public static DecimalFormat getCurrencyFormatter(@Nullable String countryCode, @Nullable String currencyCode) {
        return getCurrencyFormatter(getLocaleInstance(countryCode), currencyCode);
    }

    @NonNull
    public static DecimalFormat getCurrencyFormatter(Locale locale, @Nullable String currencyCode) {
        DecimalFormat currencyFormatter = (DecimalFormat) NumberFormat.getCurrencyInstance(locale);

        if (!StringUtil.isNullOrWhitespace(currencyCode)) {
            Currency currency = Currency.getInstance(currencyCode);

            currencyFormatter.setCurrency(currency);
        }

        return currencyFormatter;
    }

    @NonNull
    public static Currency getCurrencyInstance(@NonNull String countryCode) {
        return Currency.getInstance(getLocaleInstance(countryCode));
    }

    public static String getCurrencySymbol(@Nullable String currencyCode) {
        return getCurrencyFormatter(currencyCode).getCurrency().getSymbol();
    }

    public static CurrencyUtil getInstance(String currencyCode) {
        if (currencyCode == null) {
            return null;
        }

        if (instances == null) {
            instances = new HashMap<>();
        }

        CurrencyUtil instance = instances.get(currencyCode);

        if (instance == null) {
            instance = new CurrencyUtil(currencyCode);

            instances.put(currencyCode, instance);
        }

        return instance;
    }

    @NonNull
    public static Locale getLocaleInstance(@Nullable String countryCode) {
        if (StringUtil.isNullOrWhitespace(countryCode)) {
            return Locale.US;
        }

        // The language comes from the device default and the country from the argument, e.g.
        // default "de" with "CH" gives de_CH, which decides separators and the default currency.
        return new Locale(Locale.getDefault().getLanguage(), countryCode);
    }

    @Nullable
    public static BigDecimal parse(@Nullable final String value, @Nullable final DecimalFormat format) {
        if (StringUtil.isNullOrWhitespace(value)) {
            return null;
        }

        if (format == null) {
            return new BigDecimal(value);
        }

        // Remove all characters that aren't a numeral from 0-9, decimal separator or minus sign
        char decimalSeparator = format.getDecimalFormatSymbols().getDecimalSeparator();
        char minusSign = format.getDecimalFormatSymbols().getMinusSign();
        // Grouping separators and symbols are dropped, then the locale's decimal separator and
        // minus sign become '.' and '-': with ',' as decimal separator, "1.234,50 €" becomes
        // "1234,50" and then "1234.50".
        String cleanNumericValue = value.replaceAll("[^0-9" + decimalSeparator + minusSign + "]", "")
                .replace(decimalSeparator, '.').replace(minusSign, '-');

        // Text without any digit, such as a bare symbol, ends up empty and yields null instead of
        // an exception.
        if (cleanNumericValue.isEmpty()) {
            return null;
        }

        return new BigDecimal(cleanNumericValue);
    }

    @Nullable
    public static BigDecimal parse(String value, @Nullable String currencyCode) {
        return parse(value, null, currencyCode);
    }

    @Nullable
    public static BigDecimal parse(String value, @Nullable String countryCode, @Nullable String currencyCode) {
        // A blank currency code means no formatter, so the text goes straight to new BigDecimal.
        return parse(value, StringUtil.isNullOrWhitespace(currencyCode) ? null : getCurrencyFormatter(countryCode, currencyCode));
    }

    //
    // getters
    //
    public Currency getCurrency() {
        return this.currency;
    }

    public String getSymbol() {
        // The symbol for this code from ItemAttributeCurrencyUtil wins; the platform symbol is
        // used only when that lookup returns null.
        String symbol = ItemAttributeCurrencyUtil.getCurrencySymbol(this.currency.getCurrencyCode());
        if (symbol != null) {
            return symbol;
        }

        return this.currency.getSymbol();
    }

    //
    // public instance methods
    //
    public String composeValue(BigDecimal value) {
        // The pattern uses the default locale's symbols and HALF_EVEN rounding, e.g. 1234.567 with
        // symbol "$" in an English locale gives "$1,234.57 USD".
        DecimalFormat formatter = new DecimalFormat("###,##0.00");

        return this.getSymbol() + formatter.format(value) + " " + this.currency.getCurrencyCode();
    }

    public String composeValueNoCode(BigDecimal value) {
        DecimalFormat formatter = new DecimalFormat("###,##0.00");

        return this.getSymbol() + formatter.format(value);
    }
}
