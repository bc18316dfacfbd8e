/*
 * Models one newsfeed entry parsed from server JSON. readFromJson sets the type and time, then
 * fills the single snuppdate and shelf references and the group-post, item, user, shelf, snuppdate
 * and group lists from whichever keys are present. Referenced models are fetched through their
 * static get methods and filled from the nested JSON. The event listens to its snuppdate, shelf
 * and shelf items, and onRefresh passes their changes on to the event's own listeners. Parsing
 * puts the event in the cache manager, and getFromCache finds it by a URI built with createUri.
 */
package com.valdato.snuppsdroid.model;

import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsEvent extends ModelObject implements GroupCollection, ItemCollection, PostCollection,
        RefreshListener, ShelfCollection, SnuppdateCollection, UserCollection {
    /**
     * Constant names must equal the server's "type" strings exactly, because findByName compares
     * against toString.
     */
    public enum NewsEventType {
        NEW_SHELF,
        NEW_SNUPPDATE,
        NEW_ITEM,
        NEW_ITEM_LISTING,
        NEW_GROUP_POST,
        NEW_ITEM_AVAILABLE_FOR_OFFERS,
        NEW_RECOMMENDED_USERS,
        NEW_RECOMMENDED_SHELVES,
        NEW_RECOMMENDED_ITEMS,
        NEW_RECOMMENDED_SNUPPDATES,
        NEW_RECOMMENDED_GROUPS;

        /**
         * Linear, case-sensitive scan: "NEW_ITEM" yields NEW_ITEM, but "new_item", an unknown name
         * or null yields null, since equals(null) is false.
         */
        public static NewsEventType findByName(String name) {
            for (NewsEventType type : NewsEventType.values())
                if (type.toString().equals(name))
                    return type;
            return null;
        }
    }

    private Long timestamp;
    private NewsEventType type;
    /**
     * Acting user. Each section of readFromJson that finds one overwrites it: first the snuppdate
     * owner, then the first group post's user, then the shelf owner or the first shelf item's
     * user, so the last section present wins.
     */
    private User user;
    /**
     * Each list is created once and reused. readRecommendedFromJson clears the list matching the
     * type before refilling it, while group posts and shelf items are appended to what is already
     * there.
     */
    private ChangeModelList<Item> items = new ChangeModelList<Item>();
    private ChangeModelList<User> users = new ChangeModelList<User>();
    private ChangeModelList<Snuppdate> snuppdates = new ChangeModelList<Snuppdate>();
    private ChangeModelList<Shelf> shelves = new ChangeModelList<Shelf>();
    private Snuppdate snuppdate;
    private ChangeModelList<Group> groups = new ChangeModelList<Group>();
    private ChangeModelList<GroupPost> groupPosts = new ChangeModelList<GroupPost>();
    private Shelf shelf;

    /**
     * Example: timestamp 1000, type NEW_ITEM and item id "abc" give "/newsfeed/NEW_ITEM/1000/abc".
     */
    public static String createUri(Long timestamp, NewsEventType type, String itemId) {
        return "/newsfeed/" + type + "/" + timestamp + "/" + itemId;
    }

    public static NewsEvent getFromCache(String uri) {
        return (NewsEvent) cacheManager.get(uri);
    }

    public String getUri() {
        // With no items the last segment is the literal NULL, so two such events with the same
        // type and time share one URI.
        return createUri(timestamp, type, items.size() == 0 ? "NULL" : items.get(0).getItemId());
    }

    public void readFromJson(JSONObject jObj) throws JSONException {
        // Type is read first because readShelfFromJson and readRecommendedFromJson branch on it. A
        // missing or unknown name leaves it null.
        type = NewsEventType.findByName(jObj.optString("type"));
        timestamp = JsonUtil.jsonLong(jObj, "time");

        if (jObj.has("snuppdate")) {
            JSONObject snuppdateJson = jObj.getJSONObject("snuppdate");
            snuppdate = Snuppdate.get(snuppdateJson.optString("userId"), snuppdateJson.optString("snuppdateId"));
            // Registered so that later refreshes of the snuppdate reach onRefresh and are passed
            // on to this event's listeners.
            snuppdate.addListener(this);
            snuppdate.setFromJson(snuppdateJson);
            user = snuppdate.getUser();
        }
        if (jObj.has("posts")) {
            JSONArray posts = jObj.getJSONArray("posts");
            List<GroupPost> newGroupPosts = new ArrayList<GroupPost>();
            if (posts != null) {
                for (int i = 0; i < posts.length(); i++) {
                    JSONObject jsonObject = posts.getJSONObject(i);
                    GroupPost post = GroupPost.get(jsonObject.optString("groupId"), jsonObject.optString("postId"));
                    post.setFromJson(jsonObject);
                    newGroupPosts.add(post);
                }
            }
            // An empty posts array leaves user and groupPosts unchanged. Otherwise the first
            // post's user becomes the event user and the posts are appended to any already held.
            if (!newGroupPosts.isEmpty()) {
                user = newGroupPosts.get(0).getUser();
                groupPosts.addAll(newGroupPosts);
            }
        }
        // Runs after the snuppdate and posts sections, so a shelf's owner or item user replaces
        // any user they set.
        readShelfFromJson(jObj);
        readRecommendedFromJson(jObj);
    }

    public void onRefresh(Model model) {
        // A change in any referenced model this event listens to is reported as a change of the
        // event itself.
        dispatchToRefreshListeners();
    }

    public Long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(Long timestamp) {
        this.timestamp = timestamp;
    }

    public Long getLocalTimestamp() {
        // Passes the stored server-side time through the connection manager's localTime
        // conversion.
        return restApiManager.getConnectionManager().localTime(getTimestamp());
    }

    public NewsEventType getType() {
        return type;
    }

    public void setType(NewsEventType type) {
        this.type = type;
    }

    /**
     * Every constant is listed, so the result is false only when type is null, which happens when
     * the JSON type was missing or unrecognised.
     */
    public boolean isValidType() {
        if (type == null) {
            return false;
        }
        switch (type) {
            case NEW_SHELF:
            case NEW_SNUPPDATE:
            case NEW_ITEM:
            case NEW_ITEM_LISTING:
            case NEW_GROUP_POST:
            case NEW_ITEM_AVAILABLE_FOR_OFFERS:
            case NEW_RECOMMENDED_USERS:
            case NEW_RECOMMENDED_SHELVES:
            case NEW_RECOMMENDED_ITEMS:
            case NEW_RECOMMENDED_SNUPPDATES:
            case NEW_RECOMMENDED_GROUPS:
                return true;
            default:
                return false;
        }

    }
    public Shelf getShelf() {
        return shelf;
    }

    /**
     * Always false. An event's data arrives through readFromJson, not through a refresh of its
     * own.
     */
    public boolean isRefreshable() {
        return false;
    }

    public Snuppdate getSnuppdate() {
        return snuppdate;
    }

    public User getUser() {
        return user;
    }

    public boolean isStale() {
        return false;
    }

    public ChangeModelList<Item> getItems() {
        return items;
    }

    public ChangeModelList<User> getUsers() {
        return users;
    }

    public ChangeModelList<Shelf> getShelves() {
        return shelves;
    }

    public ChangeModelList<Snuppdate> getSnuppdates() {
        return snuppdates;
    }

    public ChangeModelList<Group> getGroups() {
        return groups;
    }

    public ChangeModelList<GroupPost> getGroupPosts() {
        return groupPosts;
    }

    private void readRecommendedFromJson(JSONObject jObj) throws JSONException {
        // Each block runs only when its key is present and the type matches, so a "users" array on
        // a NEW_ITEM event is ignored. getJSONArray throws JSONException if the value is not an
        // array.
        if (jObj.has("users") && getType() == NewsEventType.NEW_RECOMMENDED_USERS) {
            JSONArray users = jObj.getJSONArray("users");
            // Cleared before refilling, so parsing again replaces the recommendation list instead
            // of appending to it.
            this.users.clear();
            final List<User> newUsers = new ArrayList<User>(users.length());
            if (users != null) {
                for (int i = 0; i < users.length(); i++) {
                    JSONObject jsonObject = users.getJSONObject(i);
                    User user = User.get(jsonObject.optString("userId"));
                    user.setFromJson(jsonObject);
                    newUsers.add(user);
                }
                this.users.addAll(newUsers);
            }
        }
        if (jObj.has("items") && getType() == NewsEventType.NEW_RECOMMENDED_ITEMS) {
            JSONArray items = jObj.getJSONArray("items");
            this.items.clear();
            final List<Item> newItems = new ArrayList<Item>(items.length());
            if (items != null) {
                for (int i = 0; i < items.length(); i++) {
                    JSONObject jsonObject = items.getJSONObject(i);
                    Item item = Item.get(jsonObject.optString("userId"), jsonObject.optString("itemId"));
                    item.setFromJson(jsonObject);
                    newItems.add(item);
                }
                this.items.addAll(newItems);
            }
        }
        if (jObj.has("shelves") && getType() == NewsEventType.NEW_RECOMMENDED_SHELVES) {
            JSONArray shelves = jObj.getJSONArray("shelves");
            this.shelves.clear();
            final List<Shelf> newShelves = new ArrayList<Shelf>(shelves.length());
            if (shelves != null) {
                for (int i = 0; i < shelves.length(); i++) {
                    JSONObject jsonObject = shelves.getJSONObject(i);
                    Shelf item = Shelf.get(jsonObject.optString("userId"), jsonObject.optString("shelfId"));
                    item.setFromJson(jsonObject);
                    newShelves.add(item);
                }
                this.shelves.addAll(newShelves);
            }
        }
        if (jObj.has("snuppdates") && getType() == NewsEventType.NEW_RECOMMENDED_SNUPPDATES) {
            JSONArray snuppdates = jObj.getJSONArray("snuppdates");
            this.snuppdates.clear();
            final List<Snuppdate> newSnuppdates = new ArrayList<Snuppdate>(snuppdates.length());
            if (snuppdates != null) {
                for (int i = 0; i < snuppdates.length(); i++) {
                    JSONObject jsonObject = snuppdates.getJSONObject(i);
                    Snuppdate item = Snuppdate.get(jsonObject.optString("userId"), jsonObject.optString("snuppdateId"));
                    item.setFromJson(jsonObject);
                    newSnuppdates.add(item);
                }
                this.snuppdates.addAll(newSnuppdates);
            }
        }
        if (jObj.has("groups") && getType() == NewsEventType.NEW_RECOMMENDED_GROUPS) {
            // Unlike the blocks above, optJSONArray gives null for a non-array value, so the
            // cleared list stays empty and nothing is thrown.
            JSONArray groups = jObj.optJSONArray("groups");
            this.groups.clear();
            final List<Group> newGroups = new ArrayList<Group>(groups != null ? groups.length() : 0);
            if (groups != null) {
                for (int i = 0; i < groups.length(); i++) {
                    JSONObject jsonObject = groups.getJSONObject(i);
                    Group group = Group.get(jsonObject.optString("groupId"));
                    group.setFromJson(jsonObject);
                    newGroups.add(group);
                }
                this.groups.addAll(newGroups);
            }
        }
        // Reached on every call, so the event is cached even when no recommendation block ran.
        cacheManager.put(this);
    }

    private void readShelfFromJson(JSONObject jObj) throws JSONException {
        if (jObj.has("shelf")) {
            JSONObject shelfJson = jObj.getJSONObject("shelf");
            String userId = shelfJson.optString("userId");
            this.shelf = Shelf.get(userId, shelfJson.optString("shelfId"));
            // Unless the event is NEW_SHELF, a shelf that is already complete (not partial and
            // named) is not refilled from this JSON. Only the items listed in it are taken.
            if (type != NewsEventType.NEW_SHELF && !shelf.isPartial() && shelf.getName() != null) {
                JSONArray itemsJson = shelfJson.optJSONArray("items");
                if (itemsJson != null) {
                    List<Item> newItems = new ArrayList<Item>(itemsJson.length());
                    for(int i = 0; i < itemsJson.length(); i ++) {
                        JSONObject itemJson = (JSONObject) itemsJson.get(i);
                        // Each item is looked up under the shelf's userId, not under an id from
                        // the item JSON.
                        Item item = Item.get(userId, itemJson.optString("itemId"));
                        item.addListener(this);
                        item.setFromJson(itemJson);
                        newItems.add(item);
                    }
                    // An empty items array leaves user and items unchanged.
                    if (!newItems.isEmpty()) {
                        this.user = newItems.get(0).getUser();
                        items.addAll(newItems);
                    }
                }
            } else {
                // Otherwise the shelf is filled from this JSON, and all of its items are appended
                // to the event's list.
                this.shelf.addListener(this);
                this.shelf.setFromJson(shelfJson);
                this.items.addAll(shelf.getItems());
                this.user = shelf.getUser();
            }
            // Cached once the shelf items are in place.
            cacheManager.put(this);
        }
    }

}
