/*
 * Collects, from one model object or model collection, references to the shelves, snuppdates,
 * items, users, comments, group memberships, group posts and shop listings it points at, and turns
 * each non-empty kind into one POST lookup record. assemble dispatches on the model's runtime type
 * to the add and addCollection overloads, which fill one deduplicating HashSet per kind. The
 * shelf, snuppdate, item and user overloads only queue objects whose lookup is marked stale. The
 * sets are then serialised through the nested Ref classes' getJSON methods into JSON arrays, and
 * addRecord wraps each array in a body keyed by category and aimed at a /lookup/ URI. Each call
 * builds its own sets, and the only outside state read is the session through
 * ModelObject.restApiManager and the current user from User.getMe().
 */
package com.valdato.snuppsdroid.data;

import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.ActivityEventCollection;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.Comment;
import com.valdato.snuppsdroid.model.CommentCollection;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupCollection;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupMemberCollection;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemCollection;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.NewsEventCollection;
import com.valdato.snuppsdroid.model.Notification;
import com.valdato.snuppsdroid.model.NotificationActionType;
import com.valdato.snuppsdroid.model.NotificationCollection;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.model.PostCollection;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfCollection;
import com.valdato.snuppsdroid.model.ShopListing;
import com.valdato.snuppsdroid.model.ShopListingCollection;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.model.SnuppdateCollection;
import com.valdato.snuppsdroid.model.ValdatoShopListing;
import com.valdato.snuppsdroid.model.SocialTopicType;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserCollection;
import com.valdato.snuppsdroid.model.UserInterestGroupCollection;
import com.valdato.snuppsdroid.model.UserInterestGroups;
import com.valdato.snuppsdroid.model.UserWow;
import com.valdato.snuppsdroid.model.UserWowCollection;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * All members are static and every call to assemble allocates its own sets and result list, so no
 * collection is carried from one call to the next.
 */
public class AggregationsRequestBodyAssembler {

    /**
     * Key for one shelf lookup. Two refs are equal when both the user id and the shelf id match,
     * so a shelf reached through several paths is sent only once. Both ids must be non-null,
     * because equals and hashCode dereference them.
     */
    static class ShelfRef {
        private final String userId;
        private final String shelfId;

        private ShelfRef(final String userId, final String shelfId) {
            this.userId = userId;
            this.shelfId = shelfId;
        }

        public String getUserId() {
            return userId;
        }

        public String getShelfId() {
            return shelfId;
        }

        /**
         * Serialises to an object with userId and shelfId, which is the element shape of the
         * shelves array in the lookup body.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", getUserId());
            jsonObject.put("shelfId", getShelfId());
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShelfRef shelfRef = (ShelfRef) o;

            if (!shelfId.equals(shelfRef.shelfId)) return false;
            if (!userId.equals(shelfRef.userId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            // Combines the two hashes as 31 times the user hash plus the shelf hash; for example,
            // hashes 2 and 5 give 67. Both fields take part, which matches equals.
            int result = userId.hashCode();
            result = 31 * result + shelfId.hashCode();
            return result;
        }
    }

    /**
     * Key for one snuppdate lookup, equal on user id plus snuppdate id. Both must be non-null for
     * equals and hashCode to work.
     */
    static class SnuppdateRef {
        private final String userId;
        private final String snuppdateId;

        private SnuppdateRef(final String userId, final String snuppdateId) {
            this.userId = userId;
            this.snuppdateId = snuppdateId;
        }

        public String getUserId() {
            return userId;
        }

        public String getSnuppdateId() {
            return snuppdateId;
        }

        /**
         * Produces one element of the snuppdates array, holding userId and snuppdateId.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", getUserId());
            jsonObject.put("snuppdateId", getSnuppdateId());
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            SnuppdateRef that = (SnuppdateRef) o;

            if (!snuppdateId.equals(that.snuppdateId)) return false;
            if (!userId.equals(that.userId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = userId.hashCode();
            result = 31 * result + snuppdateId.hashCode();
            return result;
        }
    }

    /**
     * Key for one item lookup, equal on user id plus item id. As with the other refs, neither id
     * may be null once the ref sits in a HashSet.
     */
    static class ItemRef {
        private final String userId;
        private final String itemId;

        private ItemRef(final String userId, final String itemId) {
            this.userId = userId;
            this.itemId = itemId;
        }

        public String getUserId() {
            return userId;
        }

        public String getItemId() {
            return itemId;
        }

        /**
         * Produces one element of the items array, holding userId and itemId.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", getUserId());
            jsonObject.put("itemId", getItemId());
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ItemRef itemRef = (ItemRef) o;

            if (!itemId.equals(itemRef.itemId)) return false;
            if (!userId.equals(itemRef.userId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = userId.hashCode();
            result = 31 * result + itemId.hashCode();
            return result;
        }
    }

    /**
     * Wraps only an interest id. It has no getJSON; assemble puts the bare id string straight into
     * the interests array.
     */
    static class InterestRef {
        private final String interestId;

        private InterestRef(final String interestId) {
            this.interestId = interestId;
        }

        public String getInterestId() {
            return interestId;
        }
    }

    /**
     * Snapshot of a comment's id plus the topic it belongs to, copied from the comment's social
     * topic model at construction. It keeps default identity equality, so the comments set only
     * merges the same instance, and two refs built from one comment are both sent.
     */
    static class CommentRef {
        private final String socialTopicOwnerId;
        private final String socialTopicId;
        private final String commentId;
        private final SocialTopicType type;

        /**
         * The comment and its social topic model must be non-null, because both are dereferenced
         * here.
         */
        private CommentRef(final Comment comment) {
            socialTopicOwnerId = comment.getSocialTopicModel().getSocialTopicOwnerId();
            socialTopicId = comment.getSocialTopicModel().getSocialTopicId();
            commentId = comment.getCommentId();
            type = comment.getSocialTopicModel().getSocialTopicType();
        }

        public String getCommentId() {
            return commentId;
        }

        public String getSocialTopicOwnerId() {
            return socialTopicOwnerId;
        }

        public String getSocialTopicId() {
            return socialTopicId;
        }

        public SocialTopicType getType() {
            return type;
        }

        /**
         * Field names depend on the topic type. ITEM and SNUPPDATE topics are keyed by owner
         * userId plus itemId or snuppdateId, while POST topics use the owner as groupId and the
         * topic id as postId; for example, a comment on item i1 owned by u1 gives userId u1 and
         * itemId i1. A type outside these three gets only the comment id.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();

            switch (getType()) {
                case ITEM:
                    jsonObject.put("userId", getSocialTopicOwnerId());
                    jsonObject.put("itemId", getSocialTopicId());
                    break;
                case SNUPPDATE:
                    jsonObject.put("userId", getSocialTopicOwnerId());
                    jsonObject.put("snuppdateId", getSocialTopicId());
                    break;
                case POST:
                    jsonObject.put("groupId", getSocialTopicOwnerId());
                    jsonObject.put("postId", getSocialTopicId());
                    break;
            }

            // Placed after the switch, so every type, matched or not, carries the comment id.
            jsonObject.put("commentId", getCommentId());
            return jsonObject;
        }
    }

    /**
     * Key for one group post, equal on group id plus post id. Both must be non-null, because
     * equals and hashCode dereference them.
     */
    static class GroupPostRef {
        private final String groupId;
        private final String postId;

        private GroupPostRef(final String groupId, final String postId) {
            this.groupId = groupId;
            this.postId = postId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getPostId() {
            return postId;
        }

        /**
         * Produces one element of the posts array, holding groupId and postId.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", getGroupId());
            jsonObject.put("postId", getPostId());
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupPostRef groupPostRef = (GroupPostRef) o;

            if (!postId.equals(groupPostRef.postId)) return false;
            if (!groupId.equals(groupPostRef.groupId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = groupId.hashCode();
            result = 31 * result + postId.hashCode();
            return result;
        }
    }

    /**
     * One group and user membership pair. These pairs feed the members lookup and are built from
     * groups (paired with the session user), group members, post authors and the current user's
     * memberships.
     */
    static class GroupMemberRef {
        private final String groupId;
        private final String userId;

        public GroupMemberRef(final String groupId, final String userId) {
            this.groupId = groupId;
            this.userId = userId;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getUserId() {
            return userId;
        }

        /**
         * Produces one element of the members array, holding groupId and userId.
         */
        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("groupId", getGroupId());
            jsonObject.put("userId", getUserId());
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            GroupMemberRef that = (GroupMemberRef) o;

            if (!userId.equals(that.userId)) return false;
            if (!groupId.equals(that.groupId)) return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result = groupId.hashCode();
            result = 31 * result + userId.hashCode();
            return result;
        }
    }

    /**
     * Identifies a listing by user, item and listing id. All three take part in equality, so two
     * listings on the same item stay distinct.
     */
    static class ShopListingRef {
        private final String userId;
        private final String itemId;
        private final String listingId;

        ShopListingRef(final String userId, final String itemId, final String listingId) {
            this.userId = userId;
            this.itemId = itemId;
            this.listingId = listingId;
        }

        /**
         * Copies the three ids from a VALDATO listing; this is the constructor the collectors use.
         */
        ShopListingRef(final ValdatoShopListing shopListing) {
            this(shopListing.getUserId(),
                    shopListing.getItemId(),
                    shopListing.getListingId());
        }

        public String getUserId() {
            return userId;
        }

        public String getItemId() {
            return itemId;
        }

        public String getListingId() {
            return listingId;
        }

        public JSONObject getJSON() throws JSONException {
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", userId);
            jsonObject.put("itemId", itemId);
            jsonObject.put("listingId", listingId);
            return jsonObject;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            ShopListingRef that = (ShopListingRef) o;

            if (!userId.equals(that.userId)) return false;
            if (!itemId.equals(that.itemId)) return false;
            return listingId.equals(that.listingId);
        }

        @Override
        public int hashCode() {
            // Folds the three hashes left to right; for example, hashes 1, 2 and 3 give
            // (31*1+2)*31+3 = 1026.
            int result = userId.hashCode();
            result = 31 * result + itemId.hashCode();
            result = 31 * result + listingId.hashCode();
            return result;
        }

    }

    /**
     * Returns at most nine records, one for each non-empty category, in the fixed order of the
     * addRecord calls below. A model that matches no branch, or whose references were all skipped
     * as null or not stale, yields an empty list. Every record receives the same model and change
     * list.
     */
    public static List<RestAPIRecord> assemble(Model model) throws JSONException {
        Set<ShelfRef> shelfRefs = new HashSet<>();
        Set<SnuppdateRef> snuppdateRefs = new HashSet<>();
        Set<ItemRef> itemRefs = new HashSet<>();
        Set<ShopListingRef> shopListingRefs = new HashSet<>();
        Set<String> userIds = new HashSet<>();
        Set<InterestRef> interestRefs = new HashSet<>();
        Set<CommentRef> commentRefs = new HashSet<>();
        Set<GroupMemberRef> groupMemberRefs = new HashSet<>();
        Set<GroupPostRef> groupPostRefs = new HashSet<>();
        // Stays null for a single model; only the collection branches set it, to the collection's
        // own change list.
        ChangeModelList changeList = null;

        // The first chain handles a single model. It is kept separate from the collection chain
        // below, so an object whose class matches one type in each chain contributes through both.
        if (model instanceof Shelf) {
            Shelf shelf = (Shelf) model;
            add(shelfRefs, shelf);
            // The Owner cast selects the Owner overload rather than the User one, so the shelf's
            // user is queued only when that user's lookup is stale.
            add(userIds, (Owner) shelf);
        } else if (model instanceof Item) {
            add(itemRefs, (Item) model);
        } else if (model instanceof User) {
            add(userIds, (Owner) model);
        } else if (model instanceof Snuppdate) {
            add(snuppdateRefs, (Snuppdate) model);
        } else if (model instanceof Comment) {
            add(commentRefs, (Comment) model);
        } else if (model instanceof Group) {
            add(groupMemberRefs, (Group) model);
        } else if (model instanceof GroupMember) {
            // This overload also adds the member's user id directly, with no stale check.
            add(groupMemberRefs, userIds, (GroupMember) model);
        } else if (model instanceof GroupPost) {
            GroupPost groupPost = (GroupPost) model;
            add(groupPostRefs, groupPost);
            // The poster is optional and is skipped when absent.
            if(groupPost.getPoster()!=null) {
                add(groupMemberRefs, groupPost.getPoster());
            }
            // Looks up the current user's membership in the post's group and queues it whether or
            // not a poster exists; add ignores a null result.
            add(groupMemberRefs, GroupMember.get(User.getMe().getUserId(),groupPost.getGroupId()));
        }

        // The second chain: each collection branch collects references from its elements and
        // records the collection's change list for the records it produces.
        if (model instanceof ShelfCollection) {
            ShelfCollection shelfCollection = (ShelfCollection) model;
            addCollection(shelfRefs, userIds, shelfCollection);
            changeList = shelfCollection.getShelves();
        } else if (model instanceof SnuppdateCollection) {
            SnuppdateCollection snuppdateCollection = (SnuppdateCollection) model;
            addCollection(snuppdateRefs, snuppdateCollection);
            changeList = snuppdateCollection.getSnuppdates();
        } else if (model instanceof ItemCollection) {
            ItemCollection itemCollection = (ItemCollection) model;
            addCollection(itemRefs, shopListingRefs, itemCollection);
            changeList = itemCollection.getItems();
        } else if (model instanceof UserCollection) {
            UserCollection userCollection = (UserCollection) model;
            addCollection(userIds, userCollection);
            changeList = userCollection.getUsers();
        } else if (model instanceof NewsEventCollection) {
            NewsEventCollection newsEventCollection = (NewsEventCollection) model;
            // News events can reference every kind except comments and interests, so seven sets
            // are passed in.
            addCollection(shelfRefs, snuppdateRefs, itemRefs, userIds, groupMemberRefs, groupPostRefs, shopListingRefs, newsEventCollection);
            changeList = newsEventCollection.getNewsEvents();
        } else if (model instanceof ActivityEventCollection) {
            ActivityEventCollection activityEventCollection = (ActivityEventCollection) model;
            addCollection(userIds, shelfRefs, snuppdateRefs, itemRefs, activityEventCollection);
            changeList = activityEventCollection.getActivityEvents();
        } else if (model instanceof NotificationCollection) {
            NotificationCollection notificationCollection = (NotificationCollection) model;
            // Notifications can point at users, shelves, snuppdates, items, posts or groups, so
            // those six sets are passed; shop listings and comments are not collected here.
            addCollection(userIds, shelfRefs, snuppdateRefs, itemRefs, groupPostRefs, groupMemberRefs, notificationCollection);
            changeList = notificationCollection.getNotifications();
        } else if (model instanceof UserInterestGroupCollection) {
            UserInterestGroupCollection userInterestGroupCollection = (UserInterestGroupCollection) model;
            addCollection(groupMemberRefs, userInterestGroupCollection);
            changeList = userInterestGroupCollection.getUserInterestGroups();
        } else if (model instanceof CommentCollection) {
            CommentCollection commentCollection = (CommentCollection) model;
            addCollection(commentRefs, commentCollection);
            changeList = commentCollection.getComments();
        } else if (model instanceof UserWowCollection) {
            UserWowCollection userWowCollection = (UserWowCollection) model;
            addCollection(itemRefs, snuppdateRefs, userWowCollection);
            changeList = userWowCollection.getUserWows();
        } else if (model instanceof GroupCollection) {
            GroupCollection groupCollection = (GroupCollection) model;
            addCollection(groupMemberRefs, groupCollection);
            changeList = groupCollection.getGroups();
        } else if (model instanceof GroupMemberCollection) {
            GroupMemberCollection groupMemberCollection = (GroupMemberCollection) model;
            addCollection(groupMemberRefs, userIds, groupMemberCollection);
            changeList = groupMemberCollection.getGroupMembers();
        } else if(model instanceof PostCollection){
            PostCollection postCollection = (PostCollection) model;
            // Posts can expose shared shelves, items and snuppdates, as well as memberships and
            // post refs, so six sets are passed.
            addCollection(groupPostRefs,groupMemberRefs, shelfRefs, snuppdateRefs, itemRefs, userIds, postCollection);
            changeList = postCollection.getGroupPosts();
        } else if (model instanceof ShopListingCollection) {
            ShopListingCollection shopListingCollection = (ShopListingCollection) model;
            addCollection(shopListingRefs, shopListingCollection);
            changeList = shopListingCollection.getShopListings();
        }

        List<RestAPIRecord> records = new ArrayList<>();

        // Each set becomes a JSON array. HashSet iteration order is unspecified, so element order
        // inside a body can differ between runs with the same input.
        JSONArray jsonShelves = new JSONArray();
        for (final ShelfRef shelfRef : shelfRefs) {
            jsonShelves.put(shelfRef.getJSON());
        }
        JSONArray jsonSnuppdates = new JSONArray();
        for (final SnuppdateRef snuppdateRef : snuppdateRefs) {
            jsonSnuppdates.put(snuppdateRef.getJSON());
        }
        JSONArray jsonUserIds = new JSONArray();
        for (final String userId : userIds) {
            jsonUserIds.put(userId);
        }
        JSONArray jsonItems = new JSONArray();
        for (final ItemRef itemRef : itemRefs) {
            jsonItems.put(itemRef.getJSON());
        }
        // Interest refs contribute bare id strings, not objects.
        JSONArray jsonInterests = new JSONArray();
        for (final InterestRef interestRef : interestRefs) {
            jsonInterests.put(interestRef.getInterestId());
        }
        JSONArray jsonComments = new JSONArray();
        for (final CommentRef commentRef : commentRefs) {
            jsonComments.put(commentRef.getJSON());
        }
        JSONArray jsonGroupMembers = new JSONArray();
        for (final GroupMemberRef groupMemberRef : groupMemberRefs) {
            jsonGroupMembers.put(groupMemberRef.getJSON());
        }
        JSONArray jsonGroupPosts = new JSONArray();
        for (final GroupPostRef groupPostRef : groupPostRefs) {
            jsonGroupPosts.put(groupPostRef.getJSON());
        }
        JSONArray jsonListings = new JSONArray();
        for (final ShopListingRef shopListingRef : shopListingRefs) {
            jsonListings.put(shopListingRef.getJSON());
        }


        // Each category gets its own record, and addRecord drops categories whose array is empty.
        // The body key and the URI lookup name match in every call except group members, whose
        // body key is members and whose lookup segment is groupsmembers.
        addRecord(records, model, changeList, jsonShelves, "shelves", RestAPIRecord.Type.SHELVES_LOOKUP, "shelves");
        addRecord(records, model, changeList, jsonSnuppdates, "snuppdates", RestAPIRecord.Type.SNUPPDATES_LOOKUP, "snuppdates");
        addRecord(records, model, changeList, jsonItems, "items", RestAPIRecord.Type.ITEMS_LOOKUP, "items");
        addRecord(records, model, changeList, jsonUserIds, "users", RestAPIRecord.Type.USERS_LOOKUP, "users");
        addRecord(records, model, changeList, jsonInterests, "interests", RestAPIRecord.Type.INTERESTS_LOOKUP, "interests");
        addRecord(records, model, changeList, jsonComments, "comments", RestAPIRecord.Type.COMMENTS_LOOKUP, "comments");
        addRecord(records, model, changeList, jsonGroupMembers, "members", RestAPIRecord.Type.GROUP_MEMBERS_LOOKUP, "groupsmembers");
        addRecord(records, model, changeList, jsonGroupPosts, "posts", RestAPIRecord.Type.GROUP_POSTS_LOOKUP, "posts");
        addRecord(records, model, changeList, jsonListings, "listings", RestAPIRecord.Type.SHOP_LISTING_LOOKUP, "listings");

        // counts message is built but not logged
        new StringBuilder("Aggregation counts shelves=").append(shelfRefs.size())
                .append(" snuppdates=").append(snuppdateRefs.size())
                .append(" items=").append(itemRefs.size())
                .append(" users=").append(userIds.size())
                .append(" interests=").append(interestRefs.size())
                .append(" comments=").append(commentRefs.size())
                .append(" groups=").append(groupMemberRefs.size())
                .append(" posts=").append(groupPostRefs.size());
        // The caller receives only the records for categories that had at least one reference.
        return records;

    }

    /**
     * Builds the lookup path and appends the session's user id when logged in. For example,
     * lookupName items gives /lookup/items/ followed by the session user id, or just /lookup/items
     * when logged out. getSession is read only after isLoggedIn returns true.
     */
    public static String createUri(final String lookupName) {
        if (ModelObject.restApiManager.isLoggedIn()) {
            return "/lookup/" + lookupName + "/" + ModelObject.restApiManager.getSession().getUserId();
        } else {
            return "/lookup/" + lookupName;
        }
    }

    /**
     * Skips null or empty arrays, so no request is made for a category with nothing to look up.
     * Otherwise the record is a lookup of the given type with logout and POST-retry policies,
     * carries the originating model and change list, and has a body with a single key.
     */
    private static void addRecord(List<RestAPIRecord> records, Model model, BaseChangeList changeList,
                                  JSONArray jsonArray, String jsonArrayName,
                                  RestAPIRecord.Type type, String lookupName) throws JSONException {
        if (jsonArray != null && jsonArray.length() > 0) {
            String uri = createUri(lookupName);
            RestAPIRecord record = new RestAPIRecord(uri, type);
            record.addPolicy(new LogoutPolicy());
            record.addPolicy(RetryPolicy.forVerb(RestVerb.POST));
            record.setModel(model);
            record.setChangeList(changeList);

            // Body example: jsonArrayName shelves with one ref gives an object whose shelves entry
            // is an array holding one object with userId and shelfId.
            JSONObject bodyJsonObject = new JSONObject();
            bodyJsonObject.put(jsonArrayName, jsonArray);
            record.setBody(bodyJsonObject.toString());
            // record message is built but not logged
            new StringBuilder("Aggregate: ").append(record.toString()).append(" = ").append(record.getBody());
            // Records are appended in call order, which fixes their order in the returned list.
            records.add(record);
        }
    }

    /**
     * Comments are queued with no null or stale check; a null comment fails inside the CommentRef
     * constructor.
     */
    private static void add(Set<CommentRef> commentRefs, Comment model) throws JSONException {
        commentRefs.add(new CommentRef(model));
    }

    /**
     * Queues the shelf only when it is non-null, flagged stale for lookup and already has a shelf
     * id, because a shelf without an id cannot be addressed in the body.
     */
    private static void add(Set<ShelfRef> shelfRefs, Shelf model) throws JSONException {
        if (model != null && model.isLookupStale()) {
            if (model.getShelfId() != null) {
                shelfRefs.add(new ShelfRef(model.getUserId(), model.getShelfId()));
            }
        }
    }

    /**
     * Same rule as for shelves: the snuppdate must be non-null, stale and carry an id.
     */
    private static void add(Set<SnuppdateRef> snuppdateRefs, Snuppdate model) throws JSONException {
        if (model != null && model.isLookupStale()) {
            if (model.getSnuppdateId() != null) {
                snuppdateRefs.add(new SnuppdateRef(model.getUserId(), model.getSnuppdateId()));
            }
        }
    }

    /**
     * Same rule for items: a non-null, stale item with an id; a repeated user and item pair
     * collapses in the set.
     */
    private static void add(Set<ItemRef> itemRefs, Item model) throws JSONException {
        if (model != null && model.isLookupStale()) {
            if (model.getItemId() != null) {
                itemRefs.add(new ItemRef(model.getUserId(), model.getItemId()));
            }
        }
    }

    /**
     * A stale user is keyed by its id string alone, so the same user reached twice is sent once.
     */
    private static void add(Set<String> userIds, User model) throws JSONException {
        if (model != null && model.isLookupStale()) {
            userIds.add(model.getUserId());
        }
    }

    /**
     * A group is represented by the current session user's membership in it. No stale check
     * applies, so every non-null group is queued.
     */
    private static void add(Set<GroupMemberRef> groupMemberRefs, Group model) throws JSONException{
        if(model!=null){
            groupMemberRefs.add(new GroupMemberRef(model.getGroupId(),ModelObject.restApiManager.getSession().getUserId()));
        }
    }
    /**
     * Used for a single GroupMember model: queues both the pair and the member's user id, with no
     * stale check on either.
     */
    private static void add(Set<GroupMemberRef> groupMemberRefs, Set<String> userIds, GroupMember model) throws JSONException{
        if(model!=null){
            groupMemberRefs.add(new GroupMemberRef(model.getGroupId(),model.getUserId()));
            userIds.add(model.getUserId());
        }
    }
    /**
     * Queues the pair only; callers that also want the user add it separately.
     */
    private static void add(Set<GroupMemberRef> groupMemberRefs, GroupMember model) throws JSONException{
        if(model!=null){
            groupMemberRefs.add(new GroupMemberRef(model.getGroupId(),model.getUserId()));
        }
    }
    /**
     * Posts are queued whenever they are non-null, without a stale check.
     */
    private static void add(Set<GroupPostRef> groupPostRefs, GroupPost model) {
        if(model!=null){
            groupPostRefs.add(new GroupPostRef(model.getGroupId(),model.getPostId()));
        }
    }

    /**
     * The owner itself must be non-null; only its user is null-checked, and that user is queued
     * only when its lookup is stale.
     */
    private static void add(Set<String> userIds, Owner model) throws JSONException {
        User user = model.getUser();
        if (user != null && user.isLookupStale()) {
            userIds.add(user.getUserId());
        }
    }

    /**
     * Listings are queued unconditionally; the caller filters them by authority first.
     */
    private static void add(Set<ShopListingRef> shopListingRefs, ValdatoShopListing valdatoShopListing) throws JSONException {
        shopListingRefs.add(new ShopListingRef(valdatoShopListing));
    }

    /**
     * Every comment in the collection is queued; a null collection adds nothing.
     */
    private static void addCollection(Set<CommentRef> commentRefs,CommentCollection model)throws JSONException {
        if(model!=null){
            for(Comment comment:model.getComments()){
                add(commentRefs,comment);
            }
        }
    }


    /**
     * A null collection contributes nothing.
     */
    private static void addCollection(Set<ShopListingRef> shopListingRefs, ShopListingCollection shopListingCollection) throws JSONException {
        if (shopListingCollection == null) {
            return;
        }
        for (ShopListing shopListing : shopListingCollection.getShopListings()) {
            // Only VALDATO listings are looked up, and listings from other authorities are skipped.
            // The cast relies on that authority implying a ValdatoShopListing.
            if (shopListing.getAuthority() == ShopListingAuthority.VALDATO) {
                add(shopListingRefs, (ValdatoShopListing) shopListing);
            }
        }
    }

    /**
     * Each wow points at either an item or a snuppdate, and wows on any other model type are
     * skipped. The target still passes the usual null, stale and id checks.
     */
    private static void addCollection(Set<ItemRef> itemRefs, Set<SnuppdateRef> snuppdateRefs, UserWowCollection userWowCollection) throws JSONException {
        if (userWowCollection != null) {
            for (UserWow userWow : userWowCollection.getUserWows()) {
                if (userWow.getModel() instanceof Item) {
                    add(itemRefs, (Item) userWow.getModel());
                } else if (userWow.getModel() instanceof Snuppdate) {
                    add(snuppdateRefs, (Snuppdate) userWow.getModel());
                }
            }
        }
    }

    /**
     * For each item, the item ref passes the stale check on its own, while its VALDATO listings
     * are queued regardless of staleness.
     */
    private static void addCollection(final Set<ItemRef> itemRefs, final Set<ShopListingRef> shopListingRefs, ItemCollection itemCollection) throws JSONException {
        if (itemCollection != null) {
            for (Item item : itemCollection.getItems()) {
                add(itemRefs, item);
                // The item is passed as its own ShopListingCollection, so each item's VALDATO
                // listings are queued alongside the item.
                addCollection(shopListingRefs, item);
            }
        }
    }

    /**
     * Each snuppdate goes through the stale and id checks; a null collection adds nothing.
     */
    private static void addCollection(Set<SnuppdateRef> snuppdateRefs, SnuppdateCollection snuppdateCollection) throws JSONException {
        if (snuppdateCollection != null) {
            for (Snuppdate snuppdate : snuppdateCollection.getSnuppdates()) {
                add(snuppdateRefs, snuppdate);
            }
        }
    }

    /**
     * Each shelf contributes itself and, through the Owner overload, its owner when that owner is
     * stale.
     */
    private static void addCollection(Set<ShelfRef> shelfRefs, Set<String> userIds, ShelfCollection shelfCollection) throws JSONException {
        if (shelfCollection != null) {
            for (Shelf shelf : shelfCollection.getShelves()) {
                add(shelfRefs, shelf);
                add(userIds, (Owner) shelf);
            }
        }
    }

    /**
     * Only stale users are queued; a null collection adds nothing.
     */
    private static void addCollection(Set<String> userIds, UserCollection userCollection) throws JSONException {
        if (userCollection != null) {
            for (User user : userCollection.getUsers()) {
                add(userIds, user);
            }
        }
    }

    /**
     * Each group becomes a membership pair for the session user.
     */
    private static void addCollection(Set<GroupMemberRef> groupMemberRefs, GroupCollection groupCollection) throws JSONException{
        if(groupCollection!=null){
            for(Group group: groupCollection.getGroups()){
                add(groupMemberRefs,group);
            }
        }
    }

    /**
     * Unlike the single GroupMember branch in assemble, the user id here goes through the Owner
     * overload, so it is queued only when the member's user is stale.
     */
    private static void addCollection(Set<GroupMemberRef> groupMemberRefs, Set<String> userIds, GroupMemberCollection collection) throws JSONException{
        if(collection!=null){
            for(GroupMember groupMember: collection.getGroupMembers()){
                add(groupMemberRefs,groupMember);
                add(userIds, (Owner) groupMember);
            }
        }
    }

    /**
     * Each entry is expanded in turn through the matching addCollection overload.
     */
    private static void addCollection(Set<GroupMemberRef> groupMemberRefs, UserInterestGroupCollection collection) throws JSONException{
        if (collection != null) {
            for (UserInterestGroups group : collection.getUserInterestGroups()) {
                addCollection(groupMemberRefs, group);
            }
        }
    }

    /**
     * For each post, either its shared content or the post itself is queued. Then the poster's
     * membership and the current user's membership in the post's group are added.
     */
    private static void addCollection(Set<GroupPostRef> groupPostRefs, Set<GroupMemberRef> groupMemberRefs, Set<ShelfRef> shelfRefs, Set<SnuppdateRef> snuppdateRefs, Set<ItemRef> itemRefs, Set<String> userIds, PostCollection collection) throws JSONException{
        if(collection ==null){
            return;
        }
        for(GroupPost post:collection.getGroupPosts()){
            // Bared is a Boolean, so the null check comes before unboxing. A bared post is looked
            // up through its shared model instead of as a post, and post types other than the
            // three listed queue nothing for the content.
            if(post.getBared()!=null && post.getBared()==true) {
                switch(post.getGroupPostType()){
                    case NEW_ITEM_POST:
                        add(itemRefs, (Item) post.getGroupShareableModel());
                        break;
                    case NEW_SHELF_POST:
                        // Shelf posts also queue the shelf's user through the User overload, which
                        // applies its stale check.
                        Shelf shelf = (Shelf) post.getGroupShareableModel();
                        add(shelfRefs,shelf);
                        add(userIds, shelf.getUser());
                        break;
                    case NEW_SNUPPDATE_POST:
                        add(snuppdateRefs, (Snuppdate) post.getGroupShareableModel());
                        break;
                }
            } else {
                // A post that is not bared, including one with a null flag, is looked up as a
                // group post.
                add(groupPostRefs,post);
            }
            if(post.getPoster()!=null) {
                add(groupMemberRefs,post.getPoster());
            }
            // Guarded so that GroupMember.get is called only with a group id; add ignores a null
            // membership result.
            if(post.getGroupId()!=null) {
                add(groupMemberRefs,GroupMember.get(User.getMe().getUserId(),post.getGroupId()));
            }
        }
    }

    /**
     * Each news event is dispatched on its type to the collector for what it carries, and the
     * event's user is queued afterwards.
     */
    private static void addCollection(Set<ShelfRef> shelfRefs, Set<SnuppdateRef> snuppdateRefs, Set<ItemRef> itemRefs, Set<String> userIds, Set<GroupMemberRef> groupMemberRefs, Set<GroupPostRef> groupPostRefs, Set<ShopListingRef> shopListingRefs, NewsEventCollection newsEventCollection) throws JSONException {
        if (newsEventCollection != null) {

            for (NewsEvent newsEvent : newsEventCollection.getNewsEvents()) {
                switch (newsEvent.getType()) {

                    case NEW_SNUPPDATE:
                        add(snuppdateRefs, newsEvent.getSnuppdate());
                        break;
                    case NEW_SHELF:
                        add(shelfRefs, newsEvent.getShelf());
                        add(userIds, newsEvent.getShelf().getUser());
                        // Runs after both adds, which read the stale flag, so this shelf has
                        // already been queued when its partial and stale state is reset.
                        newsEvent.getShelf().resetPartialAndStale();
                        break;
                    case NEW_ITEM:
                    case NEW_ITEM_LISTING:
                    case NEW_ITEM_AVAILABLE_FOR_OFFERS:
                        // The news event itself is handed over as an ItemCollection, so its items
                        // and their VALDATO listings are collected.
                        addCollection(itemRefs, shopListingRefs , (ItemCollection) newsEvent);
                        break;
                    case NEW_GROUP_POST:
                        // Here the event is passed as a PostCollection, which reuses the post
                        // logic for the group posts it carries.
                        addCollection(groupPostRefs,groupMemberRefs, shelfRefs, snuppdateRefs, itemRefs, userIds, newsEvent);
                        break;
                    case NEW_RECOMMENDED_SNUPPDATES:
                        addSnuppdates(snuppdateRefs, newsEvent.getSnuppdates());
                        break;
                    case NEW_RECOMMENDED_ITEMS:
                        addItems(itemRefs, newsEvent.getItems());
                        break;
                    case NEW_RECOMMENDED_SHELVES:
                        addShelves(shelfRefs, userIds ,newsEvent.getShelves());
                        break;
                    case NEW_RECOMMENDED_USERS:
                        addUsers(userIds, newsEvent.getUsers());
                        break;
                    case NEW_RECOMMENDED_GROUPS:
                        addGroups(groupMemberRefs, newsEvent.getGroups());
                        break;
                    default:
                        // Unknown types are logged and otherwise skipped; the event's user below
                        // is still queued.
                        LogUtil.error("Missing type " + newsEvent.getType());
                        break;
                }
                // Runs for every event, whatever its type, including types that reached the
                // default branch.
                add(userIds, newsEvent.getUser());
            }
        }

    }

    /**
     * Every recognised event queues its targets and then the acting user. Unknown types are logged
     * and add nothing, not even the user.
     */
    private static void addCollection(Set<String> userIds,Set<ShelfRef> shelfRefs, Set<SnuppdateRef> snuppdateRefs, Set<ItemRef> itemRefs, ActivityEventCollection activityEventCollection) throws JSONException {
        if (activityEventCollection != null) {
            for (ActivityEvent activityEvent : activityEventCollection.getActivityEvents()) {
                switch (activityEvent.getType()) {
                    case WOWED_ITEMS:
                        addItems(itemRefs, activityEvent.getItems());
                        add(userIds, activityEvent.getUser());
                        break;
                    case COMMENTED_ITEMS:
                        addItems(itemRefs, activityEvent.getItems());
                        add(userIds, activityEvent.getUser());
                        break;
                    case WOWED_SNUPPDATES:
                        addSnuppdates(snuppdateRefs, activityEvent.getSnuppdates());
                        add(userIds, activityEvent.getUser());
                        break;
                    case COMMENTED_SNUPPDATES:
                        addSnuppdates(snuppdateRefs, activityEvent.getSnuppdates());
                        add(userIds, activityEvent.getUser());
                        break;
                    case WATCHED_SHELVES:
                        addShelves(shelfRefs, userIds, activityEvent.getShelves());
                        add(userIds, activityEvent.getUser());
                        break;
                    case FOLLOWED_USERS:
                        addUsers(userIds, activityEvent.getUsers());
                        add(userIds, activityEvent.getUser());
                        break;
                    default:
                        LogUtil.error("Missing type " + activityEvent.getType());
                        break;
                }
            }
        }
    }

    /**
     * Each notification adds at most one reference, chosen by its action type.
     */
    private static void addCollection(Set<String> userIds, Set<ShelfRef> shelfRefs, Set<SnuppdateRef> snuppdateRefs, Set<ItemRef> itemRefs, Set<GroupPostRef> groupPostRefs, Set<GroupMemberRef> groupMemberRefs, NotificationCollection notificationCollection) throws JSONException {
        if (notificationCollection != null) {
            for (Notification notification : notificationCollection.getNotifications()) {
                NotificationActionType actionType = notification.getActionType();
                // A null action type is logged and skipped before the switch, which would
                // otherwise throw a NullPointerException on a null enum.
                if(actionType == null){
                    LogUtil.error("Missing type " + notification.getActionType());
                    continue;
                }
                switch (actionType) {
                    case USER_NOTIFICATION_ACTION:
                        add(userIds, notification.getUser());
                        break;
                    case SHELF_NOTIFICATION_ACTION:
                        add(shelfRefs, notification.getShelf());
                        break;
                    case SNUPPDATE_NOTIFICATION_ACTION:
                        add(snuppdateRefs, notification.getSnuppdate());
                        break;
                    case ITEM_NOTIFICATION_ACTION:
                        add(itemRefs, notification.getItem());
                        break;
                    case GROUP_POST_NOTIFICATION_ACTION:
                        add(groupPostRefs,notification.getPost());
                        break;
                    case GROUP_NOTIFICATION_ACTION:
                        add(groupMemberRefs, notification.getGroup());
                        break;
                    // Comment and general notifications fall through to a break and queue nothing.
                    case COMMENT_NOTIFICATION_ACTION:
                    case GENERAL_NOTIFICATION_ACTION:
                        break;
                    default:
                        LogUtil.error("Missing type " + notification.getActionType());
                        break;
                }
            }
        }
    }

    /**
     * Null lists are tolerated. Each shelf adds itself and, through the Owner overload, its stale
     * owner.
     */
    private static void addShelves(Set<ShelfRef> shelfRefs, Set<String> userIds, List<Shelf> shelves) throws JSONException {
        if (shelves != null) {
            for (Shelf shelf : shelves) {
                add(shelfRefs, shelf);
                add(userIds, (Owner) shelf);
            }
        }
    }

    /**
     * Null lists are tolerated, and each snuppdate goes through the stale and id checks.
     */
    private static void addSnuppdates(Set<SnuppdateRef> snuppdateRefs, List<Snuppdate> snuppdates) throws JSONException {
        if (snuppdates != null) {
            for (Snuppdate snuppdate : snuppdates) {
                add(snuppdateRefs, snuppdate);
            }
        }
    }

    /**
     * Null lists are tolerated, and each group becomes a membership pair for the session user.
     */
    private static void addGroups(Set<GroupMemberRef> groupMemberRefs, List<Group> groups) throws JSONException{
        if(groups!=null){
            for(Group group:groups){
                add(groupMemberRefs,group);
            }
        }
    }

    /**
     * Null lists are tolerated, and each item goes through the stale and id checks.
     */
    private static void addItems(Set<ItemRef> itemRefs, List<Item> items) throws JSONException {
        if (items != null) {
            for (Item item : items) {
                add(itemRefs, item);
            }
        }
    }

    /**
     * Null lists are tolerated, and only stale users are queued.
     */
    private static void addUsers(Set<String> userIds, List<User> users) throws JSONException {
        if (users != null) {
            for (User user : users) {
                add(userIds, user);
            }
        }
    }
}
