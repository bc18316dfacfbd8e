/*
 * Holds, as public static final String constants with no methods or state, the key strings and a
 * few literal values that other classes use when they build or read JSON, so callers only read
 * these values and nothing here depends on the order of calls.
 */
package com.valdato.snuppsdroid.model;

/**
 *
 * This file contains all the field names that may appear in JSON requests or responses.
 * The names have symbolic constants so that erroneous misspellings
 * will be trapped by the Java compiler.
 *
 */
public class FieldNames {
    /**
     * Each field is a constant variable, a static final String set from a literal, so the compiler
     * copies its value into every class that uses it. After a value is changed here, every caller
     * must be rebuilt or it keeps the old text. Because they are compile-time constants, these
     * fields can also be used as case labels in a switch over a string.
     */
    public static final String ACCESS_TOKEN                  = "accessToken";
    public static final String ACCESS_TOKEN_SECRET           = "accessTokenSecret";
    public static final String ACTIONED                      = "actioned";
    public static final String ACTIONED_FROM                 = "actionedFrom";
    public static final String ACTION_TYPE                   = "actionType";
    public static final String AMOUNT                        = "amount";
    public static final String AMOUNT_LIMIT_REMAINING        = "amountLimitRemaining";
    public static final String API_VERSION                   = "apiVersion";
    public static final String API_VERSION_LIFECYCLE_STATE   = "apiVersionLifecycleState";
    public static final String APPROVER                      = "approver";
    /**
     * Entries are ordered broadly by constant name, though not strictly: AUTHORIZATION sits before
     * ASSOCIATIONS. A new constant goes roughly where its name sorts. Searching by value is the
     * dependable way to find out whether a key is already defined.
     */
    public static final String AUTHORIZATION                 = "authorization";
    public static final String ASSOCIATIONS                  = "associations";
    public static final String ATTRIBUTES                    = "attributes";
    public static final String AUTHORITY                     = "authority";
    /**
     * Unlike the camelCase keys around it, this value is upper case and identical to the
     * constant's own identifier. String matching is case-sensitive, so authorityType would not
     * equal it.
     */
    public static final String AUTHORITY_TYPE                = "AUTHORITY_TYPE";
    public static final String AUTH_USING                    = "authUsing";
    public static final String AVAILABLE_SHIPPING_OPTIONS    = "availableShippingOptions";
    public static final String AVATAR_ID                     = "avatarId";
    public static final String AVATAR_LINK                   = "avatarLink";
    /**
     * The key carries an is prefix that the constant name drops, so searching JSON samples for
     * bare alone will not find isBare. PINNED further down has the same shape with isPinned.
     */
    public static final String BARE_POST                     = "isBare";
    public static final String BID_COUNT                     = "bidCount";
    public static final String BIOGRAPHY                     = "biography";
    /**
     * The value has a capital D, birthDate, while the constant name writes BIRTHDATE as one word,
     * so take the key from this constant rather than retyping it from the name.
     */
    public static final String BIRTHDATE                     = "birthDate";
    public static final String BLOCKED                       = "blocked";
    public static final String BLOCKS                        = "blocks";
    public static final String BUILD_DATE                    = "buildDate";
    public static final String BUILD_TIME                    = "buildTime";
    public static final String CAN_LOGIN_WITH_EMAIL          = "canLoginWithEmail";
    public static final String CAPTION                       = "caption";
    public static final String CATEGORY                      = "category";
    public static final String CATEGORIES                    = "categories";
    public static final String CATEGORY_ID                   = "categoryId";
    public static final String CITY                          = "city";
    public static final String CLIENT_REF                    = "clientRef";
    public static final String CLIENT_VERSION                = "clientVersion";
    public static final String COMMENT                       = "comment";
    public static final String COMMENTER_ID                  = "commenterId";
    public static final String COMMENT_ID                    = "commentId";
    public static final String COMMENTS                      = "comments";
    public static final String COMMENTS_COUNT                = "commentsCount";
    public static final String CONDITION                     = "condition";
    public static final String CONDITIONS                    = "conditions";
    /**
     * The constant has a CONDITION prefix but the key is the plain descriptionRequired.
     * CONDITION_ENABLED and CONDITION_VALUES likewise map to the generic keys enabled and values.
     */
    public static final String CONDITION_DESCRIPTION_REQUIRED   = "descriptionRequired";
    /**
     * Shares the string enabled with ITEM_SPECIFIC_ENABLED. Since both are compile-time constants
     * with equal values, they cannot both be case labels in one switch; the compiler rejects that
     * as a duplicate label.
     */
    public static final String CONDITION_ENABLED             = "enabled";
    public static final String CONDITION_ID                  = "conditionId";
    /**
     * Three constants hold values: this one, ITEM_SPECIFIC_VALUES and VALUES. Any of them reads
     * the same key, and equal string literals are interned, so even == between them is true.
     */
    public static final String CONDITION_VALUES              = "values";
    public static final String CONTACT_ID                    = "contactId";
    public static final String CONTACTS                      = "contacts";
    /**
     * CONTENT holds lower-case content, while MESSAGE_CONTENT further down holds upper-case
     * CONTENT. String comparison is case-sensitive, so these are two distinct strings; pick the
     * constant by its name, not by its spelling.
     */
    public static final String CONTENT                       = "content";
    /**
     * The CONTENT_ constants whose values are upper-case words (GROUP, ITEM, POST, SHELF,
     * SNUPPDATE, USER) have lower-case counterparts among the MESSAGE_CONTENT_ constants. For
     * example, CONTENT_ITEM.equals(MESSAGE_CONTENT_ITEM) is false, but equalsIgnoreCase returns
     * true.
     */
    public static final String CONTENT_GROUP                 = "GROUP";
    public static final String CONTENT_ITEM                  = "ITEM";
    public static final String CONTENT_POST                  = "POST";
    public static final String CONTENT_SHELF                 = "SHELF";
    public static final String CONTENT_SNUPPDATE             = "SNUPPDATE";
    /**
     * Sorted among the upper-case CONTENT_ entries by name, but its value is an ordinary camelCase
     * key, contentStatus, not an upper-case word.
     */
    public static final String CONTENT_STATUS                = "contentStatus";
    public static final String CONTENT_USER                  = "USER";
    public static final String COST                          = "cost";
    public static final String COUNT                         = "count";
    public static final String COUNTRY                       = "country";
    public static final String COUNTRY_CODE                  = "countryCode";
    public static final String COVER                         = "cover";
    public static final String COVER_ID                      = "coverId";
    public static final String CREATED                       = "created";
    public static final String CURRENCY_CODE                 = "currencyCode";
    public static final String DEFAULT_CURRENCY              = "defaultCurrency";
    public static final String DEFAULT_LOCALE                = "defaultLocale";
    public static final String DEFAULT_SELLING_LOCATION      = "defaultSellingLocation";
    public static final String DEFAULT_VIEW                  = "defaultView";
    /**
     * Holds a string identical to its own identifier. FIRST_VIEW_NOT_PUBLIC, SHELVES_NOT_FOUND,
     * TOO_MANY_PINNED_POSTS, TOO_MANY_VIEWS and AUTHORITY_TYPE have the same shape. Renaming one
     * of these constants does not change its value, so the identifier and the string must each be
     * edited on purpose.
     */
    public static final String DENIED_GROUP_NEEDS_OWNER      = "DENIED_GROUP_NEEDS_OWNER";
    public static final String DESCRIPTION                   = "description";
    public static final String DETAILS_URL                   = "detailsUrl";
    public static final String DEVICE                        = "device";
    public static final String DIMENSIONS                    = "dimensions";
    public static final String DIRECTION                     = "direction";
    public static final String DISCOUNT                      = "discount";
    public static final String DISPLAY_CREATED               = "displayCreated";
    public static final String EBAY                          = "ebay";
    public static final String ELEMENTS                      = "elements";
    public static final String EMAIL                         = "email";
    public static final String EMAILS                        = "emails";
    /**
     * The key is endReasonCode, one word longer than the constant name, so a lookup with the
     * literal endReason would not find it.
     */
    public static final String END_REASON                    = "endReasonCode";
    public static final String END_TIME                      = "endTime";
    public static final String ERROR_CODE                    = "errorCode";
    public static final String ERROR_LINK                    = "errorLink";
    public static final String ERROR_MESSAGE                 = "errorMessage";
    public static final String ERRORS                        = "errors";
    public static final String EVENTS                        = "events";
    public static final String EXPIRES_IN                    = "expiresIn";
    public static final String FAMILY_NAME                   = "familyName";
    public static final String FB_FRIEND_ID                  = "fbFriendId";
    public static final String FEE                           = "fee";
    public static final String FEES                          = "fees";
    public static final String FILTER                        = "filter";
    public static final String FIRST_VIEW_NOT_PUBLIC         = "FIRST_VIEW_NOT_PUBLIC";
    public static final String FOLLOWED                      = "followed";
    public static final String FOLLOWED_SHELVES              = "followedShelves";
    public static final String FOLLOWERS                     = "followers";
    public static final String FOLLOWERS_COUNT               = "followersCount";
    public static final String FOLLOWING                     = "following";
    public static final String FOLLOWING_COUNT               = "followingCount";
    public static final String FOLLOW_REQUESTS               = "followRequests";
    public static final String FORCED_POSTCODE_ACCEPT        = "forcedPostcodeAccept";
    public static final String FOR_SALE                      = "forSale";
    public static final String FRIEND                        = "friend";
    public static final String FRIENDS                       = "friends";
    /**
     * Written all in lower case as fullcount, unlike camelCase count keys such as totalCount and
     * itemsCount, so it must be matched exactly.
     */
    public static final String FULLCOUNT                     = "fullcount";
    public static final String GENDER                        = "gender";
    public static final String GIVEN_NAME                    = "givenName";              // The user's real first name
    public static final String GROUP                         = "group";
    public static final String GROUPS                        = "groups";
    public static final String GROUPS_COUNT                  = "groupsCount";
    /**
     * The value groupsmembers is all lower case with no capital M. The related GROUP_REQUESTS key,
     * groupsRequests, does capitalise its second word, so each must be copied exactly.
     */
    public static final String GROUPS_MEMBERS                = "groupsmembers";
    /**
     * GROUP_CLOSED and GROUP_OFFICIAL map to the short keys closed and official, without any group
     * prefix; the prefix exists only in the Java names.
     */
    public static final String GROUP_CLOSED                  = "closed";
    public static final String GROUP_ID                      = "groupId";
    /**
     * Has the same value, newPosts, as NEWPOSTS_COUNT, so either constant reads or writes that one
     * key. Editing one of the two values does not change the other.
     */
    public static final String GROUP_NEW_POSTS               = "newPosts";
    public static final String GROUP_OFFICIAL                = "official";
    public static final String GROUP_REQUESTS                = "groupsRequests";
    public static final String HEIGHT                        = "height";
    public static final String ID                            = "id";
    public static final String IMAGE_URL                     = "imageUrl";
    public static final String INSURED_TO                    = "insuredTo";
    public static final String INTEREST                      = "interest";
    public static final String INTERESTS                     = "interests";
    public static final String INTEREST_ID                   = "interestId";
    public static final String INVALID_FIELD                 = "invalidField";
    public static final String INVITED                       = "invited";
    public static final String INVITER_USER_REF              = "inviterUserRef";
    public static final String INVITATIONS                   = "invitations";
    public static final String INVITATION_COUNT              = "invitationCount";
    /**
     * INVITE_URL ends in upper-case URL (inviteURL), as does SURVEY_URL, while DETAILS_URL,
     * IMAGE_URL and ITEM_URL end in Url. The spelling follows each key, not one rule.
     */
    public static final String INVITE_URL                    = "inviteURL";
    /**
     * isProtectedUser and the protectedUser of PROTECTED_USER are two distinct keys. A lookup with
     * one never returns a value stored under the other.
     */
    public static final String IS_PROTECTED_USER             = "isProtectedUser";
    public static final String IS_TEMPLATE                   = "isTemplate";
    public static final String ITEM                          = "item";
    public static final String ITEMS                         = "items";
    /**
     * ITEMS_COUNT (itemsCount) and ITEM_COUNT (itemCount) differ by one letter and are separate
     * keys. MEMBERS_COUNT and MEMBER_COUNT, and SHELF_COUNT and SHELVES_COUNT, are split the same
     * way. The compiler cannot catch picking the wrong one, because both exist.
     */
    public static final String ITEMS_COUNT                   = "itemsCount";
    public static final String ITEMS_SORT                    = "itemsSort";
    public static final String ITEM_COUNT                    = "itemCount";
    public static final String ITEM_ID                       = "itemId";
    public static final String ITEM_SPECIFICS                = "itemSpecifics";
    /**
     * Same string as CONDITION_ENABLED. ITEM_SPECIFIC_VALUES just below likewise equals
     * CONDITION_VALUES and VALUES.
     */
    public static final String ITEM_SPECIFIC_ENABLED         = "enabled";
    public static final String ITEM_SPECIFIC_VALUES          = "values";
    public static final String ITEM_TAGS                     = "itemTags";
    public static final String ITEM_URL                      = "itemUrl";
    public static final String LAST_OFFERED                  = "lastOffered";
    public static final String LAST_UPDATED                  = "lastUpdated";
    public static final String LATITUDE                      = "latitude";
    /**
     * latlng is a single lower-case key, separate from the LATITUDE and LONGITUDE keys on either
     * side of it.
     */
    public static final String LATLNG                        = "latlng";
    public static final String LEAF_CATEGORY                 = "leafCategory";
    public static final String LEAST_RECENT_TIMESTAMP        = "leastRecentTimestamp";
    public static final String LENGTH                        = "length";
    /**
     * LESS_RECENT and MORE_RECENT hold lessrecent and morerecent in lower case.
     * LEAST_RECENT_TIMESTAMP and MOST_RECENT_TIMESTAMP use camelCase instead.
     */
    public static final String LESS_RECENT                   = "lessrecent";
    public static final String LIKED                         = "liked";
    public static final String LIKERS                        = "likers";
    public static final String LIKES_COUNT                   = "likesCount";
    public static final String LISTING                       = "listing";
    public static final String LISTINGS                      = "listings";
    public static final String LISTING_ID                    = "listingId";
    public static final String LISTING_STATUS                = "listingStatus";
    public static final String LISTING_TYPE                  = "listingType";
    public static final String LOCALE                        = "locale";
    public static final String LOCAL_IMAGE_ID                = "localImageId";
    public static final String LOCATION                      = "location";
    public static final String LONGITUDE                     = "longitude";
    public static final String MAX                           = "max";
    public static final String MAX_COST                      = "maxCost";
    public static final String MAX_DAYS                      = "maxDays";
    public static final String MAX_VALUES                    = "maxValues";
    public static final String MEMBER                        = "member";
    public static final String MEMBERS                       = "members";
    public static final String MEMBERS_COUNT                 = "membersCount";
    public static final String MEMBER_COUNT                  = "memberCount";
    public static final String MESSAGE                       = "message";
    /**
     * Upper-case CONTENT, distinct from the lower-case content of the CONTENT constant. Together
     * with MESSAGE_EVENT and MESSAGE_TEXT, it forms the group of upper-case MESSAGE_ values.
     */
    public static final String MESSAGE_CONTENT               = "CONTENT";
    /**
     * MESSAGE_CONTENT_GROUP through MESSAGE_CONTENT_USER repeat, letter for letter, the values of
     * GROUP, ITEM, POST, SHELF, SNUPPDATE and USER. For example, MESSAGE_CONTENT_ITEM and ITEM are
     * both item, so one switch cannot use both as labels.
     */
    public static final String MESSAGE_CONTENT_GROUP         = "group";
    public static final String MESSAGE_CONTENT_ITEM          = "item";
    public static final String MESSAGE_CONTENT_POST          = "post";
    public static final String MESSAGE_CONTENT_SHELF         = "shelf";
    public static final String MESSAGE_CONTENT_SNUPPDATE     = "snuppdate";
    public static final String MESSAGE_CONTENT_USER          = "user";
    public static final String MESSAGE_EVENT                 = "EVENT";
    public static final String MESSAGE_ID                    = "messageId";
    /**
     * This TEXT is upper case, while the TEXT constant holds text. Likewise, the lower-case events
     * of EVENTS is separate from the EVENT of MESSAGE_EVENT.
     */
    public static final String MESSAGE_TEXT                  = "TEXT";
    public static final String MESSAGES                      = "messages";
    public static final String MIN_COST                      = "minCost";
    public static final String MIN_DAYS                      = "minDays";
    public static final String MINIMUM_OFFER_AMOUNT          = "minimumOfferAmount";
    public static final String MORE_RECENT                   = "morerecent";
    public static final String MOST_RECENT_TIMESTAMP         = "mostRecentTimestamp";
    public static final String NAME                          = "name";
    /**
     * Same value as GROUP_NEW_POSTS. The name ends in COUNT, but the key itself is newPosts.
     */
    public static final String NEWPOSTS_COUNT                = "newPosts";
    public static final String NOTIFICATIONS                 = "notifications";
    public static final String NOTIFICATION_COUNT            = "notificationCount";
    public static final String NOTIFICATION_ID               = "notificationId";
    /**
     * The key ends in Commented while the constant ends in COMMENT, so take the key from this
     * constant rather than from its name.
     */
    public static final String NOTIFY_ALSO_COMMENT           = "notifyAlsoCommented";
    public static final String NOTIFY_GENERAL_MESSAGE        = "notifyGeneralMessage";
    public static final String NOTIFY_LIKED_COMMENT          = "notifyLikedComment";
    public static final String NOTIFY_MENTION                = "notifyMention";
    public static final String NOTIFY_NEW_COMMENT            = "notifyNewComment";
    public static final String NOTIFY_NEW_FRIEND_JOIN        = "notifyNewFriendJoin";
    public static final String NOTIFY_NEW_GROUP_JOIN_REQUEST = "notifyNewGroupJoinRequest";
    public static final String NOTIFY_NEW_GROUP_MEMBER       = "notifyNewGroupMember";
    public static final String NOTIFY_NEW_GROUP_MEMBER_ACCEPTANCE  = "notifyNewGroupMemberAcceptance";
    public static final String NOTIFY_NEW_INTEREST_POST      = "notifyNewInterestPost";
    public static final String NOTIFY_NEW_POST               = "notifyNewPost";
    public static final String NOTIFY_NEW_POST_BY_FOLLOWING  = "notifyNewPostByFollowing";
    public static final String NOTIFY_NEW_POST_OWNED         = "notifyNewPostOwned";
    public static final String NOTIFY_NEW_PROFILE_FOLLOWER   = "notifyNewProfileFollower";
    public static final String NOTIFY_NEW_SHELF_OF_FOLLOWING = "notifyNewShelfOfFollowing";
    public static final String NOTIFY_NEW_THREAD_MESSAGE     = "notifyNewThreadMessage";
    /**
     * The key contains Group (notifyNewGroupTrending), a word absent from the constant name. Keys
     * in the NOTIFY_ family do not always mirror their names, as the entries for ALSO_COMMENT and
     * NEW_WATCHER also show.
     */
    public static final String NOTIFY_NEW_TRENDING           = "notifyNewGroupTrending";
    public static final String NOTIFY_NEW_USER_FOLLOW_REQUEST = "notifyNewUserFollowRequest";
    public static final String NOTIFY_NEW_USER_FOLLOW_REQUEST_ACCEPTANCE= "notifyNewUserFollowRequestAcceptance";
    /**
     * The constant says WATCHER but the key says Follower. It is unrelated to the watchers key of
     * WATCHERS further down, so a search by either word alone finds only one of them.
     */
    public static final String NOTIFY_NEW_WATCHER            = "notifyNewFollower";
    public static final String NOTIFY_NEW_WOW                = "notifyNewWow";
    public static final String NOTIFY_TAGGED_IN_SNUPPDATE    = "notifyTaggedInSnuppdate";
    public static final String OFFER                         = "offer";
    public static final String OFFER_COUNT                   = "offerCount";
    public static final String OFFER_LAST_UPDATED            = "offerLastUpdated";
    public static final String OFFERS                        = "offers";
    public static final String OFFER_STATUS                  = "offerStatus";
    public static final String OLD_PASSWORD                  = "oldPassword";
    public static final String OS                            = "os";
    public static final String PACKAGE_INFO                  = "packageInfo";
    public static final String PARENT_CATEGORIES             = "parentCategories";
    public static final String PARENT_NAME                   = "parentName";
    public static final String PARENT_VALUE                  = "parentValue";
    public static final String PARENT_VALUES                 = "parentValues";
    public static final String PASSWORD                      = "password";
    public static final String PAYPAL_EMAIL_ADDRESS          = "paypalEmailAddress";
    public static final String PINNED                        = "isPinned";
    public static final String POST                          = "post";
    /**
     * POSTAL_CODE (postalCode) and POSTCODE (postcode) are two different keys.
     * FORCED_POSTCODE_ACCEPT uses the Postcode spelling, forcedPostcodeAccept.
     */
    public static final String POSTAL_CODE                   = "postalCode";
    public static final String POSTCODE                      = "postcode";
    public static final String POSTS                         = "posts";
    public static final String POST_COUNT                    = "postCount";
    public static final String POST_ID                       = "postId";
    public static final String PRICE                         = "price";
    public static final String PRIVACY                       = "privacy";
    public static final String PRIVATE_WOWS                  = "privateWows";
    public static final String PRODUCT_ID                    = "productId";
    public static final String PRODUCTS                      = "products";
    public static final String PROFILE                       = "profile";
    public static final String PROTECTED_USER                = "protectedUser";
    /**
     * public is a reserved word only as a Java identifier; as a string literal it is an ordinary
     * key.
     */
    public static final String PUBLIC                        = "public";
    public static final String PUBLIC_COUNT                  = "publicCount";
    public static final String PUBLISHED                     = "published";
    public static final String QUALIFIES_FOR_SELLING         = "qualifiesForSelling";
    public static final String QUANTITY_LIMIT_REMAINING      = "quantityLimitRemaining";
    public static final String QUERY                         = "query";
    public static final String RADIUS                        = "radius";
    public static final String RATING                        = "rating";
    /**
     * IP stays upper case inside the key, recentIPCountryCodes, while COUNTRY_CODE uses
     * countryCode.
     */
    public static final String RECENT_IP_COUNTRY_CODES       = "recentIPCountryCodes";
    public static final String RECOMMENDED_INTERESTS         = "recommendedInterests";
    public static final String RECOMMENDED_GROUPS            = "recommendedGroups";
    public static final String RECOMMENDATIONS               = "recommendations";
    public static final String REGION                        = "region";
    /**
     * The constant name is singular but its value is the plural requests. FOLLOW_REQUESTS and
     * GROUP_REQUESTS are separate keys altogether.
     */
    public static final String REQUEST                       = "requests";
    public static final String REQUIRED                      = "required";
    public static final String SELECTION_ONLY                = "selectionOnly";
    public static final String SETTINGS                      = "settings";
    public static final String SHELF                         = "shelf";
    public static final String SHELF_COUNT                   = "shelfCount";
    public static final String SHELF_ID                      = "shelfId";
    public static final String SHELVES                       = "shelves";
    public static final String SHELVES_COUNT                 = "shelvesCount";
    public static final String SHELVES_NOT_FOUND             = "SHELVES_NOT_FOUND";
    public static final String SHIPPING_CODE                 = "shippingCode";
    public static final String SHIPPING_COST                 = "shippingCost";
    public static final String SHIPPING_ID                   = "shippingId";
    public static final String SHIPPING_OPTIONS              = "shippingOptions";
    public static final String SHOP_ACTION                   = "shopAction";
    public static final String SHOW_POSTS_ON_NEWSFEED        = "showPostsOnNewsfeed";
    public static final String SHOW_SURVEY                   = "showSurvey";
    public static final String SIGN_ID                       = "signId";
    public static final String SIZE                          = "size";
    public static final String SLUG                          = "slug";
    public static final String SNUPPDATE                     = "snuppdate";
    public static final String SNUPPDATES                    = "snuppdates";
    public static final String SNUPPDATES_COUNT              = "snuppdatesCount";
    public static final String SNUPPDATE_ID                  = "snuppdateId";
    public static final String SOCIAL_NAME                   = "socialName";
    public static final String SOCIAL_NAMES                  = "socialNames";
    public static final String SORT                          = "sort";
    /**
     * The value is the two-letter string az. SORT_DESCENDING shares the SORT_ prefix but holds the
     * full word form sortDescending.
     */
    public static final String SORT_ALPHABETIC               = "az";
    public static final String SORT_DESCENDING               = "sortDescending";
    public static final String START                         = "start";
    public static final String START_TIME                    = "startTime";
    public static final String STATE                         = "state";
    public static final String STORE_IMAGES_IN_CAMERA_ROLL   = "storeImagesInCameraRoll";
    public static final String STATS                         = "stats";
    public static final String SURVEY_URL                    = "surveyURL";
    public static final String SYS_MSG_ID                    = "sysMsgId";
    /**
     * TARGET_URI ends in upper-case URI (targetURI), while the key of TARGET_WEB is targetWeb.
     */
    public static final String TARGET_URI                    = "targetURI";
    public static final String TARGET_WEB                    = "targetWeb";
    public static final String TEXT                          = "text";
    public static final String THREADS                       = "threads";
    public static final String TIME                          = "time";
    public static final String TIMESTAMP                     = "timestamp";
    public static final String TIMEZONE                      = "timezone";
    public static final String TITLE                         = "title";
    public static final String TOKEN                         = "token";
    public static final String TOO_MANY_PINNED_POSTS         = "TOO_MANY_PINNED_POSTS";
    public static final String TOO_MANY_VIEWS                = "TOO_MANY_VIEWS";
    public static final String TOP_ITEMS                     = "topItems";
    public static final String TOTAL_COUNT                   = "totalCount";
    public static final String TOTAL_SOLD_COUNT              = "totalSoldCount";
    public static final String TOTAL_SOLD_VALUE              = "totalSoldValue";
    public static final String TRACKED                       = "tracked";
    public static final String TWITTER_ID                    = "twitterId";
    public static final String TWITTER_NAME                  = "twitterName";
    /**
     * The key is twitterScreenName, longer than the constant name. TWITTER_ID and TWITTER_NAME map
     * directly to twitterId and twitterName.
     */
    public static final String TWITTER_SCR_NAME              = "twitterScreenName";
    public static final String TW_FOLLOWER_ID                = "twFollowerId";
    public static final String TYPE                          = "type";
    public static final String UNACTIONED_THREAD_COUNT       = "unactionedThreadCount";
    /**
     * Named UNPLACED_ITEMS_COUNT but keyed unshelvedCount, so searching the JSON for unplaced
     * finds nothing.
     */
    public static final String UNPLACED_ITEMS_COUNT          = "unshelvedCount";
    public static final String USER                          = "user";
    /**
     * userName has an upper-case N even though the constant name is the single word USERNAME. A
     * lookup with username would not match.
     */
    public static final String USERNAME                      = "userName";
    public static final String USERS                         = "users";
    public static final String USER_ID                       = "userId";
    public static final String USER_TAGS                     = "userTags";
    public static final String VALUE                         = "value";
    public static final String VALUES                        = "values";
    public static final String VERSION                       = "version";
    public static final String VIEWS                         = "views";
    public static final String VIEW_ID                       = "viewId";
    public static final String WATCHED                       = "watched";
    public static final String WATCHERS                      = "watchers";
    public static final String WATCHERS_COUNT                = "watchersCount";
    public static final String WATCHING                      = "watching";
    public static final String WATCHING_COUNT                = "watchingCount";
    public static final String WEIGHT                        = "weight";
    public static final String WIDTH                         = "width";
    public static final String WOWED                         = "wowed";
    public static final String WOWERS                        = "wowers";
    public static final String WOWS                          = "wows";
    public static final String WOWS_COUNT                    = "wowsCount";
    /**
     * The x and y stay lower case in xOffset and yOffset, with the following word capitalised,
     * unlike the all-caps constant names.
     */
    public static final String XOFFSET                       = "xOffset";
    public static final String YOFFSET                       = "yOffset";

}
