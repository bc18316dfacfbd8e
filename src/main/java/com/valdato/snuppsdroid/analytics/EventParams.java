/*
 * String constants naming analytics events, some plain identifiers and some readable phrases, a
 * few of them templates with a %s placeholder.
 */
package com.valdato.snuppsdroid.analytics;

public class EventParams
{
    /**
     * The first group uses each constant's own identifier as its value, unlike the readable
     * phrases that follow.
     */
    public static final String EVENT_GROUP_ACTIONS_SCREEN = "EVENT_GROUP_ACTIONS_SCREEN";
    public static final String EVENT_SELECT_LEAVE_GROUP = "EVENT_SELECT_LEAVE_GROUP";
    public static final String EVENT_SELECT_NOTIFY_OF_NEW_POSTS = "EVENT_SELECT_NOTIFY_OF_NEW_POSTS";
    public static final String EVENT_SELECT_SHOW_POSTS_ON_FEED = "EVENT_SELECT_SHOW_POSTS_ON_FEED";
    public static final String EVENT_SELECT_SHARE_GROUP = "EVENT_SELECT_SHARE_GROUP";
    public static final String EVENT_CREATED_PROTECTED_GROUP = "EVENT_CREATED_PROTECTED_GROUP";
    public static final String EVENT_CREATED_PUBLIC_GROUP = "EVENT_CREATED_PUBLIC_GROUP";
    public static final String EVENT_CREATED_PRIVATE_GROUP = "EVENT_CREATED_PRIVATE_GROUP";
    /**
     * Renaming a constant does not change the string it holds, but editing the value does.
     */
    public static final String EVENT_EDIT_GROUP_DETAILS_SCREEN = "EVENT_EDIT_GROUP_DETAILS_SCREEN";

    /**
     * From here the values are readable phrases; the text, not the constant name, is what a caller
     * passes on.
     */
    public static final String EVENT_CREATED_SINGLE_ITEM = "Created Single Item";
    public static final String EVENT_CREATED_MULTIPLE_ITEMS = "Created Multiple Item";
    /**
     * Values containing %s are templates: String.format(EVENT_CREATE_SHELF, "X") gives "Created X
     * Shelf". Passing a template without filling it leaves the literal %s in the text.
     */
    public static final String EVENT_CREATE_SHELF = "Created %s Shelf";
    public static final String EVENT_CREATE_SNUPPDATE = "Created %s Snuppdate";
    public static final String EVENT_FACEBOOK_LOGIN = "Logged In with Facebook";
    public static final String EVENT_EMAIL_LOGIN = "Logged In with Email";
    /**
     * A template, filled the same way; EVENT_SHARE_CANCEL has no placeholder.
     */
    public static final String EVENT_SHARE = "Select Share %s";
    public static final String EVENT_SHARE_CANCEL = "Share Cancel";
    public static final String EVENT_SELECT_ITEM_ON_SHELF_CAROUSEL = "Select Item on Shelf Carousel";
    public static final String EVENT_COPIED_LINK = "Copied Link";
    /**
     * Each share destination gets its own fixed phrase, from here through EVENT_SHARE_TO_EXPORT.
     */
    public static final String EVENT_SHARE_TO_FACEBOOK_MESSENGER = "Share to Facebook Messenger";
    public static final String EVENT_SHARE_TO_TWITTER = "Share to Twitter";
    public static final String EVENT_SHARE_TO_PINTEREST = "Share to Pinterest";
    public static final String EVENT_SHARE_TO_WHATSAPP = "Share to Whatsapp";
    public static final String EVENT_SHARE_TO_MESSAGING = "Share to Messaging";
    public static final String EVENT_SHARE_TO_FACEBOOK = "Share to Facebook";
    public static final String EVENT_SHARE_TO_INSTAGRAM = "Share to Instagram";
    public static final String EVENT_SHARE_TO_MAIL = "Share to Mail";
    public static final String EVENT_SHARE_TO_MORE = "Share to More";
    public static final String EVENT_SHARE_TO_GROUP = "Share to Group";
    public static final String EVENT_SHARE_TO_EXPORT = "Share to Export";
    public static final String EVENT_LOG_OUT = "Log Out";
    /**
     * Template: String.format(EVENT_POST_TO_INTEREST, "X") gives "Posted X to Interest".
     */
    public static final String EVENT_POST_TO_INTEREST = "Posted %s to Interest";
    public static final String EVENT_EMAIL_SIGNUP = "Signed up with Email";
    public static final String EVENT_FACEBOOK_SIGNUP = "Signed up with Facebook";
    /**
     * Template with the placeholder at the end: filling it with "X" gives "Interest Registration
     * X".
     */
    public static final String EVENT_INTEREST_REGISTRATION = "Interest Registration %s";
    public static final String EVENT_JOINED_INTEREST = "Joined Interest";
    public static final String EVENT_LEFT_INTEREST = "Left Interest";
    public static final String EVENT_SAVE_IMAGE = "Saved Image";
    public static final String EVENT_REPORTED = "Reported";
    public static final String EVENT_SELECT_MOVE = "Select Move";
    public static final String EVENT_SELECT_ADD_TO = "Select Add To";
    public static final String EVENT_SELECT_DELETE = "Select Delete";
    public static final String EVENT_DELETE_ACCOUNT = "Request to Delete Account";
    public static final String EVENT_SEND_TO_USER = "Selected Send to User";
    /**
     * EVENT_BLOCK_USER and EVENT_BLOCKED_USER are separate strings, "Block User" and "Blocked
     * User", and EVENT_SELECT_BLOCK_USER further down is a third.
     */
    public static final String EVENT_BLOCK_USER = "Block User";
    public static final String EVENT_BLOCKED_USER = "Blocked User";
    public static final String EVENT_UNBLOCKED_USER = "Unblocked User";
    public static final String EVENT_FOLLOWED = "Followed User";
    public static final String EVENT_UNFOLLOWED = "Unfollowed User";
    /**
     * Templates: String.format(EVENT_WOWED, "X") gives "Wowed X", and EVENT_UNWOWED gives "Unwowed
     * X".
     */
    public static final String EVENT_WOWED = "Wowed %s";
    public static final String EVENT_UNWOWED = "Unwowed %s";
    /**
     * One fixed phrase per export format.
     */
    public static final String EVENT_EXPORT_PDF = "Exported to PDF";
    public static final String EVENT_EXPORT_CSV = "Exported to CSV";
    public static final String EVENT_EXPORT_ZIP = "Exported to ZIP";
    /**
     * The listing and offer phrases from here to EVENT_SELECT_ITEMS_FOR_SALE_CHANGE_LOCATION all
     * start with "Selected".
     */
    public static final String EVENT_SELECT_MANAGE_LISTING = "Selected Manage Listing";
    public static final String EVENT_SELECT_REPORT_THIS = "Selected Report This";
    public static final String EVENT_SELECT_EDIT_LISTING = "Selected Edit Listing";
    public static final String EVENT_SELECT_END_EBAY_LISTING = "Selected End eBay Listing";
    public static final String EVENT_SELECT_RELIST_ON_EBAY = "Selected Relist on eBay";
    public static final String EVENT_SELECT_VIEW_ON_EBAY = "Selected View on eBay";
    public static final String EVENT_SELECT_MESSAGE_ITEM_SELLER = "Selected Message Item Seller";
    public static final String EVENT_SELECT_MESSAGE_ITEM_OWNER = "Selected Message Item Owner";
    public static final String EVENT_SELECT_OFFER_INTERESTED = "Selected Offer Interested";
    public static final String EVENT_SELECT_OFFER_FROM_OFFERS_LIST = "Selected Offer from Offers List";
    /**
     * Several offer steps come in pairs, a select phrase and a matching "Selected Confirm ..."
     * phrase: stop accepting, make offer, minimum offer, withdraw and change offer.
     */
    public static final String EVENT_SELECT_STOP_ACCEPTING_OFFERS = "Selected Stop Accepting Offers";
    public static final String EVENT_SELECT_CONFIRM_STOP_ACCEPTING_OFFERS = "Selected Confirm Stop Accepting Offers";
    /**
     * Mark-as-sold variants differ only in the suffix after "Selected Mark as Sold", so each must
     * stay distinct text.
     */
    public static final String EVENT_SELECT_MARK_AS_SOLD_BUYER_ACCEPTED = "Selected Mark as Sold Buyer Accepted";
    public static final String EVENT_SELECT_MARK_AS_SOLD_BUYER_CURRENT = "Selected Mark as Sold Buyer Current";
    public static final String EVENT_SELECT_MARK_AS_SOLD_BUYER = "Selected Mark as Sold Buyer";
    public static final String EVENT_SELECT_MARK_AS_SOLD_SOMEONE_ELSE = "Selected Mark as Sold Someone Else";
    public static final String EVENT_SELECT_MARK_AS_SOLD = "Selected Mark as Sold";
    public static final String EVENT_SELECT_CHANGE_OFFER = "Selected Change Offer";
    public static final String EVENT_SELECT_CONFIRM_MAKE_OFFER = "Selected Confirm Make Offer";
    public static final String EVENT_SELECT_MAKE_OFFER = "Selected Make Offer";
    public static final String EVENT_SELECT_ACCEPTING_OFFERS = "Selected Accepting Offers";
    public static final String EVENT_SELECT_SET_MINIMUM_OFFER = "Selected Set Minimum Offer";
    public static final String EVENT_SELECT_CONFIRM_MINIMUM_OFFER = "Selected Confirm Minimum Offer";
    public static final String EVENT_SELECT_WITHDRAW_OFFER = "Selected Withdraw Offer";
    public static final String EVENT_SELECT_CONFIRM_WITHDRAW_OFFER = "Selected Confirm Withdraw Offer";
    public static final String EVENT_SELECT_REJECT_OFFER = "Selected Reject Offer";
    public static final String EVENT_SELECT_CONFIRM_CHANGE_OFFER = "Selected Confirm Change Offer";
    public static final String EVENT_SELECT_SET_LOCATION = "Selected Set Location";
    public static final String EVENT_SELECT_EXPLORE_FOR_SALE_SET_LOCATION = "Selected Explore For Sale Set Location";
    /**
     * The constant names end in ITEMS_FOR_SALE, while the values read "Selected Search Items For
     * Sale".
     */
    public static final String EVENT_SELECT_ITEMS_FOR_SALE = "Selected Search Items For Sale";
    public static final String EVENT_SELECT_ITEMS_FOR_SALE_CLEAR_FILTER = "Selected Search Items For Sale Clear Filter";
    public static final String EVENT_SELECT_ITEMS_FOR_SALE_CHANGE_LOCATION = "Selected Search Items For Sale Change Location";
    /**
     * One phrase per listing format: auction or fixed price.
     */
    public static final String EVENT_LISTED_AUCTION = "Listed Auction";
    public static final String EVENT_LISTED_FIXED_PRICE = "Listed Fixed Price";
    public static final String EVENT_SELECTED_USE_EXISTING = "Selected Use Existing";
    public static final String EVENT_SELECTED_MATCHING_PARODUCT = "Selected Matching Product";
    public static final String EVENT_SELECTED_RECENT_CATEGORY = "Selected Recent Category";
    public static final String EVENT_SELECTED_SEARCH_CATEGORY = "Selected Search Category";
    /**
     * One constant per package size, S, M, L, XL and Other, each ending with its size label.
     */
    public static final String EVENT_SELECTED_PACKAGE_SIZE_S = "Selected Package Size S";
    public static final String EVENT_SELECTED_PACKAGE_SIZE_M = "Selected Package Size M";
    public static final String EVENT_SELECTED_PACKAGE_SIZE_L = "Selected Package Size L";
    public static final String EVENT_SELECTED_PACKAGE_SIZE_XL = "Selected Package Size XL";
    public static final String EVENT_SELECTED_PACKAGE_SIZE_OTHER = "Selected Package Size Other";
    public static final String EVENT_SEARCH_SHELF_SCREEN = "Search Shelf Screen";
    /**
     * Template: filling %s with "X" gives "Selected Suggsted X Shelf".
     */
    public static final String EVENT_SELECTED_SUGGESTED_SHELF = "Selected Suggsted %s Shelf";
    /**
     * Template with the placeholder in the middle: "X" gives "Created Snuppdate X Tags".
     */
    public static final String EVENT_SNUPPDATE_WITH_TAGS = "Created Snuppdate %s Tags";
    public static final String EVENT_SELECT_SINGLE_ITEM = "Select Single Item";
    public static final String EVENT_SELECT_MULTIPLE_ITEMS = "Select Multiple Item";
    public static final String EVENT_SELECT_ITEM_ON_MULTIPLE_ITEMS_ADDED = "Select Item on Multiple Items Added";
    public static final String EVENT_RATE = "Rate";
    public static final String EVENT_SELECT_FOR_SALE_LIST_ITEM = "Selected For Sale List Item";
    /**
     * Templates where the placeholder comes before the network: "X" gives "AutoShared X to
     * Facebook" or "AutoShared X to Twitter".
     */
    public static final String EVENT_AUTO_SHARED_FACEBOOK = "AutoShared %s to Facebook";
    public static final String EVENT_AUTO_SHARED_TWITTER = "AutoShared %s to Twitter";
    public static final String EVENT_EBAY = "Share to Ebay";
    /**
     * Templates ending in the placeholder: "X" gives "Posted Shelf to Interest on X".
     */
    public static final String EVENT_POSTED_SNUPPDATE_TO_INTEREST_ON = "Posted Shelf to Interest on %s";
    public static final String EVENT_POSTED_SHELF_TO_INTEREST_ON = "Posted Shelf to Interest on %s";
    public static final String EVENT_SELECT_BLOCK_USER = "Selected Block User";
    public static final String EVENT_WATCHED = "Watched Shelf";
    public static final String EVENT_UNWATCHED = "Unwatched Shelf";
    /**
     * A show and hide pair, "Select Show Tags" and "Select Hide Tags".
     */
    public static final String EVENT_SHOW_TAG = "Select Show Tags";
    public static final String EVENT_HIDE_TAG = "Select Hide Tags";
    /**
     * An OK and Not Now pair sharing the prefix "Nagger Share Shelf on Group".
     */
    public static final String EVENT_NAGGER_SHARE_SHELF_OK = "Nagger Share Shelf on Group OK";
    public static final String EVENT_NAGGER_SHARE_SHELF_NOT_NOW = "Nagger Share Shelf on Group Not Now";
    /**
     * Every sort option except Manual has a plain and a Reverse value, all sharing the prefix
     * "Select Sort Shelf".
     */
    public static final String EVENT_SELECT_SORT_SHELF_MANUAL = "Select Sort Shelf Manual";
    public static final String EVENT_SELECT_SORT_SHELF_DATE_ADDED = "Select Sort Shelf Date Added";
    public static final String EVENT_SELECT_SORT_SHELF_DATE_ADDED_REVERSE = "Select Sort Shelf Date Added Reverse";
    public static final String EVENT_SELECT_SORT_SHELF_TITLE = "Select Sort Shelf Title";
    public static final String EVENT_SELECT_SORT_SHELF_TITLE_REVERSE = "Select Sort Shelf Title Reverse";
    public static final String EVENT_SELECT_SORT_SHELF_VALUE = "Select Sort Shelf Value";
    public static final String EVENT_SELECT_SORT_SHELF_VALUE_REVERSE = "Select Sort Shelf Value Reverse";
    /**
     * "Liked Comment" and "Unliked Comment" form a pair.
     */
    public static final String EVENT_LIKED = "Liked Comment";
    public static final String EVENT_UNLIKED = "Unliked Comment";
    /**
     * Differs from EVENT_RATE and EVENT_RATE_ON_ITEM, which hold "Rate" and "Rate on Item".
     */
    public static final String EVENT_RATE_PLAY_STORE = "Rate: Opened Play Store";
    /**
     * One phrase per privacy choice, Public or Private.
     */
    public static final String EVENT_PRIVACY_PUBLIC = "Select Privacy Public";
    public static final String EVENT_PRIVACY_PRIVATE = "Select Privacy Private";
    /**
     * Template: "X" gives "Select X Tag".
     */
    public static final String EVENT_SELECT_TAG = "Select %s Tag";
    /**
     * The value reads "Select from Recent Searches", more specific than the constant name.
     */
    public static final String EVENT_SEARCH = "Select from Recent Searches";
    public static final String EVENT_RATE_ON_ITEM = "Rate on Item";
    /**
     * All values here start with "TAH"; most are fixed phrases about an item.
     */
    public static final String EVENT_TAH_NEW_SHELF = "TAH Item New Shelf";
    public static final String EVENT_TAH_NEW_EBAY_LISTING = "TAH Item New Ebay Listing";
    /**
     * Templates: "X" gives "TAH X Drop" and "TAH X Drag".
     */
    public static final String EVENT_TAH_DROP = "TAH %s Drop";
    public static final String EVENT_TAH_DRAG = "TAH %s Drag";
    public static final String EVENT_TAH_REMOVE = "TAH Item Remove";
    public static final String EVENT_TAH_MOVE = "TAH Item Move";
    public static final String EVENT_TAH_COPY = "TAH Item Copy";

}
