/*
 * Gathers the UI's shared constants in one holder: string keys under which values are put and
 * looked up, integer request codes, a few fixed numeric limits and indexes, and enums that pick
 * which screen, list or data source a caller wants. It has no methods and no mutable state. Every
 * field is static final and every enum is plain, so nothing here depends on call order or
 * initialisation beyond class loading. Two pieces of code agree on a keyed value only when they
 * use the same key string. The string, not the Java name, is what has to match on both sides.
 */
package com.valdato.snuppsdroid.ui;

import com.valdato.snuppsdroid.R;

public class Params {

    /**
     * Except where noted below, each key's string is the constant's own name. A key string seen at
     * runtime therefore leads straight back to its constant, and the values stay distinct as long
     * as the names do. The two exceptions in this block are PARAM_GROUP_SHAREABLE_TYPE and
     * PARAM_SUCCESS_NAVIGATE_PATH.
     */
    public static final String PARAM_DATA_TYPE = "PARAM_DATA_TYPE";
    public static final String PARAM_ITEM_ID_LIST = "PARAM_ITEM_ID_LIST";
    public static final String PARAM_ITEM_LIST_TYPE = "PARAM_ITEM_LIST_TYPE";
    public static final String PARAM_SNUPPDATE_LIST_TYPE = "PARAM_SNUPPDATE_LIST_TYPE";
    public static final String PARAM_GROUP_POST_LIST_TYPE = "PARAM_GROUP_POST_LIST_TYPE";
    public static final String PARAM_USER_LIST_TYPE = "PARAM_USER_LIST_TYPE";
    public static final String PARAM_GROUP_LIST_TYPE = "PARAM_GROUP_LIST_TYPE";
    public static final String PARAM_ITEM_ID = "PARAM_ITEM_ID";
    public static final String PARAM_USER_ID = "PARAM_USER_ID";
    public static final String PARAM_USER_ID_FACEBOOK = "PARAM_USER_ID_FACEBOOK";
    public static final String PARAM_USERNAME = "PARAM_USERNAME";
    public static final String PARAM_LOCAL_ITEM_ID = "PARAM_LOCAL_ITEM_ID";
    public static final String PARAM_LISTING_ID = "PARAM_LISTING_ID";
    public static final String PARAM_SHELF_ID = "PARAM_SHELF_ID";
    public static final String PARAM_POST_ID = "PARAM_POST_ID";
    public static final String PARAM_COMMENT_ID = "PARAM_COMMENT_ID";
    public static final String PARAM_GROUP_TOKEN = "PARAM_GROUP_TOKEN";
    /**
     * These keys drop the PARAM_ prefix but keep the same rule: the value is the name, so adding
     * one only needs a name not already taken in this class.
     */
    public static final String HOME_DATA = "HOME_DATA";
    public static final String SHOP_DATA = "SHOP_DATA";
    public static final String SHELF_TEMP_EDIT_DATA = "SHELF_TEMP_EDIT_DATA";
    public static final String SNUPPDATE_SEARCH_DATA = "SNUPPDATE_SEARCH_DATA";
    public static final String SNUPPDATE_SEARCH_LAST_TAB = "SNUPPDATE_SEARCH_LAST_TAB";
    public static final String PARAM_OPEN_GALLERY = "PARAM_OPEN_GALLERY";
    public static final String PARAM_EVENT_URI = "PARAM_EVENT_URI";
    public static final String PARAM_NOTIFICATION_ID = "PARAM_NOTIFICATION_ID";
    public static final String PARAM_NOTIFICATION_RECORD_INDEX = "PARAM_NOTIFICATION_RECORD_INDEX";
    public static final String PARAM_NOTIFICATION_RECORD_ID = "PARAM_NOTIFICATION_RECORD_ID";
    public static final String PARAM_NOTIFICATION_TYPE = "PARAM_NOTIFICATION_TYPE";
    public static final String PARAM_REPLY_MESSAGE = "PARAM_REPLY_MESSAGE";
    public static final String PARAM_ENTER_COMMENT = "PARAM_ENTER_COMMENT";
    public static final String PARAM_WEB_URL = "PARAM_WEB_URL";
    public static final String PARAM_WEB_TITLE = "PARAM_WEB_TITLE";
    public static final String PARAM_WEB_RETURN_ACTION = "PARAM_WEB_RETURN_ACTION";
    public static final String PARAM_SIGN_ID = "PARAM_SIGN_ID";
    public static final String PARAM_DIALOG_TYPE = "PARAM_DIALOG_TYPE";
    public static final String PARAM_DIALOG_TITLE = "PARAM_DIALOG_TITLE";
    public static final String PARAM_DIALOG_ACTION = "PARAM_DIALOG_ACTION";
    public static final String PARAM_FULLNAME = "PARAM_FULLNAME";
    public static final String PARAM_EMAIL = "PARAM_EMAIL";
    public static final String PARAM_NO_TITLE_BAR = "PARAM_NO_TITLE_BAR";
    public static final String PARAM_PREVIEW_TYPE = "PARAM_PREVIEW_TYPE";
    public static final String PARAM_PREVIEW_INDEX = "PARAM_PREVIEW_INDEX";
    public static final String PARAM_EDIT_MODE = "PARAM_EDIT_MODE";
    public static final String PARAM_SINGLE_CAPTURE_TYPE = "PARAM_SINGLE_CAPTURE_TYPE";
    public static final String PARAM_ITEM_VIEW_INDEX = "PARAM_ITEM_VIEW_INDEX";
    public static final String PARAM_ITEM_VIEW_IS_PUBLIC = "PARAM_ITEM_VIEW_IS_PUBLIC";
    public static final String PARAM_PUBLIC_ONLY = "PARAM_PUBLIC_ONLY";
    public static final String PARAM_SHELF_TITLE = "PARAM_SHELF_TITLE";
    public static final String PARAM_WITH_EMAIL = "PARAM_WITH_EMAIL";
    public static final String PARAM_INSIDE_GROUP = "PARAM_INSIDE_GROUP";
    public static final String PARAM_VIEW_ID = "PARAM_VIEW_ID";
    public static final String PARAM_HOME_TAB = "PARAM_HOME_TAB";
    public static final String PARAM_SNUPPDATE_ID = "PARAM_SNUPPDATE_ID";
    public static final String PARAM_SNUPPDATE_CAPTION = "PARAM_SNUPPDATE_CAPTION";
    public static final String PARAM_GROUP_ID = "PARAM_GROUP_ID";
    /**
     * Holds the same string as PARAM_SOCIAL_TOPIC_TYPE, so the two names address one slot. A value
     * put under either is read back under the other, and putting both into one container leaves
     * only the value put last.
     */
    public static final String PARAM_GROUP_SHAREABLE_TYPE = "PARAM_SOCIAL_TOPIC_TYPE";
    public static final String PARAM_GROUP_CREATE_STATE = "PARAM_GROUP_CREATE_STATE";
    public static final String PARAM_GROUP_MEMBER_LIST_TYPE = "PARAM_GROUP_MEMBER_LIST_TYPE";
    public static final String PARAM_JOB_TYPE = "PARAM_JOB_TYPE";
    public static final String PARAM_HISTORY_MODEL_ID = "PARAM_HISTORY_MODEL_ID";
    public static final String PARAM_HISTORY_OWNER_ID = "PARAM_HISTORY_OWNER_ID";
    public static final String PARAM_BUCKET_ID = "PARAM_BUCKET_ID";
    public static final String PARAM_MESSAGE = "PARAM_MESSAGE";
    public static final String PARAM_CREATE_SHELF = "PARAM_CREATE_SHELF";
    public static final String PARAM_SHELF_ID_LIST = "PARAM_SHELF_ID_LIST";
    public static final String PARAM_SEARCH_FILTER = "PARAM_SEARCH_FILTER";
    public static final String PARAM_SHELF_LIST_TYPE = "PARAM_SHELF_LIST_TYPE";
    public static final String PARAM_LOCATION = "PARAM_LOCATION";
    public static final String PARAM_NEWS_EVENT_URI = "PARAM_NEWS_EVENT_URI";
    public static final String PARAM_IMAGE_ROTATION = "PARAM_IMAGE_ROTATION";
    public static final String PARAM_OFFERER_ID = "PARAM_OFFERER_ID";
    public static final String PARAM_WATCHING_USER_ID = "PARAM_WATCHING_USER_ID";
    public static final String PARAM_IMAGE_ID = "PARAM_IMAGE_ID";
    public static final String PARAM_UNSHELVED = "PARAM_UNSHELVED";
    public static final String PARAM_ACTIVITY_TYPE = "PARAM_ACTIVITY_TYPE";
    public static final String PARAM_ACTIVITY_TAB = "PARAM_ACTIVITY_TAB";
    public static final String PARAM_ACTIVITY_EVENT_URI = "PARAM_ACTIVITY_EVENT_URI";
    public static final String PARAM_ACTIVITY_SCREEN_NAME = "PARAM_ACTIVITY_SCREEN_NAME";
    public static final String PARAM_ACTION_LISTING_REVIEW = "PARAM_ACTION_LISTING_REVIEW";
    public static final String PARAM_ACTION_NOTIFICATION = "PARAM_ACTION_NOTIFICATION";
    public static final String PARAM_ACTION_NOW = "PARAM_ACTION_NOW";
    public static final String PARAM_MAX_PHOTO_COUNT = "PARAM_MAX_PHOTO_COUNT";
    public static final String PARAM_MAX_GALLERY_SELECTION_COUNT = "PARAM_MAX_GALLERY_SELECTION_COUNT";
    public static final String PARAM_EDIT_INTEREST = "PARAM_EDIT_INTEREST";
    public static final String PARAM_INTEREST_ID = "PARAM_INTEREST_ID";
    public static final String PARAM_EMBEDDED = "PARAM_EMBEDDED";
    public static final String PARAM_SOCIAL_NAME = "PARAM_SOCIAL_NAME";
    public static final String PARAM_SOCIAL_TOPIC_ID = "PARAM_SOCIAL_TOPIC_ID";
    public static final String PARAM_SOCIAL_TOPIC_TYPE = "PARAM_SOCIAL_TOPIC_TYPE";
    public static final String PARAM_SOCIAL_OWNER_ID = "PARAM_SOCIAL_OWNER_ID";
    public static final String PARAM_CAPTURE_SESSION_ID = "PARAM_CAPTURE_SESSION_ID";
    public static final String PARAM_POSITION = "PARAM_POSITION";
    public static final String PARAM_PUSH_TYPE = "PARAM_PUSH_TYPE";
    /**
     * The string is PARAM_NAVIGATE, not the constant's name, so code that matches on the literal
     * text must use that shorter form.
     */
    public static final String PARAM_SUCCESS_NAVIGATE_PATH = "PARAM_NAVIGATE";
    public static final String PARAM_SEEN_GROUP_WALKTHROUGH = "PARAM_SEEN_GROUP_WALKTHROUGH";
    public static final String PARAM_SEARCH_QUERY = "PARAM_SEARCH_QUERY";

    /**
     * The EBAY_ keys follow the name-equals-value rule. Each account detail gets its own key, so
     * reading one never returns another.
     */
    public static final String EBAY_USERNAME = "EBAY_USERNAME";
    public static final String EBAY_PAYPAL_EMAIL = "EBAY_PAYPAL_EMAIL";
    public static final String EBAY_COUNTRY_CODE = "EBAY_COUNTRY_CODE";
    public static final String EBAY_LOCATION = "EBAY_LOCATION";
    public static final String EBAY_RECENT_CATEGORIES = "EBAY_RECENT_CATEGORIES";
    public static final String EBAY_ACCESS_TOKEN = "EBAY_ACCESS_TOKEN";

    /**
     * NAGGER_LATEST_BUILD and NAGGER_LATEST_BUILD_TIMESTAMP are separate keys. Storing one does
     * not update the other, so code that relies on them agreeing has to write both.
     */
    public static final String NAGGER_DATA = "NAGGER_DATA";
    public static final String NAGGER_DISMISSED_STATES = "NAGGER_DISMISSED_STATES";
    public static final String NAGGER_SURVEY_URL = "NAGGER_SURVEY_URL";
    public static final String NAGGER_SURVEY_CREATED = "NAGGER_SURVEY_CREATED";
    public static final String NAGGER_LATEST_BUILD = "NAGGER_LATEST_BUILD";
    public static final String NAGGER_LATEST_BUILD_TIMESTAMP = "NAGGER_LATEST_BUILD_TIMESTAMP";

    /**
     * INVITE_FRIENDS_NAGGER_DISMISSED here and INVITE_FRIENDS_NAGGER_TIMESTAMP a few lines down
     * are independent keys despite the shared prefix.
     */
    public static final String INVITE_FRIENDS_NAGGER_DISMISSED = "INVITE_FRIENDS_NAGGER_DISMISSED";
    public static final String TIPS_TRICKS_TIMESTAMP = "TIPS_TRICKS_TIMESTAMP";
    public static final String SHELF_NAGGER_DATA = "SHELF_NAGGER_DATA";

    public static final String INVITE_FRIENDS_NAGGER_TIMESTAMP = "INVITE_FRIENDS_NAGGER_TIMESTAMP";
    public static final String HOME_LAST_PRIMARY_TAB = "HOME_LAST_PRIMARY_TAB";
    /**
     * Unlike the rest of the file, these values are short camelCase words rather than the constant
     * names. Generic text such as records or nextId clashes with any other key of the same text
     * put into the same container, so these five must not share a container with such a key.
     */
    public static final String PUSH_NOTIFICATIONS_DATA = "pushes";
    public static final String PUSH_NOTIFICATIONS_NEXT_GROUP_ID = "nextGroupId";
    public static final String PUSH_NOTIFICATIONS_NEXT_ID = "nextId";
    public static final String PUSH_NOTIFICATIONS_CLEARED_TIMESTAMP = "clearedNotificationsTimestamp";
    public static final String PUSH_NOTIFICATIONS_RECORDS = "records";

    /**
     * Set to "_id", the same text as Android's BaseColumns._ID, while the other GALLERY_FIELD_
     * keys keep their constant names. Code that needs the standard row-id column name depends on
     * this exact value.
     */
    public static final String GALLERY_FIELD_ID = "_id";
    public static final String GALLERY_FIELD_MIME_TYPE = "GALLERY_FIELD_MIME_TYPE";
    public static final String GALLERY_FIELD_PHOTO_DATA = "GALLERY_FIELD_PHOTO_DATA";
    public static final String GALLERY_FIELD_THUMB_DATA = "GALLERY_FIELD_THUMB_DATA";
    public static final String GALLERY_FIELD_ORIENTATION = "GALLERY_FIELD_ORIENTATION";

    public static final String GALLERY_FIELD_BUCKET_DISPLAY_NAME = "GALLERY_FIELD_BUCKET_DISPLAY_NAME";
    public static final String GALLERY_FIELD_BUCKET_ID = "GALLERY_FIELD_BUCKET_ID";

    /**
     * The value is KEY_GALLERY_SELECTIONS, without the INTENT_ prefix that the Java name carries.
     */
    public static final String INTENT_KEY_GALLERY_SELECTIONS = "KEY_GALLERY_SELECTIONS";
    /**
     * Integer codes in the 4000 range, listed out of numeric order: 4040 sits before 4035, 4032
     * follows 4039, and 4044 is declared further down. The 25 values, counting
     * REQUEST_LOCATION_SETTINGS_CHECK, are all distinct, with numbers such as 4005, 4009 to 4016
     * and 4025 to 4031 not taken here. A new code has to be checked against every one of them,
     * because two equal codes cannot be told apart. Values this small also stay within the lower
     * 16 bits that Android's FragmentActivity allows for request codes.
     */
    public static final int REQUEST_UNKNOWN = 4000;
    public static final int REQUEST_ADD_SINGLE_ITEM = 4001;
    public static final int REQUEST_ADD_SNUPPDATE = 4002;
    public static final int REQUEST_CAMERA_COMPLETE = 4003;
    public static final int REQUEST_ADD_VIEWS_CAMERA_COMPLETE = 4004;
    public static final int REQUEST_MOVE_SHELF = 4006;
    public static final int REQUEST_CREATE_SHELF = 4007;
    public static final int REQUEST_ADD_SHELF = 4008;
    public static final int REQUEST_FEEDBACK = 4017;
    public static final int REQUEST_REPORT = 4018;
    public static final int REQUEST_AVATAR_CAMERA = 4023;
    public static final int REQUEST_AVATAR_LIBRARY = 4024;
    /**
     * Out of sequence: 4040 is declared before 4035 to 4039, so scanning only neighbouring lines
     * for the highest code in use gives the wrong answer.
     */
    public static final int REQUEST_ABDICTION = 4040;
    public static final int REQUEST_EBAY_LISTING = 4035;
    public static final int REQUEST_EBAY_MESSAGE_CONFIRM = 4036;
    public static final int REQUEST_EBAY_LISTING_SUBMITTED = 4037;
    public static final int REQUEST_EBAY_LISTING_MATCHING_ITEM = 4038;
    public static final int REQUEST_GROUP_CREATED = 4039;
    /**
     * 4032 to 4034 follow 4039 in the listing, filling the range just below REQUEST_EBAY_LISTING.
     */
    public static final int REQUEST_EDIT_ITEM_VIEW = 4032;
    public static final int REQUEST_GALLERY_COMPLETE = 4033;
    public static final int REQUEST_IMAGE_CROPPED = 4034;
    public static final int REQUEST_SELECT_CATEGORY = 4041;
    public static final int REQUEST_GROUP_SETTINGS = 4042;
    public static final int REQUEST_IMAGE_PREVIEW = 4043;

    /**
     * Aliases the generated view id R.id.container. Its numeric value comes from the resource
     * build, not from this file, and it is read once when Params is loaded.
     */
    public static final int CONTAINER_ID = R.id.container;

    /**
     * Plain numbers with nothing in this class enforcing them. Each caller that checks a length or
     * caps a list applies the limit itself.
     */
    public static final int BIO_CHARACTERS_LIMIT = 160;

    public static final int ITEM_CAROUSEL_LIMIT = 20;

    /**
     * Fixed positions 1 and 2. Index 0 is not named here, so these two assume a slot exists before
     * them.
     */
    public static final int NOTIFICATIONS_INDEX = 1;
    public static final int MESSAGES_INDEX = 2;

    /**
     * Continues the request-code series at 4044, one past REQUEST_IMAGE_PREVIEW, though it is
     * declared apart from that block. The next code has to be checked against this value too.
     */
    public static final int REQUEST_LOCATION_SETTINGS_CHECK = 4044;

    /**
     * Three preview kinds with no fields or methods. A constant means something only through the
     * code that compares or switches on it.
     */
    public enum PreviewType {
        PREVIEW_TYPE_ITEM,
        PREVIEW_TYPE_SNUPPDATE,
        PREVIEW_TYPE_PROFILE
    }

    /**
     * Screen selector with ACTIVITY_UNKNOWN first, so ACTIVITY_UNKNOWN has ordinal 0 and
     * ACTIVITY_TYPE_PROFILE has ordinal 1. Appending keeps earlier ordinals. Inserting a constant
     * before ACTIVITY_TYPE_PROFILE would move it to 2 and shift every later constant by one. That
     * matters to any code that stores or compares ordinal() values rather than names.
     */
    public enum ActivityType {
        ACTIVITY_UNKNOWN,
        ACTIVITY_TYPE_PROFILE,
        ACTIVITY_TYPE_GROUP,
        ACTIVITY_TYPE_GROUP_MEMBER_LIST_SEARCH,
        ACTIVITY_TYPE_GROUP_MEMBER_LIST_DETAILS,
        ACTIVITY_TYPE_GROUP_ABDICATION,
        ACTIVITY_TYPE_GROUP_SETTINGS,
        ACTIVITY_TYPE_GROUP_INVITE_PEOPLE,
        ACTIVITY_TYPE_GROUP_SETTINGS_SELECT_CATEGORY,
        ACTIVITY_TYPE_GROUP_POST,
        ACTIVITY_TYPE_ITEM_LIST,
        ACTIVITY_TYPE_SHELF_LIST,
        ACTIVITY_TYPE_SNUPPDATE_LIST,
        ACTIVITY_TYPE_USER_LIST,
        ACTIVITY_TYPE_USER_FOLLOWING_CONTAINER,
        ACTIVITY_TYPE_GROUP_USER_LIST,
        ACTIVITY_TYPE_GROUP_POST_LIST,
        ACTIVITY_TYPE_SHELF,
        ACTIVITY_TYPE_SHELF_SALE,
        ACTIVITY_TYPE_EDIT_SHELF,
        ACTIVITY_TYPE_SHELF_CONTAINER,
        ACTIVITY_TYPE_SNUPPDATE,
        ACTIVITY_TYPE_EDIT_SNUPPDATE,
        ACTIVITY_TYPE_SNUPPDATE_CONTAINER,
        ACTIVITY_TYPE_ADD_ITEMS,
        ACTIVITY_TYPE_EDIT_ITEM,
        ACTIVITY_TYPE_EDIT_ITEM_VIEW_FLAGS,
        ACTIVITY_TYPE_EDIT_ITEMS,
        ACTIVITY_TYPE_ITEM_CONTAINER,
        ACTIVITY_TYPE_THREAD,
        ACTIVITY_TYPE_ADD_MESSAGE,
        ACTIVITY_TYPE_SEARCH,
        ACTIVITY_TYPE_SEARCH_ME,
        ACTIVITY_TYPE_SEARCH_SHELF,
        ACTIVITY_TYPE_SETTINGS,
        ACTIVITY_TYPE_SETTINGS_PROFILE,
        ACTIVITY_TYPE_SETTINGS_PROFILE_PRIVATE_DETAIL,
        ACTIVITY_TYPE_SETTINGS_ACCOUNT,
        ACTIVITY_TYPE_SETTINGS_ACCOUNT_EBAY_CONNECT,
        ACTIVITY_TYPE_SETTINGS_PRIVACY,
        ACTIVITY_TYPE_SETTINGS_PUSH_NOTIFICATIONS,
        ACTIVITY_TYPE_SETTINGS_FEEDBACK,
        ACTIVITY_TYPE_WEB_URL,
        ACTIVITY_TYPE_WALKTHROUGH,
        ACTIVITY_TYPE_LOGIN,
        ACTIVITY_TYPE_LOGIN_FORGOT_PASSWORD,
        ACTIVITY_TYPE_SIGNUP,
        ACTIVITY_TYPE_SIGNUP_ADDITIONAL,
        ACTIVITY_TYPE_POST_SIGNUP_AVATAR,
        ACTIVITY_TYPE_SELECT_INTERESTS,
        ACTIVITY_TYPE_REPORT_ITEM,
        ACTIVITY_TYPE_REPORT_SNUPPDATE,
        ACTIVITY_TYPE_REPORT_SHELF,
        ACTIVITY_TYPE_REPORT_USER,
        ACTIVITY_TYPE_REPORT_THREAD,
        ACTIVITY_TYPE_REPORT_GROUP_POST,
        ACTIVITY_TYPE_REPORT_GROUP,
        ACTIVITY_TYPE_FOLLOW_REQUESTS,
        ACTIVITY_TYPE_EBAY_LOGIN,
        ACTIVITY_TYPE_EBAY_LISTING_FORM,
        ACTIVITY_TYPE_EBAY_LISTING_REVIEW_TERMS,
        ACTIVITY_TYPE_EBAY_LISTING_SUBMITTED,
        ACTIVITY_TYPE_EBAY_MESSAGE,
        ACTIVITY_TYPE_EBAY_LISTING_MATCHING_ITEM,
        ACTIVITY_TYPE_INVITE,
        ACTIVITY_TYPE_LANDING_TOP_USERS,
        ACTIVITY_SHARE_MY_PROFILE,
        ACTIVITY_TYPE_GROUP_LIST,
        ACTIVITY_TYPE_GROUP_CREATED,
        ACTIVITY_TYPE_GROUP_COVER_CROPPER,
        ACTIVITY_TYPE_WOWS_LIST,
        ACTIVITY_TYPE_OFFER_DETAIL,
        ACTIVITY_TYPE_OFFERS_LIST
    }

    /**
     * Each list enum repeats the same families (search, recommend, explore, recent and trending
     * group search) under its own prefix. These are distinct types, so a UserListType cannot be
     * passed where an ItemListType is expected, and any mapping between them has to be written out
     * case by case.
     */
    public enum UserListType {
        USER_LIST_TYPE_FOLLOWERS,
        USER_LIST_TYPE_LIKERS,
        USER_LIST_TYPE_SHELF_WATCHING,
        USER_LIST_TYPE_USER_FOLLOWING,
        USER_LIST_TYPE_WOWS,
        USER_LIST_TYPE_SEARCH,
        USER_LIST_TYPE_NOTIFICATION,
        USER_LIST_TYPE_ACTIVITY_EVENT,
        USER_LIST_TYPE_RECOMMEND,
        USER_LIST_TYPE_RECOMMEND_EXPLORE,
        USER_LIST_TYPE_TRENDING_EXPLORE,
        USER_LIST_TYPE_BLOCKED,
        USER_LIST_TYPE_RECENT_GROUP_SEARCH,
        USER_LIST_TYPE_TRENDING_GROUP_SEARCH,
        USER_LIST_TYPE_ASSOCIATION
    }

    /**
     * Sits beside ItemListType with overlapping but unequal members. Names for the sale group
     * search differ by one letter (SALE_GROUP_SEARCH here, SALES_GROUP_SEARCH there), so matching
     * the two enums by name suffix fails for that pair. SINGLE, SHELF, SNUPPDATE and the NEWS_
     * variants have no list counterpart.
     */
    public enum ItemDataType {
        ITEM_DATA_TYPE_ITEMS,
        ITEM_DATA_TYPE_SEARCH,
        ITEM_DATA_TYPE_SEARCH_MY_ITEMS,
        ITEM_DATA_TYPE_SEARCH_MY_SHELF,
        ITEM_DATA_TYPE_SNUPPDATE,
        ITEM_DATA_TYPE_SHELF,
        ITEM_DATA_TYPE_UNSHELVED,
        ITEM_DATA_TYPE_SINGLE,
        ITEM_DATA_TYPE_NEWS,
        ITEM_DATA_TYPE_NEWS_GROUP_POST,
        ITEM_DATA_TYPE_NEWS_RECOMMEND,
        ITEM_DATA_TYPE_RECOMMEND_EXPLORE,
        ITEM_DATA_TYPE_TRENDING_EXPLORE,
        ITEM_DATA_TYPE_ACTIVITY,
        ITEM_DATA_TYPE_SALE,
        ITEM_DATA_TYPE_SALE_RECOMMEND,
        ITEM_DATA_TYPE_TRENDING_GROUP_SEARCH,
        ITEM_DATA_TYPE_RECENT_GROUP_SEARCH,
        ITEM_DATA_TYPE_SALE_GROUP_SEARCH
    }

    /**
     * ALL_ITEMS and plain RECOMMEND have no same-named constant in ItemDataType, which uses ITEMS
     * and only the explore and news forms of recommend.
     */
    public enum ItemListType {
        ITEM_LIST_TYPE_NEWS,
        ITEM_LIST_TYPE_ALL_ITEMS,
        ITEM_LIST_TYPE_UNSHELVED,
        ITEM_LIST_TYPE_SEARCH,
        ITEM_LIST_TYPE_ACTIVITY,
        ITEM_LIST_TYPE_RECOMMEND,
        ITEM_LIST_TYPE_RECOMMEND_EXPLORE,
        ITEM_LIST_TYPE_TRENDING_EXPLORE,
        ITEM_LIST_TYPE_TRENDING_GROUP_SEARCH,
        ITEM_LIST_TYPE_SALES_GROUP_SEARCH,
        ITEM_LIST_TYPE_RECENT_GROUP_SEARCH
    }

    /**
     * USER exists only here. The matching SnuppdateDataType has ITEM and NO_ITEM instead, so
     * conversion between the two cannot be one-to-one.
     */
    public enum SnuppdateListType {
        SNUPPDATE_LIST_TYPE_SEARCH,
        SNUPPDATE_LIST_TYPE_ACTIVITY,
        SNUPPDATE_LIST_TYPE_RECOMMEND,
        SNUPPDATE_LIST_TYPE_RECOMMEND_EXPLORE,
        SNUPPDATE_LIST_TYPE_TRENDING_EXPLORE,
        SNUPPDATE_LIST_TYPE_RECENT_GROUP_SEARCH,
        SNUPPDATE_LIST_TYPE_TRENDING_GROUP_SEARCH,
        SNUPPDATE_LIST_TYPE_USER
    }

    /**
     * WATCHING and ACTIVITY_WATCHED are the watch-related entries. ShelfDataType has WATCHING and
     * ACTIVITY but no ACTIVITY_WATCHED, and it adds SHELVES, ITEM and SALE, which this list type
     * lacks.
     */
    public enum ShelfListType {
        SHELF_LIST_TYPE_WATCHING,
        SHELF_LIST_TYPE_ACTIVITY_WATCHED,
        SHELF_LIST_TYPE_SEARCH,
        SHELF_LIST_TYPE_RECOMMEND,
        SHELF_LIST_TYPE_RECOMMEND_EXPLORE,
        SHELF_LIST_TYPE_RECENT_GROUP_SEARCH,
        SHELF_LIST_TYPE_TRENDING_GROUP_SEARCH,
        SHELF_LIST_TYPE_TRENDING_EXPLORE
    }

    /**
     * Eleven constants against eight in ShelfListType. A switch over this type that lists only the
     * shared names leaves SHELVES, ITEM, ACTIVITY and SALE to its default branch.
     */
    public enum ShelfDataType {
        SHELF_DATA_TYPE_SHELVES,
        SHELF_DATA_TYPE_ITEM,
        SHELF_DATA_TYPE_SEARCH,
        SHELF_DATA_TYPE_ACTIVITY,
        SHELF_DATA_TYPE_RECOMMEND,
        SHELF_DATA_TYPE_RECOMMEND_EXPLORE,
        SHELF_DATA_TYPE_TRENDING_EXPLORE,
        SHELF_DATA_TYPE_WATCHING,
        SHELF_DATA_TYPE_TRENDING_GROUP_SEARCH,
        SHELF_DATA_TYPE_RECENT_GROUP_SEARCH,
        SHELF_DATA_TYPE_SALE
    }

    /**
     * NO_ITEM and ITEM are the only members without a list-type counterpart. The other seven pair
     * by suffix with SnuppdateListType.
     */
    public enum SnuppdateDataType {
        SNUPPDATE_DATA_TYPE_SEARCH,
        SNUPPDATE_DATA_TYPE_ACTIVITY,
        SNUPPDATE_DATA_TYPE_RECOMMEND,
        SNUPPDATE_DATA_TYPE_RECOMMEND_EXPLORE,
        SNUPPDATE_DATA_TYPE_TRENDING_EXPLORE,
        SNUPPDATE_DATA_TYPE_ITEM,
        SNUPPDATE_DATA_TYPE_TRENDING_GROUP_SEARCH,
        SNUPPDATE_DATA_TYPE_RECENT_GROUP_SEARCH,
        SNUPPDATE_DATA_TYPE_NO_ITEM
    }

    /**
     * A single constant, so a variable of this type holds either SEARCH_TYPE_GLOBAL or null.
     */
    public enum SearchType {
        SEARCH_TYPE_GLOBAL
    }

    /**
     * INTERESTS and USER_GROUPS have no counterpart in the other list enums, while the search,
     * recommend and explore entries follow the shared pattern.
     */
    public enum GroupListType {
        GROUP_LIST_TYPE_SEARCH,
        GROUP_LIST_TYPE_RECOMMENDED,
        GROUP_LIST_TYPE_RECOMMENDED_EXPLORE,
        GROUP_LIST_TYPE_TRENDING_EXPLORE,
        GROUP_LIST_TYPE_INTERESTS,
        GROUP_LIST_TYPE_USER_GROUPS
    }

    /**
     * Uses a bare TRENDING where the other list enums use TRENDING_EXPLORE. SHARES appears in no
     * other enum here.
     */
    public enum GroupPostListType {
        GROUP_POST_LIST_TYPE_NEWS,
        GROUP_POST_LIST_TYPE_SHARES,
        GROUP_POST_LIST_TYPE_RECENT_GROUP_SEARCH,
        GROUP_POST_LIST_TYPE_TRENDING_GROUP_SEARCH,
        GROUP_POST_LIST_TYPE_TRENDING
    }
}
