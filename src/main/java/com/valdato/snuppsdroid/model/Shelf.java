/*
 * Models one user's shelf as a cached, change-tracked object that loads from server JSON, saves
 * itself by POST or PUT, and links to its watch state, watchers and group posts. Instances come
 * from get, which keys the cache by the shelf URI, so every caller shares one object per user and
 * shelf. readFromJson fills the fields and rebuilds the item list from cached Item objects. save
 * chooses create or update by whether shelfId is set. The shelf's ShelfWatch notifies it through
 * onRefresh, which forwards the refresh to its own listeners unless a read is in progress.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Shelf extends Owner implements Base57Model, Exportable, GroupShareable, ItemCollection, LookupModel, RefreshListener {
    /**
     * Ordered items of the shelf. readFromJson replaces the whole list, and the update PUT sends
     * item ids in this order.
     */
    private final ChangeModelList<Item> items = new ChangeModelList<>();
    private String shelfId;
    private String name;
    private boolean isTemplate;
    /**
     * A shelf starts public until JSON or setPrivacyPublic says otherwise. The value is sent as
     * "public" on both create and update.
     */
    private boolean privacyPublic = true;
    /**
     * Creation time. setShelfId fills it with server time while it is still null, and a "created"
     * value in JSON overrides that.
     */
    private Long created;
    private Long watchersCount;
    /**
     * Set by delete as soon as the request is handed off, before any response arrives, and never
     * cleared.
     */
    private boolean isDeleted = false;

    /**
     * Defaults to manual order and is never null. It is serialized as "itemsSort" on every save.
     */
    @NonNull
    private ShelfItemsSortType sortType = ShelfItemsSortType.Manual.INSTANCE;

    public static String createExportUri(String userId, String shelfId) {
        return createUri(userId, shelfId) + "/export";
    }

    public static String createNewUri() {
        // Built from the current session's user id, so a new shelf is always created under the
        // signed-in user.
        return "/users/" + restApiManager.getSession().getUserId() + "/shelves";
    }

    public static String createUri(String userId, String shelfId) {
        return "/users/" + userId + "/shelves/" + shelfId;
    }

    /**
     * Returns the cached shelf for this URI, or creates a stub holding only userId and shelfId and
     * caches it, so later reads fill the same instance.
     */
    public static Shelf get(String userId, String shelfId) {
        String key = createUri(userId, shelfId);
        Shelf shelf = (Shelf) cacheManager.get(key);
        if (shelf == null) {
            shelf = new Shelf();
            shelf.setUserId(userId);
            shelf.setShelfId(shelfId);
            cacheManager.put(shelf);
        }
        return shelf;
    }

    /**
     * Returns an unsaved shelf for the signed-in user, or null when nobody is logged in. Its
     * shelfId stays null, so save will create it with a POST.
     */
    public static Shelf getNew() {
        if (restApiManager.isLoggedIn()) {
            Shelf shelf = new Shelf();
            shelf.setUserId(restApiManager.getSession().getUserId());
            return shelf;
        }
        return null;
    }

    @Override
    public String getUri() {
        return createUri(userId, shelfId);
    }

    @Override
    public void readFromJson(JSONObject responseJsonObject) throws JSONException {
        super.readFromJson(responseJsonObject);
        // Each optional field falls back to its current value, so a partial payload keeps what is
        // already known. setShelfId runs here, before "created" is read further down, so a
        // server-sent creation time replaces any server-time default that setShelfId sets.
        setShelfId(responseJsonObject.optString("shelfId", getShelfId()));
        setName(responseJsonObject.optString("name", getName()));
        setPrivacyPublic(JsonUtil.jsonBoolean(responseJsonObject, "public", getPrivacyPublic()));
        setTemplate(responseJsonObject.optBoolean("isTemplate", isTemplate()));
        JSONObject sortJson = responseJsonObject.optJSONObject("itemsSort");
        if (sortJson != null) {
            setSortType(ShelfItemsSortType.from(sortJson));
        }
        // A watchersCount in the payload also carries watch state, so the ShelfWatch is marked for
        // refresh and reads the same JSON.
        if (responseJsonObject.has("watchersCount")) {
            setWatchersCount(JsonUtil.jsonLong(responseJsonObject, "watchersCount"));
            ShelfWatch shelfWatch = getShelfWatch();
            if (shelfWatch != null) {
                shelfWatch.resetLastRefreshed();
                shelfWatch.setFromJson(responseJsonObject);
            }
        }
        // Post counts are routed to the shared GroupPosts model for this shelf, which reads the
        // same JSON.
        if (responseJsonObject.has("postCount")) {
            GroupPosts groupPosts = GroupPosts.get(this);
            groupPosts.resetLastRefreshed();
            groupPosts.readFromJson(responseJsonObject);
        }

        created = JsonUtil.jsonLong(responseJsonObject, "created", created);

        // Only an items array in the payload replaces the list: a missing array leaves the current
        // items untouched, while an empty array clears them. Each entry is resolved through the
        // Item cache by itemId and updated in place, so items shared with other views stay the
        // same objects.
        JSONArray itemsJsonArray = responseJsonObject.optJSONArray("items");
        if (itemsJsonArray != null) {
            authoritativeIf(true);
            List<Item> newItems = new ArrayList<>();
            for (int i = 0; i < itemsJsonArray.length(); i++) {
                JSONObject json = (JSONObject) itemsJsonArray.get(i);
                String itemId = json.optString("itemId");
                Item item = Item.get(userId, itemId);
                item.readFromJson(json);
                newItems.add(item);
            }
            items.replaceAll(newItems);
        }
    }

    @Override
    public void save(RestListener restListener) {
        super.save(restListener);
        // A null shelfId means the shelf has not yet been created on the server.
        if (shelfId == null) {
            // add
            try {
                JSONObject requestJsonObject = new JSONObject();
                // Create sends only name, privacy and sort. isTemplate and items are not part of
                // the POST body.
                requestJsonObject.put("name", name);
                requestJsonObject.put("public", privacyPublic);
                requestJsonObject.put("itemsSort", sortType.toJson());
                SaveRecord saveRecord = new SaveRecord(createNewUri(), RestVerb.POST, requestJsonObject.toString(), this, restListener);
                restApiManager.save(saveRecord);
            } catch (JSONException e) {
                // A JSONException is reported to the listener as a failed UpdateRecord instead of
                // being thrown.
                restListener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        } else {
            // update
            try {
                JSONObject requestJsonObject = new JSONObject();
                requestJsonObject.put("name", getName());
                requestJsonObject.put("public", getPrivacyPublic());
                requestJsonObject.put("isTemplate", isTemplate());
                requestJsonObject.put("itemsSort", sortType.toJson());

                // Items go as an array of item ids in list order, so reordering the list and
                // saving is how a new order reaches the server.
                JSONArray itemsJsonArray = new JSONArray();
                for (Item item : items) {
                    itemsJsonArray.put(item.getItemId());
                }
                requestJsonObject.put("items", itemsJsonArray);

                SaveRecord saveRecord = new SaveRecord(getUri(), RestVerb.PUT, requestJsonObject.toString(), this, restListener);
                restApiManager.save(saveRecord);
            } catch (JSONException e) {
                restListener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        }
    }

    @Override
    public void delete(final RestListener restListener) {
        // On success the wrapper removes the deleted shelf from the signed-in user's shelf list.
        // In both cases it then forwards the result to the caller's listener, if one was given.
        super.delete(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The shelf is taken from the save record rather than from this, so the removal
                // targets whichever object the record holds.
                Shelf shelf = (Shelf) updateRecord.getSaveRecord().getObject();
                Shelves shelves = User.getMe().getShelves();
                if (shelves.getShelves().contains(shelf)) {
                    shelves.getShelves().remove(shelf);
                }
                if (restListener != null) {
                    restListener.onSuccess(updateRecord);
                }
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (restListener != null) {
                    restListener.onFailure(updateRecord);
                }
            }
        });

        // Runs right after the request is queued, so isDeleted is true while the request is
        // pending and also if it fails.
        isDeleted = true;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * POSTs {"type": ...} to the shelf's export URI. The outcome, including JSON build failures,
     * arrives through exportRestListener.
     */
    @Override
    public void export(ExportMediaType type, RestListener exportRestListener) {
        try {
            JSONObject requestJsonObject = new JSONObject();
            requestJsonObject.put("type", type.toString());

            SaveRecord saveRecord = new SaveRecord(createExportUri(userId, shelfId), RestVerb.POST, requestJsonObject.toString(), this, exportRestListener);
            restApiManager.save(saveRecord);
        } catch (JSONException e) {
            exportRestListener.onFailure(new UpdateRecord((new RestResponse(e))));
        }
    }

    @NonNull
    public ShelfItemsSortType getSortType() {
        return sortType;
    }

    public void setSortType(@NonNull ShelfItemsSortType sortType) {
        // ifChangingValue runs before the assignment so that it sees both the old and the new
        // value. The other setters follow the same order.
        ifChangingValue(this.sortType, sortType);
        this.sortType = sortType;
    }

    public boolean isTemplate() {
        return isTemplate;
    }

    public void setTemplate(boolean template) {
        ifChangingValue(isTemplate, template);
        isTemplate = template;
    }

    @Override
    public boolean isMine() {
        // True when the shelf's owner is the session user. userId must already be set.
        return userId.equals(restApiManager.getSession().getUserId());
    }

    /**
     * Looked up on each call from the ShelfWatch cache, whose key depends on the signed-in user.
     */
    public ShelfWatch getShelfWatch() {
        return ShelfWatch.get(getUserId(), getShelfId());
    }

    public ShelfWatchers getShelfWatchers() {
        return ShelfWatchers.get(getUserId(), getShelfId());
    }

    public String getName() {
        return name;
    }

    public void setName(String value) {
        ifChangingValue(name, value);
        name = value;
    }

    public boolean getPrivacyPublic() {
        return privacyPublic;
    }

    public void setPrivacyPublic(boolean value) {
        ifChangingValue(privacyPublic, value);
        privacyPublic = value;
    }

    public String getShelfId() {
        return shelfId;
    }

    public void setShelfId(String shelfId) {
        // Setting an id also stamps created with the current server time the first time, so a
        // shelf has a timestamp before the server sends one.
        this.shelfId = shelfId;
        if (created == null)
            created = restApiManager.getConnectionManager().serverTime();
    }

    public Long getCreated() {
        return created;
    }

    public Long getWatchersCount() {
        return watchersCount;
    }

    public void setWatchersCount(Long value) {
        ifChangingValue(watchersCount, value);
        watchersCount = value;
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return items;
    }

    @Override
    public boolean isLookupStale() {
        ShelfWatch shelfWatch = getShelfWatch();
        // Stale when no watch exists or when the watch reports time-based staleness.
        return shelfWatch == null || shelfWatch.isStaleTimeOnly();
    }

    public Item getFirstItem() {
        // Null for an empty shelf; otherwise the item at the front of the current order.
        return items.isEmpty() ? null : items.get(0);
    }

    @Override
    public void onRefresh(Model sender) {
        // Only refreshes from a ShelfWatch are acted on, so notifications from the ShelfWatchers
        // that also registers this shelf do nothing here. During a read the shelf is only marked
        // changed instead of dispatching to listeners mid-update.
        if (sender instanceof ShelfWatch) {
            if (isReading()) {
                setChanged();
            } else {
                dispatchToRefreshListeners();
            }
        }
    }

    @Override
    public GroupShareableType getShareableType() {
        return GroupShareableType.SHELF;
    }

    @Override
    public ChangeModelList<GroupPost> getPosts() {
        return GroupPosts.get(this).getGroupPosts();
    }

    @Override
    public Long getPostCount() {
        return GroupPosts.get(this).getTotalCount();
    }

    @Override
    public JSONObject getPostJson() throws JSONException {
        // Builds {"shelf": {"shelfId": ..., "userId": ...}} as the reference a group post carries.
        JSONObject shelfObjectJson = new JSONObject();
        shelfObjectJson.put("shelfId", getShelfId());
        shelfObjectJson.put("userId", getUserId());
        JSONObject json = new JSONObject();
        json.put("shelf", shelfObjectJson);

        return json;
    }

    @Override
    public String getBase57Id() {
        // Maps the shelf id and owner id to the shelf's Base57 identifier.
        return Base57ResourceMapper.getId(Base57ResourceType.SHELF, getShelfId(), getUserId());
    }
}
