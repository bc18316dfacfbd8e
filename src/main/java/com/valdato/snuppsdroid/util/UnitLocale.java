/*
 * Picks imperial or metric handling from a country and converts weights and sizes with it. Only
 * US, LR and MM get the shared Imperial instance; any other country, including a null code, gets
 * Metric. With Imperial, the to-metric methods read pounds and inches and the reverse methods
 * return pounds and inches. With Metric, the to-metric methods scale by 1000 and 10, and the
 * reverse methods return their input unchanged.
 */
package com.valdato.snuppsdroid.util;

import java.util.Locale;

/**
 * Class to convert between local units and metric units.
 */
public class UnitLocale {
    /**
     * Shared instances returned by getFrom and getDefault.
     */
    public static UnitLocale Imperial = new UnitLocale(true);
    public static UnitLocale Metric = new UnitLocale(false);
    /**
     * True selects the pound and inch factors in every conversion.
     */
    private boolean imperialToMetric = false;

    public UnitLocale(boolean imperialToMetric) {
        this.imperialToMetric = imperialToMetric;
    }

    public static UnitLocale getDefault() {
        return UnitLocale.getFrom(Locale.getDefault());
    }

    public static UnitLocale getFrom(String countryCode) {
        // The country-code match ignores case, and a null code falls through to Metric.
        if ("US".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        } else if ("LR".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        } else if ("MM".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        }
        return UnitLocale.Metric;
    }

    public static UnitLocale getFrom(Locale locale) {
        String countryCode = locale.getCountry();
        if ("US".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        } else if ("LR".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        } else if ("MM".equalsIgnoreCase(countryCode)) {
            return UnitLocale.Imperial;
        }
        return UnitLocale.Metric;
    }

    public Double convertWeightToGrams(Double weight) {
        if (imperialToMetric) {
            if (weight == null) {
                return null;
            } else {
                // The value is truncated to whole grams: 2.0 lbs gives 907.18, stored as 907.0.
                // With Metric, 2.0 gives 2000.0.
                return (double) ((int) (weight * 453.59));
            }
        }
        return weight == null ? null : weight * 1000;
    }

    public Integer convertSizeToMMs(Integer size) {
        if (imperialToMetric) {
            if (size == null) {
                return null;
            } else {
                // Truncated toward zero: 3 inches gives 76.2, so 76.
                return (int) (size * 25.4f);
            }
        }
        return size == null ? null : size * 10;
    }

    public Double convertGramsToLbs(Double grams) {
        if (imperialToMetric) {
            if (grams == null) {
                return null;
            } else {
                // Unlike convertWeightToGrams, the result is not truncated.
                return grams / 453.59;
            }
        }
        return grams;
    }

    public Integer convertMMsToInches(Integer mms) {
        if (imperialToMetric) {
            if (mms == null) {
                return null;
            } else {
                // Truncated toward zero: 100 mm gives 3.937, so 3.
                return (int) (mms / 25.4f);
            }
        }
        return mms;
    }
}
