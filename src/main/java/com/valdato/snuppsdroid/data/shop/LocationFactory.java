/*
 * Decides whether the user can list items by intersecting the supported countries, US and GB, with
 * the user's countries. The user's countries are the device locale's country, the profile country
 * and the profile's recent IP countries. The profile values live in static fields that are shared
 * by all callers. The getters here build fresh sets on each call. canUserList is true when the
 * intersection is non-empty, e.g. a device in DE with profile country GB gives {"GB"}.
 */
package com.valdato.snuppsdroid.data.shop;

import com.valdato.snuppsdroid.util.DeviceUtil;

import java.util.HashSet;
import java.util.Set;

public class LocationFactory {

    private static Set<String> profileRecentIPCountryCodes = new HashSet<>();
    private static String profileCountryCode;

    public static boolean canUserList() {
        return getAvailableLocations().size() > 0;
    }

    public static Set<String> getAvailableLocations() {
        Set<String> available = new HashSet<>();
        Set<String> loggedInUserLocation = getLoggedInUserLocations();
        for (String eligible : getEligibleLocations()) {
            if (loggedInUserLocation.contains(eligible)) {
                available.add(eligible);
            }
        }
        return available;
    }

    public static String getDeviceCountryCode() {
        return DeviceUtil.getLocaleCountryCode();
    }

    public static Set<String> getEligibleLocations() {
        Set<String> eligibleLocations = new HashSet<>();
        eligibleLocations.add("US");
        eligibleLocations.add("GB");
        return eligibleLocations;
    }

    public static Set<String> getLoggedInUserLocations() {
        Set<String> loggedInUserLocations = new HashSet<>();
        loggedInUserLocations.add(getDeviceCountryCode());
        // Adds null when no profile country has been set; a HashSet accepts null, and null never
        // matches an eligible code.
        loggedInUserLocations.add(getProfileCountryCode());
        // setProfileRecentIPCountryCodes must not have been given null, or this addAll throws
        // NullPointerException.
        loggedInUserLocations.addAll(getProfileRecentIPCountryCodes());
        return loggedInUserLocations;
    }

    public static String getProfileCountryCode() {
        return profileCountryCode;
    }

    public static void setProfileCountryCode(String profileCountryCode) {
        LocationFactory.profileCountryCode = profileCountryCode;
    }

    public static Set<String> getProfileRecentIPCountryCodes() {
        return profileRecentIPCountryCodes;
    }

    public static void setProfileRecentIPCountryCodes(Set<String> profileRecentIPCountryCodes) {
        // Keeps the caller's set itself, so later changes to that set show up in every check.
        LocationFactory.profileRecentIPCountryCodes = profileRecentIPCountryCodes;
    }
}
