package com.valdato.snuppsdroid.ui;

/**
 * Fixed ids for sliding tabs, grouped by hundreds per screen so ids from different screens do not
 * collide.
 */
public class SlidingTabIds {
    // IDs on the profile.
    public static int PROFILE_SHELVES = 300;
    public static int PROFILE_SNUPPDATES = 301;
    public static int PROFILE_WOWS = 302;

    // IDs on the Activity section of the main app.
    public static int ACTIVITY_FOLLOWING = 200;
    public static int ACTIVITY_YOU = 201;
    public static int ACTIVITY_MESSAGES = 202;

    // IDs on the Interests page of the main app.
    public static int INTEREST_TRENDING = 400;
    public static int INTEREST_LATEST = 401;
    public static int INTEREST_MORE = 402;

    //IDs on SnuppDate tab of the main app
    public static int SNUPPDATE_SEARCH_ITEMS =  500;
    public static int SNUPPDATE_SEARCH_USERS = 501;
}
