/*
 * Turns a newsfeed JSON object into one of nine event subclasses, chosen by matching its "type"
 * string against this file's own NewsEventType, whose constants differ from the enum inside
 * NewsEvent. In each subclass constructor, the abstract base first records a sequential id, the
 * raw type string and the time. The subclass then fetches the models it refers to through their
 * static get methods, reads JSON into them and registers itself as their refresh listener. A
 * refresh of any such model reaches onRefresh, which hands the event and its weakly held listeners
 * to Dispatcher. EventSubject gives the acting owner and EventTargeted the model acted on.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.WeakHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A factory to parse a JSONObject into the appropiate subtype based on the value of the "type" attribute of the json object.
 *
 */
public class NewsEventFactory {

    /**
     * Process-wide counter that every base constructor reads and increments, so the first event
     * gets id 1, the next 2, and so on.
     */
    private static long nextNewsEventId = 1;

    /**
     * Example: "NEW_ITEM" yields a NewItemNewsEvent. An unknown or missing type, or one known only
     * to NewsEvent's enum such as NEW_GROUP_POST, falls out of the switch, is logged and yields
     * null.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static NewsEventNOTUSED createFromJson(JSONObject jObj, Model model) throws JSONException {
        String eventType = jObj.optString("type");
        if (eventType == null)
            return null;

        NewsEventType eventEnum = NewsEventType.findByName(eventType);

        if (eventEnum != null) {
            switch (eventEnum) {
                case WOWED_ITEMS:
                    return new WowedItemsNewsEvent(jObj, model);
                case COMMENTED_ITEMS:
                    return new CommentedItemsNewsEvent(jObj, model);
                case WOWED_SNUPPDATES:
                    return new WowedSnuppdatesNewsEvent(jObj, model);
                case COMMENTED_SNUPPDATES:
                    return new CommentedSnuppdatesNewsEvent(jObj, model);
                case WATCHED_SHELVES:
                    return new WatchedShelvesNewsEvent(jObj, model);
                case FOLLOWED_USERS:
                    return new FollowedUsersNewsEvent(jObj, model);
                case NEW_SHELF:
                    return new NewShelfNewsEvent(jObj, model);
                case NEW_SNUPPDATE:
                    return new NewSnuppdateNewsEvent(jObj, model);
                case NEW_ITEM:
                    return new NewItemNewsEvent(jObj, model);
            }
        }
        LogUtil.error("Missing type " + eventType);
        return null;
    }

    /**
     * Gives the model the event acts on, typed by the subclass: the followed user, the wowed,
     * watched or commented model, or the newly created item, shelf or snuppdate.
     */
    public interface EventTargeted<E extends Model> {
        public E getModel();
    }

    /**
     * Gives the owner shown as the actor: the acting user for wow, watch and follow events, the
     * comment for comment events, and the new model itself for new-content events.
     */
    public interface EventSubject {
        public Owner getSubject();
    }

    /**
     * Every constant has a case in createFromJson, and names must equal the server's type strings
     * exactly.
     */
    public enum NewsEventType {
        WOWED_ITEMS,
        COMMENTED_ITEMS,
        WOWED_SNUPPDATES,
        COMMENTED_SNUPPDATES,
        WATCHED_SHELVES,
        FOLLOWED_USERS,
        NEW_SHELF,
        NEW_SNUPPDATE,
        NEW_ITEM;

        /**
         * Linear, case-sensitive scan that returns null for any name not listed here.
         */
        public static NewsEventType findByName(String name) {
            for (NewsEventType type : NewsEventType.values())
                if (type.toString().equals(name))
                    return type;
            return null;
        }
    }

    /**
     * Holds the fields shared by all subtypes and the listener plumbing. Subclasses supply
     * getModel and getSubject and must call the constructor so the id and time get set.
     */
    public abstract static class NewsEventNOTUSED<E extends Model> implements EventSubject, EventTargeted<E>, RefreshListener, Subscribable {

        /**
         * Used as a set, since every value stored is null. Keys are held weakly, so a listener
         * that nothing else references can be dropped by the garbage collector without
         * removeListener being called.
         */
        private WeakHashMap<Listener, String> listeners = new WeakHashMap<Listener, String>();
        private long newsEventId;
        private String type;
        private Long timestamp;

        public NewsEventNOTUSED(JSONObject jObj) throws JSONException {
            // Post-increment: this event takes the current counter value, and the next event gets
            // one more.
            newsEventId = nextNewsEventId++;
            // Kept as the raw string. getNewsEventType maps it back and gives null for names this
            // enum lacks.
            type = jObj.optString("type");
            timestamp = JsonUtil.jsonLong(jObj, "time");
        }

        public long getNewsEventId() {
            return newsEventId;
        }

        public Long getTimestamp() {
            return timestamp;
        }

        public String getType() {
            return type;
        }

        public NewsEventType getNewsEventType() {
            return NewsEventType.findByName(getType());
        }

        @Override
        public String toString() {
            // Each subclass appends this after its own fields, so a log reads like
            // NewItemNewsEvent{item=...} NewsEvent{timestamp=..., type='NEW_ITEM'}.
            return "NewsEvent{" +
                    "timestamp=" + timestamp +
                    ", type='" + type + '\'' +
                    '}';
        }

        @Override
        public boolean equals(Object o) {
            // Events are equal when they are the same class with equal timestamp and type.
            // newsEventId is ignored, so parsing the same JSON twice gives two equal events with
            // different ids.
            if (this == o) return true;
            if (o == null || getClass() != o.getClass()) return false;

            NewsEventNOTUSED that = (NewsEventNOTUSED) o;

            if (!timestamp.equals(that.timestamp))
                return false;
            if (!type.equals(that.type))
                return false;

            return true;
        }

        @Override
        public int hashCode() {
            int result;
            // Uses the same two fields as equals so that equal events hash alike: result = 31 *
            // timestamp.hashCode() + type.hashCode().
            result = timestamp.hashCode();
            result = 31 * result + type.hashCode();
            return result;
        }

        public void addListener(Listener listener) {
            // Adding the same listener twice keeps a single entry.
            listeners.put(listener, null);
        }

        public void removeListener(Listener listener) {
            listeners.remove(listener);
        }

        @Override
        public void onRefresh(Model model) {
            // Any refresh of any referenced model hands this event and the current listener keys
            // to Dispatcher.
            Dispatcher.dispatchNewsEvent(listeners.keySet(), this);
        }
    }

    // notification subtypes

    public static class CommentedItemsNewsEvent extends NewsEventNOTUSED<Item> {
        /**
         * itemRef is the commented item, and commentRef is the comment built from the same nested
         * JSON.
         */
        private Item itemRef;
        private Comment commentRef;

        public CommentedItemsNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            jObj.optString("userId");

            // The nested "item" object carries both the item's fields and the comment's id and
            // text. Without it neither reference is set and both getters return null.
            JSONObject itemJson = jObj.optJSONObject("item");
            if (itemJson != null) {
                String itemUserId = itemJson.optString("userId");
                String itemId = itemJson.optString("itemId");
                if (itemId != null) {
                    Item item = Item.get(itemUserId, itemId);
                    item.readFromJson(itemJson);
                    itemRef = item;
                    itemRef.addListener(this);
                }

                // create the comment
                JSONObject copy = new JSONObject();
                // Builds a separate JSON for Comment.readFromJson. commenterId, commentId, itemId
                // and text come from the nested object, while userId and the name fields come from
                // the top-level event object.
                copy.put("commenterId", itemJson.optString("userId"));
                String commentId = itemJson.optString("commentId");
                copy.put("commentId", commentId);
                copy.put("itemId", itemJson.optString("itemId"));
                copy.put("text", itemJson.optString("text"));
                copy.put("userId", jObj.optString("userId"));
                copy.put("userName", jObj.optString("userName"));
                copy.put("familyName", jObj.optString("familyName"));
                copy.put("givenName", jObj.optString("givenName"));

                // Looks the item up again by the same user and item ids before attaching the
                // comment to it.
                Comment comment = Comment.get(Item.get(itemUserId, itemId), commentId);
                comment.readFromJson(copy);
                commentRef = comment;
                commentRef.addListener(this);
            }
        }

        public Item getModel() {
            return itemRef;
        }

        public Comment getComment() {
            return commentRef;
        }

        @Override
        public Owner getSubject() {
            // Returns the comment as the subject, as the snuppdate variant does.
            return getComment();
        }

        @Override
        public String toString() {
            return "CommentedItemNewsEvent{" +
                    "item=" + getModel() +
                    ", comment=" + getComment() +
                    "} " + super.toString();
        }
    }

    /**
     * Mirrors the item variant with a nested "snuppdate" object. The built comment JSON carries
     * snuppdateId in place of itemId, and the comment is the subject.
     */
    public static class CommentedSnuppdatesNewsEvent extends NewsEventNOTUSED<Snuppdate> {
        private Snuppdate snuppdateRef;
        private Comment commentRef;

        public CommentedSnuppdatesNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            jObj.optString("userId");

            JSONObject snuppdateJson = jObj.optJSONObject("snuppdate");
            if (snuppdateJson != null) {
                String snuppdateUserId = snuppdateJson.optString("userId");
                String snuppdateId = snuppdateJson.optString("snuppdateId");
                if (snuppdateId != null) {
                    Snuppdate snuppdate = Snuppdate.get(snuppdateUserId, snuppdateId);
                    snuppdate.readFromJson(snuppdateJson);
                    snuppdateRef = snuppdate;
                    snuppdateRef.addListener(this);
                }

                // create the comment
                JSONObject copy = new JSONObject();
                copy.put("commenterId", snuppdateJson.optString("userId"));
                String commentId = snuppdateJson.optString("commentId");
                copy.put("commentId", commentId);
                copy.put("snuppdateId", snuppdateJson.optString("snuppdateId"));
                copy.put("text", snuppdateJson.optString("text"));
                copy.put("userId", jObj.optString("userId"));
                copy.put("userName", jObj.optString("userName"));
                copy.put("familyName", jObj.optString("familyName"));
                copy.put("givenName", jObj.optString("givenName"));

                Comment comment = Comment.get(Snuppdate.get(snuppdateUserId, snuppdateId), commentId);
                comment.readFromJson(copy);
                commentRef = comment;
                commentRef.addListener(this);
            }
        }

        public Snuppdate getModel() {
            return snuppdateRef;
        }

        public Comment getComment() {
            return commentRef;
        }

        @Override
        public Owner getSubject() {
            return getComment();
        }

        @Override
        public String toString() {
            return "CommentedSnuppdateNewsEvent{" +
                    "snuppdate=" + getModel() +
                    ", comment=" + getComment() +
                    "} " + super.toString();
        }
    }

    /**
     * The top-level object describes the follower, and the nested "user" object describes the user
     * being followed. The follower is the subject and the followed user the model.
     */
    public static class FollowedUsersNewsEvent extends NewsEventNOTUSED<User> {
        private User followingUserRef;
        private User followedUserRef;

        public FollowedUsersNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            if (userId != null) {
                User user = User.get(userId);
                // The whole event object is read as user JSON, so the follower's fields sit at its
                // top level next to type and time.
                user.readFromJson(jObj);
                followingUserRef = user;
                followingUserRef.addListener(this);
            }

            JSONObject userJson = jObj.optJSONObject("user");
            if (userJson != null) {
                String id = userJson.optString("userId");
                if (id != null) {
                    User user = User.get(id);
                    user.readFromJson(userJson);
                    followedUserRef = user;
                    followedUserRef.addListener(this);
                }
            }
        }

        public User getFollowingUser() {
            return followingUserRef;
        }

        public User getFollowedUser() {
            return followedUserRef;
        }

        @Override
        public Owner getSubject() {
            return getFollowingUser();
        }

        @Override
        public String toString() {
            return "FollowUserNewsEvent{" +
                    "followingUser=" + getFollowingUser() +
                    ", followedUser=" + getFollowedUser() +
                    "} " + super.toString();
        }

        /**
         * Satisfies EventTargeted<User> with the followed user, not the follower.
         */
        public User getModel() {
            return getFollowedUser();
        }
    }

    /**
     * The item's ids and fields sit at the top level of the event object, which is passed whole to
     * Item.readFromJson. The item is both subject and model.
     */
    public static class NewItemNewsEvent extends NewsEventNOTUSED<Item> {
        private Item itemRef;

        public NewItemNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            String itemId = jObj.optString("itemId");
            if (itemId != null) {
                Item item = Item.get(userId, itemId);
                item.readFromJson(jObj);
                itemRef = item;
                itemRef.addListener(this);
            }
        }

        public Item getModel() {
            return itemRef;
        }

        @Override
        public Owner getSubject() {
            return getModel();
        }

        @Override
        public String toString() {
            return "NewItemNewsEvent{" +
                    "item=" + getModel() +
                    "} " + super.toString();
        }
    }

    /**
     * Same layout as the new-item event: shelfId and the shelf fields sit at the top level, and
     * the shelf is both subject and model.
     */
    public static class NewShelfNewsEvent extends NewsEventNOTUSED<Shelf> {
        private Shelf shelfRef;

        public NewShelfNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            String shelfId = jObj.optString("shelfId");
            if (shelfId != null) {
                Shelf shelf = Shelf.get(userId, shelfId);
                shelf.readFromJson(jObj);
                shelfRef = shelf;
                shelfRef.addListener(this);
            }
        }

        public Shelf getModel() {
            return shelfRef;
        }

        @Override
        public Owner getSubject() {
            return getModel();
        }

        @Override
        public String toString() {
            return "NewShelfNewsEvent{" +
                    "shelf=" + getModel() +
                    "} " + super.toString();
        }
    }

    /**
     * Same layout as the new-item event: snuppdateId and its fields sit at the top level, and the
     * snuppdate is both subject and model.
     */
    public static class NewSnuppdateNewsEvent extends NewsEventNOTUSED<Snuppdate> {
        private Snuppdate snuppdateRef;

        public NewSnuppdateNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            String snuppdateId = jObj.optString("snuppdateId");
            if (snuppdateId != null) {
                Snuppdate snuppdate = Snuppdate.get(userId, snuppdateId);
                snuppdate.readFromJson(jObj);
                snuppdateRef = snuppdate;
                snuppdateRef.addListener(this);
            }
        }

        public Snuppdate getModel() {
            return snuppdateRef;
        }

        @Override
        public Owner getSubject() {
            return getModel();
        }

        @Override
        public String toString() {
            return "NewSnuppdateNewsEvent{" +
                    "snuppdate=" + getModel() +
                    "} " + super.toString();
        }
    }

    /**
     * The top-level object is the watching user, who is the subject. The nested "shelf" object
     * carries its own userId, which is used to look the shelf up and may differ from the
     * watcher's.
     */
    public static class WatchedShelvesNewsEvent extends NewsEventNOTUSED<Shelf> {
        private User userRef;
        private Shelf shelfRef;

        public WatchedShelvesNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            if (userId != null) {
                User user = User.get(userId);
                user.readFromJson(jObj);
                userRef = user;
                userRef.addListener(this);
            }

            // Without a nested "shelf" object, shelfRef stays null and getModel returns null.
            JSONObject shelfJson = jObj.optJSONObject("shelf");
            if (shelfJson != null) {
                String id = shelfJson.optString("userId");
                String shelfId = shelfJson.optString("shelfId");
                if (shelfId != null) {
                    Shelf shelf = Shelf.get(id, shelfId);
                    shelf.readFromJson(shelfJson);
                    shelfRef = shelf;
                    shelfRef.addListener(this);
                }
            }
        }

        public Shelf getModel() {
            return shelfRef;
        }

        public User getUser() {
            return userRef;
        }

        @Override
        public Owner getSubject() {
            return getUser();
        }

        @Override
        public String toString() {
            return "FollowShelfNewsEvent{" +
                    "shelf=" + getModel() +
                    ", user=" + getUser() +
                    "} " + super.toString();
        }
    }

    /**
     * Same layout as the watched-shelf event with a nested "item": the top-level user is the
     * subject and the item, fetched by its own userId, is the model.
     */
    public static class WowedItemsNewsEvent extends NewsEventNOTUSED<Item> {
        private User userRef;
        private Item itemRef;

        public WowedItemsNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            if (userId != null) {
                User user = User.get(userId);
                user.readFromJson(jObj);
                userRef = user;
                userRef.addListener(this);
            }

            // Without a nested "item" object, itemRef stays null and getModel returns null.
            JSONObject itemJson = jObj.optJSONObject("item");
            if (itemJson != null) {
                String itemUserId = itemJson.optString("userId");
                String itemId = itemJson.optString("itemId");
                if (itemId != null) {
                    Item item = Item.get(itemUserId, itemId);
                    item.readFromJson(itemJson);
                    itemRef = item;
                    itemRef.addListener(this);
                }
            }
        }

        public User getUser() {
            return userRef;
        }

        public Item getModel() {
            return itemRef;
        }

        @Override
        public Owner getSubject() {
            return getUser();
        }

        @Override
        public String toString() {
            return "WowedItemNewsEvent{" +
                    "user=" + getUser() +
                    ", item=" + getModel() +
                    "} " + super.toString();
        }
    }

    /**
     * Same layout as the wowed-item event with a nested "snuppdate" object in place of "item".
     */
    public static class WowedSnuppdatesNewsEvent extends NewsEventNOTUSED<Snuppdate> {
        private User userRef;
        private Snuppdate snuppdateRef;

        public WowedSnuppdatesNewsEvent(JSONObject jObj, Model model) throws JSONException {
            super(jObj);

            String userId = jObj.optString("userId");
            if (userId != null) {
                User user = User.get(userId);
                user.readFromJson(jObj);
                userRef = user;
                userRef.addListener(this);
            }

            // Without a nested "snuppdate" object, snuppdateRef stays null and getModel returns
            // null.
            JSONObject snuppdateJson = jObj.optJSONObject("snuppdate");
            if (snuppdateJson != null) {
                String snuppdateUserId = snuppdateJson.optString("userId");
                String snuppdateId = snuppdateJson.optString("snuppdateId");
                if (snuppdateId != null) {
                    Snuppdate snuppdate = Snuppdate.get(snuppdateUserId, snuppdateId);
                    snuppdate.readFromJson(snuppdateJson);
                    snuppdateRef = snuppdate;
                    snuppdateRef.addListener(this);
                }
            }
        }

        public User getUser() {
            return userRef;
        }

        public Snuppdate getModel() {
            return snuppdateRef;
        }

        @Override
        public Owner getSubject() {
            return getUser();
        }

        @Override
        public String toString() {
            return "WowedSnuppdateNewsEvent{" +
                    "user=" + getUser() +
                    ", snuppdate=" + getModel() +
                    "} " + super.toString();
        }
    }
}
