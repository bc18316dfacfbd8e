/*
 * Models one activity-feed entry: an event type, a server timestamp, the acting user, an optional
 * interest and lists of related users, items, shelves and snuppdates. get() always returns a fresh
 * instance that is not cached. Once readFromJson has set the type, timestamp and user, cacheIt()
 * stores the instance, and getFromCache finds it again by the URI built from those three values.
 * Every nested object is resolved through its own class's get and then fed its JSON, so referenced
 * models are shared instances.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.util.JsonUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ActivityEvent extends ModelObject implements ItemCollection, ShelfCollection, SnuppdateCollection, UserCollection {

    private ActivityEventType type;
    private Long timestamp;
    private User user;

    private Interest interest;


    private ChangeModelList<User> users = new ChangeModelList<>();
    private ChangeModelList<Item> items = new ChangeModelList<>();
    private ChangeModelList<Shelf> shelves = new ChangeModelList<>();
    private ChangeModelList<Snuppdate> snuppdates = new ChangeModelList<>();


    /**
     * Example: timestamp 1000, type FOLLOWED_USERS and userId "u1" give
     * "/activities/1000/FOLLOWED_USERS/u1". type must be non-null because toString is called on
     * it.
     */
    public static String createUri(Long timestamp, ActivityEventType type, String userId) {
        return "/activities"
                +"/"+timestamp
                + "/"+type.toString()
                + "/"+userId;
    }

    /**
     * The instance is not put in cacheManager here; cacheIt does that once its identifying fields
     * are known.
     */
    public static ActivityEvent get() {
        return new ActivityEvent();
    }

    public static ActivityEvent getFromCache(String uri) {
        return (ActivityEvent) cacheManager.get(uri);
    }

    /**
     * The type string is matched case-insensitively, so "followed_users" works, but it must name a
     * known ActivityEventType for createUri to build a key.
     */
    public static ActivityEvent getFromCache(Long timestamp, String type, String userId) {
        return getFromCache(createUri(timestamp, ActivityEventType.findByName(type), userId));
    }

    /**
     * Requires a user, set either by readFromJson or by setUserId.
     */
    public String getUri() {
        return createUri(timestamp, type, user.getUserId());
    }

    /**
     * Set type, timestamp and user first, because getFromCache looks events up by the URI made
     * from those values.
     */
    public void cacheIt() {
        cacheManager.put(this);
    }

    /**
     * type and timestamp are always overwritten, while user and interest keep their old values
     * when their keys are absent. Each list entry must be a JSON object: items, shelves and
     * snuppdates are resolved by the owner's userId plus their own id, and users by userId alone.
     */
    public void readFromJson(JSONObject json) throws JSONException {

        // optString returns "" for a missing key, and findByName maps that, like any unknown name,
        // to null. ActivityFeed discards events whose type is null.
        type = ActivityEventType.findByName(json.optString("type"));
        timestamp = JsonUtil.jsonLong(json, "time");

        if (json.has("user")) {
            JSONObject jsonObj = json.getJSONObject("user");
            user = User.get(jsonObj.getString("userId"));
            user.setFromJson(jsonObj);
        }

        // The list is cleared before the key check, so a response without "users" leaves it empty.
        // The same pattern applies to items, shelves and snuppdates below.
        users.clear();
        if (json.has("users")) {
            JSONArray jsonArray = json.getJSONArray("users");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    User user = User.get(jsonObj.getString("userId"));
                    user.setFromJson(jsonObj);
                    users.add(user);
                }
            }
        }

        items.clear();
        if (json.has("items")) {
            JSONArray jsonArray = json.getJSONArray("items");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    Item item = Item.get(jsonObj.getString("userId"), jsonObj.getString("itemId"));
                    item.setFromJson(jsonObj);
                    items.add(item);
                }
            }
        }

        shelves.clear();
        if (json.has("shelves")) {
            JSONArray jsonArray = json.getJSONArray("shelves");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    Shelf shelf = Shelf.get(jsonObj.getString("userId"), jsonObj.getString("shelfId"));
                    shelf.setFromJson(jsonObj);
                    shelves.add(shelf);
                }
            }
        }

        snuppdates.clear();
        if (json.has("snuppdates")) {
            JSONArray jsonArray = json.getJSONArray("snuppdates");
            if (jsonArray != null) {
                for (int i=0;i<jsonArray.length();i++){
                    JSONObject jsonObj = (JSONObject) jsonArray.get(i);
                    Snuppdate snuppdate = Snuppdate.get(jsonObj.getString("userId"), jsonObj.getString("snuppdateId"));
                    snuppdate.setFromJson(jsonObj);
                    snuppdates.add(snuppdate);
                }
            }
        }

        if (json.has("interest")) {
            JSONObject jsonObj = json.getJSONObject("interest");
            interest = Interest.get(jsonObj.getString("interestId"));
            interest.setFromJson(jsonObj);
        }


    }


    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getLocalTimestamp() {
        return restApiManager.getConnectionManager().localTime(getTimestamp());
    }


    @Nullable
    public ActivityEvent.ActivityEventType getType() {
        return type;
    }

    public void setType(ActivityEventType type) {
        this.type = type;
    }

    /**
     * Lets getUri build a key before any JSON has been read.
     */
    public void setUserId(String userId) {
        this.user = User.get(userId);
    }

    public User getUser() {
        return user;
    }


    @Override
    public ChangeModelList<User> getUsers() {
        return users;
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return items;
    }

    @Override
    public ChangeModelList<Shelf> getShelves() {
        return shelves;
    }

    @Override
    public ChangeModelList<Snuppdate> getSnuppdates() {
        return snuppdates;
    }

    public Interest getInterest() {
        return interest;
    }


    public enum ActivityEventType {
        WOWED_ITEMS, COMMENTED_ITEMS,
        WOWED_SNUPPDATES, COMMENTED_SNUPPDATES,
        WATCHED_SHELVES,
        FOLLOWED_USERS,
        WOWED_POSTS, COMMENTED_POSTS,
        JOINED_GROUPS;

        /**
         * Case-insensitive. A null argument matches nothing and returns null.
         */
        public static ActivityEventType findByName(String type) {

            for (ActivityEventType activityEventType : ActivityEventType.values()) {
                if (activityEventType.toString().equalsIgnoreCase(type)) {
                    return activityEventType;
                }
            }
            return null;
        }
    }

    /**
     * This class and isStale both report false unconditionally.
     */
    @Override
    public boolean isRefreshable() {
        return false;
    }

    @Override
    public boolean isStale() {
        return false;
    }
}
