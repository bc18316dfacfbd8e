/*
 * Item keeps one shared instance per user and item id, fills it from server JSON and sends its
 * edits back as a POST (new) or PUT (existing). readFromJson spreads one payload across linked
 * models: shelves and snuppdates are stored as id lists but their full objects are updated and
 * listened to, views and shop listings are rebuilt, and the wow, comment and post counts are
 * pushed into their shared per-item models. commonCreateUpdate and writeToJson build the request
 * bodies, and changeShelvesTo keeps the item's shelf ids, each shelf's item list and the unshelved
 * list in step. Delete and refresh events from linked models come back through onDeleted and
 * onRefresh.
 */
package com.valdato.snuppsdroid.model;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.collection.IterableUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.RestVerb;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.util.JsonUtil;
import com.valdato.snuppsdroid.widget.ListIconItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * [POST]/users/$user_userId/items
 * [PUT]/users/$user_userId/items/$item_itemId
 * [DELETE]/users/$user_userId/items/$item_itemId
 */
public class Item extends Owner implements Base57Model, DeletedListener, GroupShareable, LookupModel, RefreshListener, ShopListingCollection, SocialTopicModel, ListIconItem {

    /**
     * Only shelf ids are kept; getShelvesCopy turns them back into Shelf objects through Shelf.get
     * when they are needed.
     */
    protected final List<String> shelfIds = new ArrayList<>();
    private final ChangeModelList<ShopListing> shopListings = new ChangeModelList<>();
    private final ChangeMap<String, String> attributes = new ChangeMap<>();
    private final ChangeModelList<ItemView> views = new ChangeModelList<>();
    /**
     * Snuppdate ids only, turned back into objects by getSnuppdatesCopy in the same way.
     */
    private final List<String> snuppdateIds = new ArrayList<>();
    private String itemId;
    private String title;
    private Long created;
    /**
     * defaultView is the id and defaultItemView caches the object resolved from it; setDefaultView
     * clears the cache whenever the id changes.
     */
    private String defaultView;
    private ItemView defaultItemView;
    private Long rating;
    /**
     * Set as soon as delete passes the request on, before any server reply, and never reset.
     */
    private boolean isDeleted = false;
    private boolean doAggregations = true;
    @Nullable
    private Location location;

    public static String createNewUri() {
        return createNewUri(null);
    }

    /**
     * Generate new Item Location.
     *
     * @param userId The userId.
     * @return The URI.
     */
    public static String createNewUri(String userId) {
        // With no userId the session user's id is used, so createNewUri() targets the logged-in
        // user's items, e.g. "/users/u1/items".
        if (userId == null) userId = restApiManager.getSession().getUserId();
        return "/users/" + userId + "/items";
    }

    /**
     * Form the URI.
     *
     * @param userId The userId.
     * @param itemId The itemId.
     * @return The URI.
     */
    public static String createUri(String userId, String itemId) {
        return "/users/" + userId + "/items/" + itemId;
    }

    /**
     * A cache miss creates a stub holding only the two ids and caches it right away, so later
     * calls for the same URI get this same object before any data is loaded.
     */
    public static Item get(String userId, String itemId) {
        Item item = (Item) cacheManager.get(createUri(userId, itemId));
        if (item == null) {
            item = new Item();
            item.setUserId(userId);
            item.setItemId(itemId);
            cacheManager.put(item);
        }
        return item;
    }

    /**
     * Returns null when nobody is logged in; the new item has no itemId, so save sends it as a
     * POST.
     */
    public static Item getNew() {
        if (restApiManager.isLoggedIn()) {
            Item item = new Item();
            item.setUserId(restApiManager.getSession().getUserId());
            return item;
        }
        return null;
    }


    @Override
    public String getUri() {
        return createUri(getUserId(), getItemId());
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Owner's fields are read first; each optString below falls back to the current value, so
        // a key missing from the payload leaves that field unchanged.
        super.readFromJson(json);
        setItemId(json.optString("itemId", getItemId()));
        setTitle(json.optString("title", getTitle()));

        // With no defaultView key the stored id is left as it is, and getDefaultView falls back to
        // the first view's id while the id is null.
        if (json.has("defaultView")) {
            setDefaultView(json.optString("defaultView", getDefaultView()));
        } else if (json.has("views")) {
            authoritativeIf(true);
        }

        // The current location is passed along with the payload's "location" object, which is null
        // when the key is missing or not an object.
        setLocation(Location.fromJson(json.optJSONObject("location"), location));

        // Listings are only touched when the key exists, and an empty array keeps the old ones
        // because readShopItemListingFromJson returns early on it.
        if (json.has("listings")) {
            readShopItemListingFromJson(json.getJSONArray("listings"));
        }

        setRating(JsonUtil.jsonLong(json, "rating", getRating()));

        // A present "attributes" key always clears the map, so a value that is not an object
        // leaves the item with no attributes at all.
        if (json.has("attributes")) {
            attributes.clear();
            Map<String, String> toAdd = new HashMap<>();

            JSONObject attributes = json.optJSONObject("attributes");
            if (attributes != null) {
                // Only keys that ItemAttribute.findByName recognises are gathered into toAdd, and
                // that map is the one that is stored.
                Iterator<String> keyIter = attributes.keys();
                while (keyIter.hasNext()) {
                    String key = keyIter.next();
                    if (ItemAttribute.findByName(key) != null) {
                        String value = attributes.optString(key);
                        toAdd.put(key, value);
                    }
                }
            }

            this.attributes.putAll(toAdd);
        }




        // A payload without "created" keeps the existing timestamp, which setItemId may have
        // filled from server time.
        created = JsonUtil.jsonLong(json, "created", created);

        // Set the counts if they came back.
        if (json.has("wowsCount")) {
            Wows wows = getWows();
            wows.resetLastRefreshed();
            wows.readFromJson(json);
        }

        if (json.has("commentsCount")) {
            Comments comments = getComments();
            comments.resetLastRefreshed();
            comments.readFromJson(json);
        }

        if (json.has("postCount")) {
            GroupPosts posts = GroupPosts.get(this);
            posts.resetLastRefreshed();
            posts.readFromJson(json);
        }

        // Entries are either whole shelf objects or bare ids; for objects the cached Shelf is
        // updated and this item listens to it so onDeleted can drop the id.
        JSONArray retrievedShelves = json.optJSONArray("shelves");
        if (retrievedShelves != null) {

            // The ids are replaced only when the array is present; a missing key keeps the current
            // shelf list.
            shelfIds.clear();

            for (int shelfCnt = 0; shelfCnt < retrievedShelves.length(); shelfCnt++) {
                if (retrievedShelves.get(shelfCnt) instanceof JSONObject) {// Full shelves.
                    JSONObject remoteShelf = (JSONObject) retrievedShelves.get(shelfCnt);

                    String shelfId = remoteShelf.optString("shelfId");
                    Shelf shelf = Shelf.get(userId, shelfId);
                    shelf.readFromJson(remoteShelf);
                    shelfIds.add(shelf.getShelfId());

                    shelf.addListener(this);
                } else {// Ids only.
                    // Entries that are not objects are cast straight to String.
                    shelfIds.add((String) retrievedShelves.get(shelfCnt));
                }
            }
        }

        // Every snuppdate entry is cast to JSONObject; each one is loaded into its cached
        // Snuppdate and this item listens for its deletion.
        JSONArray resolvedSnuppdates = json.optJSONArray("snuppdates");

        if (resolvedSnuppdates != null) {
            snuppdateIds.clear();

            for (int snuppdateCnt = 0; snuppdateCnt < resolvedSnuppdates.length(); snuppdateCnt++) {
                JSONObject remoteSnuppdate = (JSONObject) resolvedSnuppdates.get(snuppdateCnt);

                String snuppdateId = remoteSnuppdate.optString("snuppdateId");
                Snuppdate snuppdate = Snuppdate.get(userId, snuppdateId);
                snuppdate.readFromJson(remoteSnuppdate);
                snuppdateIds.add(snuppdate.getSnuppdateId());

                snuppdate.addListener(this);
            }
        }

        JSONArray resolvedViews = json.optJSONArray("views");
        if (resolvedViews != null) {
            // Views are collected into a new list first, so a JSONException partway through
            // propagates before views is cleared and the old list survives.
            List<ItemView> newViews = new ArrayList<>();

            for (int viewCnt = 0; viewCnt < resolvedViews.length(); viewCnt++) {
                JSONObject remoteView = (JSONObject) resolvedViews.get(viewCnt);
                ItemView view = readItemViewFromJSON(remoteView);
                view.readFromJson(remoteView);

                newViews.add(view);
            }

            views.clear();
            views.addAll(newViews);
        } else if (views.isEmpty() && defaultView != null) {
            views.add(getDefaultItemView());
        }
    }

    /**
     * Writes the fields shared by POST and PUT; with org.json, putting a null title or rating
     * drops that key, attributes with null values are skipped, and "location" is only sent when
     * set.
     */
    public void commonCreateUpdate(JSONObject json) throws JSONException {
        json.put("title", title);
        json.put("rating", rating);

        JSONArray shelfIdsJSONArray = new JSONArray();
        for (String shelfId : shelfIds) {
            shelfIdsJSONArray.put(shelfId);
        }
        json.put("shelves", shelfIdsJSONArray);

        JSONObject attributesJson = new JSONObject();
        for (String key : attributes.keySet()) {
            if (attributes.get(key) != null)
                attributesJson.put(key, attributes.get(key));
        }
        if (location != null) {
            json.put("location", location.toJSON());
        }
        json.put("attributes", attributesJson);
    }

    @Override
    public void save(RestListener listener) {
        // Owner's save runs first; after that an item with a null or empty itemId is created and
        // any other item is updated.
        super.save(listener);

        if (itemId == null || itemId.isEmpty()) {
            try {
                JSONObject json = new JSONObject();
                commonCreateUpdate(json);
                // The POST URI comes from createNewUri(), so it uses the session user's id rather
                // than this item's userId.
                SaveRecord saveRecord = new SaveRecord(createNewUri(), RestVerb.POST, json.toString(), this, listener);
                restApiManager.save(saveRecord);
            } catch (JSONException e) {
                // The listener is called without a null check here, so it must not be null; no
                // request is queued on this path.
                listener.onFailure(new UpdateRecord(new RestResponse(e)));
            }
        } else {
            restApiManager.save(getUpdateRecord(listener));
        }
    }


    @Override
    public void delete(final RestListener listener) {
        // The listener is wrapped so local lists are cleaned up only after the server confirms the
        // delete.
        super.delete(new RestListener() {
            @Override
            public void onSuccess(UpdateRecord updateRecord) {
                // The deleted item is taken from the save record rather than Item.this; the
                // shelves walked are still this item's own.
                Item item = (Item) updateRecord.getSaveRecord().getObject();

                List<Shelf> shelves = getShelvesCopy();
                for (Shelf shelf : shelves) {
                    if (shelf.getItems().contains(item))
                        shelf.getItems().remove(item);
                }

                // The current user's Items and ItemsUnshelved lists are cleaned whoever owns the
                // item.
                Items items = User.getMe().getItems();
                if (items.getItems().contains(item))
                    items.getItems().remove(item);

                ItemsUnshelved itemsUnshelved = User.getMe().getItemsUnshelved();
                if (itemsUnshelved.getItems().contains(item))
                    itemsUnshelved.getItems().remove(item);


                // Snuppdates of the unshelved list's user drop their references to this item.
                Snuppdates.get(itemsUnshelved.getUserId()).removeRefsToItem(Item.this);

                if (listener != null) listener.onSuccess(updateRecord);
            }

            @Override
            public void onFailure(UpdateRecord updateRecord) {
                if (listener != null) listener.onFailure(updateRecord);
            }
        });
        // Set right after handing the request on, so isDeleted is already true while the request
        // is pending.
        isDeleted = true;
    }

    /**
     * @return Whether a delete has been requested for this item.
     */
    public boolean isDeleted() {
        return isDeleted;
    }

    /**
     * Builds the PUT body and, as a side effect, resets defaultView to the first view's id; e.g.
     * views [v2, v5] makes "v2" the default, and with no views defaultView ends up null.
     */
    public JSONObject writeToJson() throws JSONException {
        JSONObject toSend = new JSONObject();
        commonCreateUpdate(toSend);

        // The fields are written directly, so ifChangingValue is not called for this change.
        defaultView = null;
        JSONArray views = new JSONArray();
        for (ItemView view : this.views) {
            JSONObject viewJson = new JSONObject();
            writeViewToJSON(viewJson, view);
            views.put(viewJson);
        }

        if (getViews().size() > 0) {
            ItemView view = getViews().get(0);
            defaultView = view.getViewId();
            defaultItemView = view;
        }

        toSend.put("views", views);
        return toSend;
    }

    /**
     * On a JSON failure the listener gets the error and null is returned, so the caller gets no
     * record.
     */
    public SaveRecord getUpdateRecord(RestListener listener) {
        try {
            return new SaveRecord(getUri(), RestVerb.PUT, writeToJson().toString(), this, listener);
        } catch (JSONException e) {
            listener.onFailure(new UpdateRecord(new RestResponse(e)));
        }
        return null;
    }

    public void report(String reason, RestListener listener) {
        restApiManager.sendFeedback(reason, this, listener);
    }

    /**
     * A DELETE carries no body, so null is passed as the payload.
     */
    public SaveRecord getDeleteRecord(RestListener listener) {
        return new SaveRecord(getUri(), RestVerb.DELETE, null, this, listener);
    }

    @Override
    public boolean isMine() {
        // userId must be set, because equals is called on it.
        return userId.equals(restApiManager.getSession().getUserId());
    }

    public boolean isDoAggregations() {
        return doAggregations;
    }

    public void setDoAggregations(boolean doAggregations) {
        this.doAggregations = doAggregations;
    }

    @Override
    @NonNull
    public ChangeModelList<ShopListing> getShopListings() {
        return shopListings;
    }

    /**
     * Keeps only listings whose authority is VALDATO and casts each one; the list is new on every
     * call.
     */
    @NonNull
    public List<ValdatoShopListing> getValdatoShopListings() {
        List<ValdatoShopListing> valdatoShopListings = new ArrayList<>();
        for (ShopListing listing : getShopListings())
            if (listing.getAuthority() == ShopListingAuthority.VALDATO) valdatoShopListings.add((ValdatoShopListing) listing);
        return valdatoShopListings;
    }

    @Nullable
    public ValdatoShopListing getActiveValdatoShopListing() {
        // Returns the first VALDATO listing whose status is ACTIVE, or null when there is none.
        return (ValdatoShopListing) IterableUtil.find(getShopListings(), listing -> listing.getAuthority() == ShopListingAuthority.VALDATO && listing.getListingStatus() == ShopListingStatus.ACTIVE);
    }

    @Nullable
    public EbayShopListing getEbayShopListing() {
        // Returns the first eBay listing, or null; setEbayShopListing keeps at most one in the
        // list.
        return (EbayShopListing) IterableUtil.find(getShopListings(), listing -> listing.getAuthority() == ShopListingAuthority.EBAY);
    }

    /**
     * Returns false when nothing changes, including when both listings are null; otherwise the
     * current listing, possibly null, is removed and the new one is added if it is not null.
     */
    public boolean setEbayShopListing(EbayShopListing listing) {
        EbayShopListing currentListing = getEbayShopListing();
        if (Objects.equals(currentListing, listing)) return false;

        ChangeModelList<ShopListing> shopListings = getShopListings();
        shopListings.remove(currentListing);
        if (listing != null) shopListings.add(listing);
        return true;
    }


    @Nullable
    public Location getLocation() {
        return location;
    }

    public void setLocation(@Nullable Location location) {
        // The old value is compared with the new one before it is overwritten, so this call must
        // come first.
        ifChangingValue(this.location, location);
        this.location = location;
    }

    @Override
    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        ifChangingValue(this.title, title);
        this.title = title;
    }

    public String getDisplayTitle(Context context) {
        // A null or empty title is shown as the localized untitled text.
        return isUntitled() ? context.getString(R.string.item_untitled_title) : title;
    }

    public boolean isUntitled() {
        return title == null || title.isEmpty();
    }

    public Long getRating() {
        return rating;
    }

    public void setRating(Long rating) {
        ifChangingValue(this.rating, rating);
        this.rating = rating;
    }

    public String getItemId() {
        return itemId;
    }

    /**
     * Views get the id only the first time one is set, e.g. when a POST response brings the item's
     * new id back through readFromJson.
     */
    public void setItemId(String itemId) {
        if (this.itemId == null) {
            for (ItemView view : views) {
                view.setItemId(itemId);
            }
        }
        this.itemId = itemId;

        // The first id also stamps created with the connection manager's server time when no
        // timestamp is known yet.
        if (created == null) {
            created = restApiManager.getConnectionManager().serverTime();
        }
    }

    public Long getCreated() {
        return created;
    }

    public ItemView getDefaultItemView() {
        // The default ItemView is looked up lazily and then cached until defaultView changes.
        return defaultItemView == null ? (defaultItemView = ItemView.get(userId, itemId, getDefaultView())) : defaultItemView;
    }

    /**
     * An explicit id wins; otherwise the first view's id is used, or null when there are no views.
     */
    public String getDefaultView() {
        if (defaultView != null)
            return defaultView;
        if (views.size() == 0)
            return null;
        return views.get(0).getViewId();
    }

    public void setDefaultView(String defaultView) {
        // The cached ItemView is dropped only when the id really changes, so getDefaultItemView
        // looks it up again.
        if (ifChangingValue(this.defaultView, defaultView)) defaultItemView = null;
        this.defaultView = defaultView;
    }

    public Map<String, String> getAttributes() {
        return attributes;
    }

    @Nullable
    public String getEstimatedValue() {
        // Returns the raw stored string for the attribute, or null when the attribute is missing.
        if (getAttributes().containsKey(ItemAttribute.CURRENT_VALUE.getName())) return getAttributes().get(ItemAttribute.CURRENT_VALUE.getName());
        else return null;
    }

    @Nullable
    public String getPaidValue() {
        if (getAttributes().containsKey(ItemAttribute.PURCHASE_PRICE.getName())) return getAttributes().get(ItemAttribute.PURCHASE_PRICE.getName());
        else return null;
    }

    public ChangeModelList<ItemView> getViews() {
        return views;
    }

    /**
     * Each view is cloned, so editing the copies does not change this item's views.
     */
    public List<ItemView> getViewsCopy() {
        List<ItemView> viewsCopy = new ArrayList<>();
        for (ItemView view : getViews()) {
            viewsCopy.add(view.clone());
        }
        return viewsCopy;
    }

    /**
     * Shelves come back in shelfIds order, resolved from the owner's id and each shelf id.
     */
    public List<Shelf> getShelvesCopy() {

        List<Shelf> shelves = new ArrayList<>(shelfIds.size());

        for (String shelfId : shelfIds) {
            shelves.add(Shelf.get(getUserId(), shelfId));
        }
        return shelves;
    }

    /**
     * True if any of the item's shelves is public; an item on no shelf gives false.
     */
    public boolean isOnPublicShelf() {
        for (Shelf shelf : getShelvesCopy()) {
            if (shelf.getPrivacyPublic()) return true;
        }

        return false;
    }

    public List<Snuppdate> getSnuppdatesCopy() {

        List<Snuppdate> snuppdates = new ArrayList<>(snuppdateIds.size());

        for (String snuppdateId : snuppdateIds) {
            snuppdates.add(Snuppdate.get(getUserId(), snuppdateId));
        }
        return snuppdates;
    }

    public boolean setShelves(List<Shelf> shelves) {
        // The caller's list is copied, so changeShelvesTo never changes it.
        return changeShelvesTo(new ArrayList<>(shelves));
    }

    public boolean addShelves(Shelf... toAdd) {
        List<Shelf> shelves = getShelvesCopy();
        for (Shelf shelf : toAdd) {
            // Shelves the item is already on are skipped, so no duplicates are added.
            if (!shelves.contains(shelf)) shelves.add(shelf);
        }
        return changeShelvesTo(shelves);
    }

    public boolean removeShelves(Shelf... toRemove) {
        List<Shelf> shelves = getShelvesCopy();
        for (Shelf shelf : toRemove) {
            if (shelves.contains(shelf)) shelves.remove(shelf);
        }
        return changeShelvesTo(shelves);
    }


    /**
     * Makes newShelves the item's full shelf set and returns true only if some shelf's item list
     * changed; changes to the unshelved list alone give false. For example, old [A, B] and new [B,
     * C]: C gains the item, A loses it, changedShelves is {A, C}, shelfIds becomes [B, C] and the
     * result is true.
     */
    private boolean changeShelvesTo(List<Shelf> newShelves) {
        Set<Shelf> changedShelves = new HashSet<>();

        for (Shelf shelf : newShelves) {
            if (newShelves.contains(shelf) && !shelf.getItems().contains(this)) {
                // The item is placed at the front of each new shelf, and the listener lets
                // onDeleted react if that shelf is removed.
                shelf.getItems().add(0, this);
                changedShelves.add(shelf);
                shelf.addListener(this);
            }
        }

        // The old shelves must be read before shelfIds is rewritten below, or the removals would
        // be computed against the new list.
        List<Shelf> oldShelves = getShelvesCopy();
        for (Shelf shelf : oldShelves) {
            if (!newShelves.contains(shelf) && shelf.getItems().contains(this)) {
                shelf.getItems().remove(this);
                changedShelves.add(shelf);
                shelf.removeListener(this);
            }
        }

        // The item belongs in the unshelved list exactly when newShelves is empty; checkChanged is
        // only called when that list really changes.
        ItemsUnshelved unshelved = ItemsUnshelved.get(getUserId());
        if (newShelves.size() > 0) {
            if (unshelved.getItems().contains(this)) {
                unshelved.getItems().remove(this);
                unshelved.checkChanged();
            }
        } else {
            if (!unshelved.getItems().contains(this)) {
                unshelved.getItems().add(0, this);
                unshelved.checkChanged();
            }
        }

        shelfIds.clear();
        for (Shelf shelf : newShelves) shelfIds.add(shelf.getShelfId());

        if (!changedShelves.isEmpty()) {
            // The user's shelf collection is told about the change only when some shelf's item
            // list changed.
            Shelves.get(getUserId()).checkChanged();

            return true;
        }
        return false;
    }

    public boolean removeSnuppdates(Snuppdate... toRemove) {

        getSnuppdatesCopy();

        boolean removed = false;
        for (Snuppdate snuppdate : toRemove) {
            // The |= makes the result true if any of the given ids was removed.
            removed |= snuppdateIds.remove(snuppdate.getSnuppdateId());
        }
        return removed;
    }


    public void removeView(ItemView view) {
        views.remove(view);
    }

    public List<String> getShelfIds() {
        return shelfIds;
    }

    @Override
    public BaseImageObject getBaseImageObject() {
        // The image comes from the default view, resolved through getDefaultItemView.
        return getDefaultItemView().getView();
    }

    /**
     * Also starts a listing refresh when the eBay listing is only partially loaded.
     */
    @Override
    public void refresh() {
        // The base refresh runs first; a listing refresh is started only when an eBay listing
        // exists and is marked partial.
        super.refresh();
        EbayShopListing listing = getEbayShopListing();
        if (listing != null && listing.isPartial())
            restApiManager.launchItemListingRefresh(this);

    }

    // RefreshListener methods.

    @Override
    public void onRefresh(Model model) {
        // Only changes from the wow, comment and post models reach this item's listeners; while
        // the item is reading JSON they are marked with setChanged instead of sent right away.
        if (model instanceof Wows || model instanceof Comments || model instanceof GroupPosts) {
            if (isReading()) setChanged();
            else dispatchToRefreshListeners();
        }
    }

    @Override
    public boolean isLookupStale() {
        Wows wows = getWows();
        Comments comments = getComments();
        // The item counts as stale when either its wows or its comments are stale by time.
        return wows.isStaleTimeOnly() || comments.isStaleTimeOnly();
    }

    @Override
    public void onDeleted(Model model) {
        boolean change = false;
        // The id of a deleted shelf or snuppdate is removed, and listeners hear of it only if an
        // id was actually removed, with the same reading rule as onRefresh.
        if (model instanceof Shelf) change = shelfIds.remove(((Shelf) model).getShelfId());
        else if (model instanceof Snuppdate) change = snuppdateIds.remove(((Snuppdate) model).getSnuppdateId());

        if (change) {
            if (isReading()) setChanged();
            else dispatchToRefreshListeners();
        }
    }

    @Override
    protected void resetChanged() {
        // The attribute map tracks its changes itself, so it is reset along with the item's own
        // state.
        super.resetChanged();
        attributes.resetChanged();
    }

    /**
     * Override in order to provide an implementation for loading item views.
     *
     * @param json The JSON object to read from.
     * @return The view to read the JSON into.
     * @throws JSONException
     */
    protected ItemView readItemViewFromJSON(JSONObject json) throws JSONException {
        // A missing viewId gives the empty string, and the view is taken from the cache by owner,
        // item and view id.
        String viewId = json.optString("viewId");
        return ItemView.get(userId, itemId, viewId);
    }

    /**
     * Override in order to provide an implementation for writing the item views to JSON.
     *
     * @param json The json object to write to.
     * @param view The view to use the values of.
     * @throws JSONException
     */
    protected void writeViewToJSON(JSONObject json, ItemView view) throws JSONException {
        json.put("viewId", view.getViewId());
        json.put("public", view.isPrivacyPublic());
    }

    private void readShopItemListingFromJson(@Nullable JSONArray remoteListings) throws JSONException {
        // A null or empty array returns before replaceAll, so the current listings stay in place.
        if (remoteListings == null || remoteListings.length() == 0) return;

        List<ShopListing> listings = new ArrayList<>();

        for (int listingCnt = 0; listingCnt < remoteListings.length(); listingCnt++) {
            JSONObject remoteListing = (JSONObject) remoteListings.get(listingCnt);
            ShopListingAuthority authority = ShopListingAuthority.fromValue(remoteListing.optString("authority"));
            // Listings whose authority is not recognized are skipped without an error.
            if (authority == null) continue;

            switch (authority) {
                case EBAY:
                    listings.add(createEbayShopListing(remoteListing));
                    break;

                case VALDATO:
                    listings.add(createValdatoShopListing(remoteListing));
                    break;
            }
        }

        // The whole list is replaced in one call, so listings missing from the payload are
        // dropped.
        shopListings.replaceAll(listings);
    }

    @NonNull
    private EbayShopListing createEbayShopListing(@NonNull JSONObject remoteListing) throws JSONException {
        // Each read builds a new eBay listing, while VALDATO listings are taken from the cache by
        // their listingId.
        EbayShopListing listing = new EbayShopListing();
        listing.setFromJson(remoteListing);
        return listing;
    }

    @NonNull
    private ValdatoShopListing createValdatoShopListing(@NonNull JSONObject remoteListing) throws JSONException {
        // getString throws when "listingId" is missing, so a VALDATO listing without an id fails
        // the whole read.
        String listingId = remoteListing.getString("listingId");
        ValdatoShopListing listing = ValdatoShopListing.get(getUserId(), getItemId(), listingId);
        listing.setFromJson(remoteListing);
        return listing;
    }

    // SocialTopicModel methods.

    @Override
    public boolean hasAggregations() {
        // Returns the same flag that setDoAggregations sets.
        return doAggregations;
    }

    @Override
    public String getSocialTopicApiPath() {
        return getUri();
    }

    @Override
    public String getSocialTopicOwnerId() {
        return getUserId();
    }

    @Override
    public String getSocialTopicId() {
        return getItemId();
    }

    @Override
    public SocialTopicType getSocialTopicType() {
        return SocialTopicType.ITEM;
    }

    @Override
    public Comments getComments() {
        return Comments.get(this);
    }

    @Override
    public Wows getWows() {
        return Wows.get(this);
    }

    // GroupShareable methods.

    @Override
    public GroupShareableType getShareableType() {
        return GroupShareableType.ITEM;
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
        // Builds {"item": {"itemId": ..., "userId": ...}} to point a group post at this item.
        JSONObject postJson = new JSONObject();
        postJson.put("itemId", getItemId());
        postJson.put("userId", getUserId());

        JSONObject ref = new JSONObject();
        ref.put("item", postJson);

        return ref;
    }

    @Override
    public String getBase57Id() {
        // The id is built from the ITEM resource type, itemId and userId, so both must be known.
        return Base57ResourceMapper.getId(Base57ResourceType.ITEM, itemId, userId);
    }
}
