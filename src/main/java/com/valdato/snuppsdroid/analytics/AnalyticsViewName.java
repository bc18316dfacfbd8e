/*
 * Enumerates analytics screen names, each with a display string that both getValue and toString
 * return. getFrom maps a model object to one of a few of these names. null gives NONE, the checked
 * model types give their names, and anything else throws IllegalArgumentException, so callers must
 * pass a supported model or null. Most constants are never returned by getFrom.
 */
package com.valdato.snuppsdroid.analytics;

import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Profile;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.Thread;
import com.valdato.snuppsdroid.model.User;

/**
 * Provides possible names for the app screens
 */
public enum AnalyticsViewName {
    /**
     * getFrom returns NONE for null; its display string is empty.
     */
    NONE(""),
    /**
     * Each string here is what toString returns, so string concatenation with FEED yields "Feed",
     * while name() still gives "FEED".
     */
    FEED("Feed"),
    ITEM("Item"),
    ITEM_ADDED("Item Added"),
    AVATAR("Avatar"),
    SHELF("Shelf"),
    SNUPPDATES("Suppdates"),
    SNUPPDATE("Snuppdate"),
    ITEMS("Items"),
    VIEW("View"),
    EXPLORE("Explore"),
    INTEREST_REGISTRATION("Interest Registration"),
    INTEREST("Interest"),
    GROUP("Group"),
    ACTIVITY("Activity"),
    NOTIFICATIONS("Notifications"),
    NOTIFICATION("Notification"),
    MESSAGES("Messages"),
    CONVERSATION("Conversation"),
    MESSAGE("Message"),
    PROFILES("Profiles"),
    PROFILE("Profile"),
    SHELVES("Shelves"),
    WOWS("Wows"),
    UNSHELVED_ITEMS("Unshelved Items"),
    ALL_ITEMS("All Items"),
    FOLLOWERS("Followers"),
    FOLLOWING("Following"),
    WATCHING("Watching"),
    COMPACT_PROFILE("Compact Profile"),
    WATCHERS("Watchers"),
    COMMENT("Comment"),
    /**
     * Per-content-type variants of TRENDING; getFrom never returns any of them.
     */
    TRENDING("Trending"),
    TRENDING_SNUPPDATES("Trending Snuppdates"),
    TRENDING_ITEMS("Trending Items"),
    TRENDING_PROFILES("Trending Profiles"),
    TRENDING_SHELVES("Trending Shelves"),
    TRENDING_GROUPS("Trending Groups"),
    TRENDING_POSTS("Trending Posts"),
    RECENT_PROFILES("Recent Profiles"),
    /**
     * SEARCH names the search screen itself, and the constants after it name results split by
     * content type.
     */
    SEARCH("Search"),
    SEARCH_PROFILES_RESULT("Search Profiles Result"),
    SEARCH_SHELVES_RESULT("Search Shelves Result"),
    SEARCH_ITEMS_RESULT("Search Items Result"),
    SEARCH_SNUPPDATES_RESULT("Search Snuppdates Result"),
    SEARCH_GROUPS_RESULT("Search Groups Result"),
    SEARCH_POSTS_RESULT("Search Posts Result"),
    SEARCH_GROUP_MEMBERS_RESULT("Search Group Members Result"),
    /**
     * Per-content-type variants of RECOMMENDATIONS; getFrom never returns any of them.
     */
    RECOMMENDATIONS("Recommendations"),
    RECOMMENDED_ITEMS("Recommended Items"),
    RECOMMENDED_SHELVES("Recommended Shelves"),
    RECOMMENDED_SNUPPDATES("Recommended Snuppdates"),
    RECOMMENDED_PROFILES("Recommended Profiles"),
    RECOMMENDED_GROUPS("Recommended Groups"),
    FIND_AND_INVITE_FRIENDS("Find and Invite Friends"),
    INVITE("Invite"),
    FACEBOOK_FRIENDS("Facebook Friends"),
    TWITTER_FRIENDS("Twitter Friends"),
    CONTACTS("Contacts"),
    PEOPLE_YOU_MAY_KNOW("People You May Know"),
    FOR_SALE("For Sale"),
    MY_FOR_SALE("My For Sale"),
    SHARE_SHELF_ON_GROUP("Share Shelf On Group"),
    SHELF_SHARES("Shelf Shares"),
    ITEM_SHARES("Item Shares"),
    SNUPPDATE_SHARES("Snuppdate Shares"),
    GROUP_POST("Group Post"),
    GROUP_HEADER("Group Header"),
    GROUP_MEMBER("Group Member"),
    DISCUSSION("Discussion"),
    START_DISCUSSION("Start Discussion"),
    SHARE_ON_GROUP_SEARCH("Share On Group Search"),
    LIKES("Likes"),
    USERS_FOLLOWED("Users Followed"),
    NEW_FOLLOWERS("New Followers"),
    NEW_WATCHERS("New Watchers"),
    FOLLOW_REQUESTS("Follow Requests"),
    SNUPPDATE_PROFILES("Snuppdate Profiles"),
    SNUPPDATES_WOWED("Snuppdates Wowed"),
    SNUPPDATES_ADDED("Snuppdates Added"),
    SNUPPDATES_COMMENTED("Snuppdates Commented"),
    ITEM_SNUPPDATES("Item Snuppdates"),
    SHELVES_WATCHED("Shelves Watched"),
    ITEMS_WOWED("Items Wowed"),
    ITEMS_COMMENTED("Items Commented"),
    ITEMS_ADDED("Items Added"),
    SNUPPDATE_ITEMS("Snuppdate Items"),
    GROUP_MEMBERS("Group Members"),
    INTEREST_GROUPS("Interest Groups"),
    INTEREST_TRENDING("Interest Trending"),
    INTEREST_TRENDING_ITEMS("Interest Trending Items"),
    INTEREST_TRENDING_SHELVES("Interest Trending Shelves"),
    INTEREST_TRENDING_SNUPPDATES("Interest Trending Snuppdates"),
    INTEREST_TRENDING_PROFILES("Interest Trending Profiles"),
    INTEREST_TRENDING_GROUPS("Interest Trending Groups"),
    INTEREST_TRENDING_POSTS("Interest Trending Posts"),
    GROUPS("Groups"),
    MY_STUFF("My Stuff"),
    /**
     * Names for offer and sale screens; getFrom never returns any of them.
     */
    OFFERS("Offers"),
    EXPLORE_FOR_SALE("Explore For Sale"),
    OFFER_DETAILS("Offer Details"),
    SET_LOCATION("Set Location"),
    ACCEPTING_OFFER_ACTIONS("Accepting Offers Actions"),
    SET_MINIMUM_OFFER("Set Minimum Offer"),
    STOP_ACCEPTING_OFFERS("Stop Accepting Offers"),
    SELECT_BUYER("Select Buyer"),
    MAKE_OFFER("Make Offer"),
    OFFER_ACTIONS("Offer Actions"),
    CHANGE_OFFER("Change Offer"),
    CONVERSATION_BUYER("Conversation Buyer"),
    CONVERSATION_SELLER("Conversation Seller"),
    CONVERSATION_BUYER_DETAILS("Conversation Buyer Details"),
    CONVERSATION_SELLER_DETAILS("Conversation Seller Details"),
    /**
     * Group-scoped names, most pairing trending or recent with a content type.
     */
    SEARCH_GROUP_ITEMS_RESULT("Search Group Items Result"),
    GROUP_SEARCH("Group Search"),
    GROUP_TRENDING_ITEMS("Group Trending Items"),
    GROUP_RECENT_ITEMS("Group Recent Items"),
    GROUP_FOR_SALE_ITEMS("Group For Sale Items"),
    GROUP_TRENDING_PROFILES("Group Trending Profiles"),
    GROUP_RECENT_PROFILES("Group Recent Profiles"),
    GROUP_TRENDING_SHELVES("Group Trending Shelves"),
    GROUP_RECENT_SHELVES("Group Recent Shelves"),
    GROUP_TRENDING_SNUPPDATES("Group Trending Snuppdates"),
    GROUP_RECENT_SNUPPDATES("Group Recent Snuppdates"),
    GROUP_TRENDING_POSTS("Group Trending Posts"),
    GROUP_RECENT_POSTS("Group Recent Posts");

    /**
     * Never null, because every constant passes a string literal to the constructor.
     */
    private final String value;
    AnalyticsViewName(String value) {
        this.value = value;
    }

    /**
     * Gets the {@link AnalyticsViewName} from the provided object
     */
    public static AnalyticsViewName getFrom(Object object) {
        // Checks run in order and the first match wins, so an object matching several types gets
        // the earliest listed name. Profile and User both map to PROFILE. Thread here is the app's
        // model Thread imported above, not java.lang.Thread.
        if (object == null) {
            // null is accepted and yields NONE rather than throwing.
            return NONE;
        } else if (object instanceof Item) {
            return ITEM;
        } else if (object instanceof Group) {
            return GROUP;
        } else if (object instanceof GroupPost) {
            return GROUP_POST;
        } else if (object instanceof Snuppdate) {
            return SNUPPDATE;
        } else if (object instanceof Profile) {
            return PROFILE;
        } else if (object instanceof User) {
            return PROFILE;
        } else if (object instanceof Shelf) {
            return SHELF;
        } else if (object instanceof Thread) {
            return CONVERSATION;
        } else {
            // Types outside the checked list fail here instead of falling back to NONE; for
            // example, passing a String throws.
            throw new IllegalArgumentException("Unable to determine view name from the provided object.");
        }
    }

    /**
     * Same string as toString. valueOf expects the constant name, such as "ITEM_ADDED", not this
     * value, such as "Item Added".
     */
    public final String getValue() {
        return value;
    }

    @Override
    public final String toString() {
        // Overriding toString means this value, not the constant name, appears wherever the enum
        // is turned into text, so valueOf(ITEM_ADDED.toString()) throws.
        return value;
    }
}
