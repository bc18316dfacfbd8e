/*
 * Represents one notification of the signed-in user as a cached model. readFromJson fills its
 * fields from a server JSON object and resolves what it refers to: items, snuppdates, shelves,
 * groups, posts, comments, listings, offers and users, mostly through those classes' own get
 * lookups. The readers run in a fixed order because later ones depend on references set by earlier
 * ones. getTarget then picks which referenced model the notification points at, using the action
 * type derived from the notification type. save writes only the actioned time back with a PUT to
 * the notification's URI, and onRefresh forwards refresh events to the weakly held listeners.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Notification extends ModelObject implements RefreshListener, Subscribable, UserCollection, OfferCollection {

    /**
     * Last segment of the URI built by createUri; readFromJson overwrites it with the JSON's
     * notificationId.
     */
    private String notificationId;
    private String message;
    private String targetURI;
    private String targetWeb;

    private NotificationType notificationType;
    @Nullable
    private NotificationActionType actionType;
    /**
     * Server times read from the keys time and actioned; isActioned compares them and
     * getLocalTimestamp converts the first.
     */
    private Long timestamp;
    private Long actioned;
    /**
     * Each of these references keeps whatever the last read that carried its key set, because the
     * readers return early without clearing it when the key is absent.
     */
    private Item itemRef;
    private Group groupRef;
    private GroupPost postRef;
    private Snuppdate snuppdateRef;
    private Shelf shelfRef;
    private Comment commentRef;
    private ShopListingAuthority listingAuthority;
    private ValdatoShopListing listingRef;
    /**
     * Users and offers are the only references cleared at the start of each read; index 0 of each
     * is what getUser and getOffer return.
     */
    private ChangeModelList<User> userRefs = new ChangeModelList<>();
    private ChangeModelList<Offer> offers = new ChangeModelList<>();
    private ShopActionType shopActionType;


    /**
     * Listeners are the keys of a WeakHashMap with null values, so registering one does not keep
     * it reachable and registering it twice leaves a single entry.
     */
    private WeakHashMap<Listener, String> listeners = new WeakHashMap<>();

    /*
        * uri management */
    public static String createUri(String notificationId) {
        return "/users/" + restApiManager.getSession().getUserId() + "/notifications/" + notificationId;
    }

    /**
     * Looks the notification up in the cache by its URI; on a miss it creates an instance holding
     * only the id and hands it to the cache, with every other field empty until readFromJson runs.
     */
    public static Notification get(String notificationId) {
        Notification retVal = (Notification) cacheManager.get(createUri(notificationId));
        if (retVal == null) {
            retVal = new Notification();
            retVal.notificationId = notificationId;
            cacheManager.put(retVal);
        }
        return retVal;
    }

    @Override
    public String getUri() {
        return createUri(notificationId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // An unknown or missing type yields a null notificationType and hence a null actionType,
        // which makes getTarget return null.
        notificationType = NotificationType.findByName(json.optString("type"));
        actionType = NotificationActionType.fromType(notificationType);
        actioned = JsonUtil.jsonLong(json, "actioned");
        timestamp = JsonUtil.jsonLong(json, "time");
        notificationId = json.optString("notificationId");

        // Users go first because that reader clears userRefs and the listing and offer readers
        // append to it; item, snuppdate and post precede the comment because getCommentableModel
        // reads them; the authority precedes the listing, and item and listing precede the offers,
        // which need both.
        readUsersJson(json);
        readItemJson(json);
        readSnuppdateJson(json);
        readShelfJson(json);
        readGroupJson(json);
        // readPostJson also reads a group nested in the post, replacing the one readGroupJson just
        // set from the top level.
        readPostJson(json);
        readCommentJson(json);
        readListingAuthority(json);
        readListingJson(json);
        readOffersJson(json);
        // Runs after readOffersJson, so a single offer is appended to the list readOffersJson
        // rebuilt.
        readOfferJson(json);

        message = json.optString("message");
        targetURI = json.optString("targetURI");
        targetWeb = json.optString("targetWeb");
        shopActionType = ShopActionType.findByName(json.optString("shopAction"));
    }

    @Override
    public void save(RestListener listener) {
        // super.save runs first with the same listener; the PUT body then carries only the
        // actioned value, and a JSONException while building it is passed to listener.onFailure
        // instead of being thrown.
        super.save(listener);
        try {
            JSONObject j = new JSONObject();
            j.put("actioned", getActioned());
            SaveRecord record = new SaveRecord(getUri(), RestVerb.PUT, j.toString(), this, null);
            restApiManager.save(record);
        } catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
    }

    /**
     * Shop actions keyed by the string under shopAction; findByName returns null for a name that
     * matches none, including null, since equals with a null argument is false.
     */
    public static enum ShopActionType {
        NEW("NEW"),
        EDIT("EDIT");

        private String name;

        private ShopActionType(String name) { this.name = name; }

        public final String getName() { return name; }

        public static ShopActionType findByName(String name) {
            for (ShopActionType shopActionType : values()) {
                if (shopActionType.getName().equals(name)) {
                    return shopActionType;
                }
            }
            return null;
        }
    }

    public String getNotificationId() {
        return notificationId;
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public Long getLocalTimestamp() {
        return restApiManager.getConnectionManager().localTime(getTimestamp());
    }

    public Long getActioned() {
        return actioned;
    }

    public ShopActionType getShopActionType() {
        return shopActionType;
    }

    /**
     * Prefers the authority read from the notification's own listing; without it, falls back to
     * the authority of the item's eBay listing, and gives null when neither exists.
     */
    public ShopListingAuthority getListingAuthority() {
        if(listingAuthority != null) {
            return listingAuthority;
        }else if (getItem() != null && getItem().getEbayShopListing() != null) {
            return getItem().getEbayShopListing().getAuthority();
        }
        return null;
    }

    @Override
    public boolean isStale() {
        return false;
    }

    public boolean isActioned() {
        // A notification counts as actioned once the actioned time reaches its own timestamp: with
        // time 1000, actioned 1500 gives true, actioned 900 gives false, and no actioned time
        // gives false.
        return getActioned() != null && getActioned() >= getTimestamp();
    }

    /**
     * Only assigns the field; nothing reaches the server until save is called.
     */
    public void setActioned(Long actioned) {
        if (this.actioned == null || !this.actioned.equals(actioned)) {
            this.actioned = actioned;
        }
    }

    public NotificationType getNotificationType() {
        return notificationType;
    }

    public NotificationActionType getActionType() {
        return actionType;
    }

    /**
     * First entry of userRefs, which comes from user or users when the JSON has them, otherwise
     * from the listing or offer readers; null when the list is empty.
     */
    public User getUser() {
        if (userRefs.size() > 0) {
            return userRefs.get(0);
        }
        return null;
    }

    @Override
    public ChangeModelList<User> getUsers() {
        return userRefs;
    }

    @Override
    public ChangeModelList<Offer> getOffers() {
        return offers;
    }

    @Nullable
    public Offer getOffer() {
        if (offers.isEmpty()) {
            return null;
        }
        return offers.get(0);
    }

    public Item getItem() {
        return itemRef;
    }

    public Snuppdate getSnuppdate() {
        return snuppdateRef;
    }

    public Comment getComment() {
        return commentRef;
    }

    public Shelf getShelf() {
        return shelfRef;
    }

    public Group getGroup() {
        return groupRef;
    }

    public GroupPost getPost() {
        return postRef;
    }

    public String getMessage() {
        return message;
    }

    public String getTargetURI() {
        return targetURI;
    }

    public String getTargetWeb() {
        return targetWeb;
    }

    @Nullable
    public Model getTarget() {
        if (actionType == null) {
            return null;
        }
        switch (actionType) {
            case USER_NOTIFICATION_ACTION:
                return getUser();
            case ITEM_NOTIFICATION_ACTION:
            case LISTING_NOTIFICATION_ACTION:
                return getItem();
            case SNUPPDATE_NOTIFICATION_ACTION:
                return getSnuppdate();
            case COMMENT_NOTIFICATION_ACTION:
                if (commentRef == null) {
                    return null;
                }
                if (commentRef.getSocialTopicModel() instanceof Model) {
                    return commentRef.getSocialTopicModel();
                }
                return null;
            case SHELF_NOTIFICATION_ACTION:
                return getShelf();
            case GROUP_NOTIFICATION_ACTION:
                return getGroup();
            case GROUP_POST_NOTIFICATION_ACTION:
                return getPost();
            case GENERAL_NOTIFICATION_ACTION:
            default:
                return null;
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        Notification that = (Notification) o;

        if (notificationId != null ? !notificationId.equals(that.notificationId) : that.notificationId != null) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return notificationId != null ? notificationId.hashCode() : 0;
    }

    @Override
    public void addListener(Listener listener) {
        listeners.put(listener, null);
    }

    @Override
    public void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    @Override
    public void onRefresh(Model model) {
        Dispatcher.dispatchNotificationEvent(listeners.keySet(), this);
    }


    /**
     * The comment is fetched together with the model it belongs to, chosen by notificationType, so
     * itemRef, snuppdateRef and postRef must already be read; for a non-comment type that model is
     * null.
     */
    private void readCommentJson(JSONObject json) throws JSONException {
        if (!json.has("comment")) {
            return;
        }
        JSONObject jsonComment = json.optJSONObject("comment");
        String commentId = jsonComment.optString("commentId");
        if (commentId == null) {
            return;
        }
        Comment comment = Comment.get(getCommentableModel(notificationType), commentId);
        comment.setFromJson(jsonComment);
        commentRef = comment;
    }

    @Nullable
    private SocialTopicModel getCommentableModel(NotificationType notificationType) {
        switch (notificationType) {
            case NEW_ITEM_COMMENT:
            case ALSO_ITEM_COMMENTED:
            case MENTION_ITEM_COMMENT:
            case LIKED_ITEM_COMMENT:
                return itemRef;
            case NEW_SNUPPDATE_COMMENT:
            case ALSO_SNUPPDATE_COMMENTED:
            case MENTION_SNUPPDATE_COMMENT:
            case LIKED_SNUPPDATE_COMMENT:
                return snuppdateRef;
            case NEW_POST_COMMENT:
            case ALSO_POST_COMMENTED:
            case MENTION_POST_COMMENT:
            case LIKED_POST_COMMENT:
                return postRef;
            case MENTION_POST_TEXT:
            case WOWED_POST:
            case NEW_GROUP_POST:
            case MENTION_SNUPPDATE_CAPTION:
            case TAGGED_IN_SNUPPDATE:
            case WOWED_SNUPPDATE:
            case SHOP_LISTING:
            case SHOP_LISTING_ERROR:
            case LISTING_INCREASED_OFFER:
            case LISTING_NEW_OFFER:
            case LISTING_REJECTED_OFFER:
            case LISTING_SOLD:
            case LISTING_SOLD_TO_YOU:
            case LISTING_ENDED:
            case LISTING_ACCEPTED_OFFER:
            case LISTING_WITHDRAWN_OFFER:
            case NEW_GROUP_MEMBER:
            case NEW_GROUP_ADMIN:
            case NEW_GROUP_OWNER:
            case WELCOME:
                break;
        }
        LogUtil.error("Can't find commentable model under this Notification Type: " + notificationType);
        return null;
    }

    private void readOffersJson(JSONObject json) throws JSONException {
        // Clearing happens even when the key is absent, so a read without offers leaves the list
        // empty.
        offers.clear();
        if (!json.has("offers")) {
            return;
        }
        JSONArray jsonOffers = json.optJSONArray("offers");
        if (jsonOffers != null) {
            List<Offer> mOffers = new ArrayList<>();
            for (int i = 0; i < jsonOffers.length(); i++) {
                // Each array entry must be a JSONObject. Offers are built only when both itemRef
                // and listingRef exist, keyed by the current user, the item, the listing and the
                // bidder. Every bidder still joins userRefs once, whether or not an offer was
                // built.
                JSONObject jsonOffer = (JSONObject) jsonOffers.get(i);
                String bidderId = jsonOffer.optString("userId");
                if (itemRef != null && listingRef != null) {
                    Offer offer = Offer.get(User.getMe().getUserId(), itemRef.getItemId(), listingRef.getListingId(), bidderId, false);
                    offer.setFromJson(jsonOffer);
                    mOffers.add(offer);
                }

                User user = User.get(bidderId);
                if (!userRefs.contains(user)) {
                    userRefs.add(user);
                }
            }
            // The offers were cleared at the start of this read, so this replaces them rather
            // than adding the same offers again.
            offers.addAll(mOffers);
        }
    }

    /**
     * Appends one offer without clearing the list, and adds the bidder to userRefs unless already
     * present or the bidder is the current user.
     */
    private void readOfferJson(JSONObject json) throws JSONException {
        if (!json.has("offer")) {
            return;
        }
        JSONObject jsonOffer = json.optJSONObject("offer");

        String bidderId = jsonOffer.optString("userId");
        if (itemRef != null && listingRef != null) {
            Offer offer = Offer.get(User.getMe().getUserId(), itemRef.getItemId(), listingRef.getListingId(), bidderId, false);
            offer.setFromJson(jsonOffer);
            offers.add(offer);
        }

        User user = User.get(bidderId);
        if (!userRefs.contains(user) && !user.isMe()) {
            userRefs.add(user);
        }
    }

    /**
     * Leaves listingAuthority unchanged when there is no listing key; otherwise maps the authority
     * string through ShopListingAuthority.fromValue.
     */
    private void readListingAuthority(JSONObject json) {
        if (!json.has("listing")) {
            return;
        }

        JSONObject jListing = json.optJSONObject("listing");
        listingAuthority = ShopListingAuthority.fromValue(jListing.optString("authority"));
    }

    private void readListingJson(JSONObject json) throws JSONException {
        if (!json.has("listing")) {
            return;
        }
        JSONObject jsonListing = json.optJSONObject("listing");
        if (jsonListing == null) {
            return;
        }
        // Only VALDATO-authority listings get a ValdatoShopListing. Other authorities leave
        // listingRef null, and no offers are built for them.
        if (listingAuthority != ShopListingAuthority.VALDATO) {
            return;
        }
        String listingId = jsonListing.optString("listingId");
        if (listingId == null || itemRef == null) {
            return;
        }

        // The listing is looked up under the item owner's id and the item id, so readItemJson must
        // have run first; the owner then joins userRefs unless already there or the current user.
        ValdatoShopListing listing = ValdatoShopListing.get(itemRef.userId, itemRef.getItemId(), listingId);
        listing.setFromJson(jsonListing);
        listingRef = listing;

        User user = User.get(itemRef.userId);
        if (!userRefs.contains(user) && !user.isMe()) {
            userRefs.add(user);
        }
    }

    /**
     * Unlike the other readers, creates a new Item instead of calling Item.get, setting owner and
     * id before setFromJson fills the rest.
     */
    private void readItemJson(JSONObject json) throws JSONException {
        if (!json.has("item")) {
            return;
        }
        JSONObject jsonItem = json.optJSONObject("item");
        if (jsonItem == null) {
            return;
        }
        String userId = jsonItem.optString("userId");
        String itemId = jsonItem.optString("itemId");
        if (itemId == null) {
            return;
        }
        itemRef = new Item();
        itemRef.setUserId(userId);
        itemRef.setItemId(itemId);
        itemRef.setFromJson(jsonItem);
    }

    private void readSnuppdateJson(JSONObject json) throws JSONException {
        if (!json.has("snuppdate")) {
            return;
        }
        JSONObject jsonSnuppdate = json.optJSONObject("snuppdate");
        if (jsonSnuppdate == null) {
            return;
        }
        String userId = jsonSnuppdate.optString("userId");
        String snuppdateId = jsonSnuppdate.optString("snuppdateId");
        if (snuppdateId == null) {
            return;
        }
        // Fetches the snuppdate by owner and id and updates that instance in place from the JSON.
        Snuppdate snuppdate = Snuppdate.get(userId, snuppdateId);
        snuppdate.setFromJson(jsonSnuppdate);
        snuppdateRef = snuppdate;
    }

    private void readShelfJson(JSONObject json) throws JSONException {
        if (!json.has("shelf")) {
            return;
        }
        JSONObject jsonShelf = json.optJSONObject("shelf");
        if (jsonShelf == null) {
            return;
        }
        String userId = jsonShelf.optString("userId");
        String shelfId = jsonShelf.optString("shelfId");
        if (shelfId == null) {
            return;
        }
        // Both the shelf and any cover item taken in below are looked up under the shelf's userId.
        Shelf shelf = Shelf.get(userId, shelfId);
        shelf.setFromJson(jsonShelf);

        // when the shelf came without items, use its cover as the only item
        if (shelf.getItems().isEmpty()) {
            JSONObject jsonCover = jsonShelf.optJSONObject("cover");
            if (jsonCover != null) {
                String itemId = jsonCover.optString("itemId");
                Item item = Item.get(userId, itemId);
                item.setFromJson(jsonCover);
                shelf.getItems().add(item);
            }

        }
        shelfRef = shelf;
    }

    /**
     * A post needs both groupId and postId; once it is set, a group object nested inside the post
     * is read too and replaces groupRef.
     */
    private void readPostJson(JSONObject json) throws JSONException {
        if (!json.has("post")) {
            return;
        }
        JSONObject jsonPost = json.optJSONObject("post");
        if (jsonPost == null) {
            return;
        }
        String groupId = jsonPost.optString("groupId");
        String postId = jsonPost.optString("postId");
        if (groupId == null || postId == null) {
            return;
        }
        GroupPost post = GroupPost.get(groupId, postId);
        post.setFromJson(jsonPost);
        postRef = post;
        readGroupJson(jsonPost);
    }

    /**
     * Called on the top-level JSON and again on a post's JSON, so whichever call last finds a
     * group decides groupRef.
     */
    private void readGroupJson(JSONObject json) throws JSONException {
        if (!json.has("group")) {
            return;
        }
        JSONObject jsonGroup = json.optJSONObject("group");
        if (jsonGroup == null) {
            return;
        }
        String groupId = jsonGroup.optString("groupId");
        if (groupId == null) {
            return;
        }
        Group group = Group.get(groupId);
        group.setFromJson(jsonGroup);
        groupRef = group;
    }

    /**
     * A single user key takes precedence over a users array, which is ignored when both are
     * present. Entries that yield no user are skipped, and each array entry must be a JSONObject.
     */
    private void readUsersJson(JSONObject json) throws JSONException {
        userRefs.clear();
        if (json.has("user")) {
            User user = readUserJson(json.getJSONObject("user"));
            if (user != null) {
                userRefs.add(user);
            }
        } else if (json.has("users")) {
            JSONArray jArr = json.getJSONArray("users");
            if (jArr != null) {
                List<User> users = new ArrayList<>();
                for (int i = 0; i < jArr.length(); i++) {
                    JSONObject jUser = (JSONObject) jArr.get(i);
                    User user = readUserJson(jUser);
                    if (user != null) {
                        users.add(user);
                    }
                }
                userRefs.addAll(users);
            }
        }
    }

    private User readUserJson(JSONObject jsonUser) throws JSONException {
        String userId = jsonUser.optString("userId");
        if (userId == null) {
            return null;
        }
        // Fetches the user by id and updates that instance from the JSON before returning it.
        User user = User.get(userId);
        user.setFromJson(jsonUser);
        return user;
    }
}
