/*
 * Asks the shop lookup endpoint for fresh listing data on items that already carry a listing, and
 * hands the answers back to those items. A constructor takes one item or one collection, and
 * buildBody turns each qualifying item's listing keys into the request body while recording in
 * mappings which item each key belongs to. handleResponseBackground parses the reply and matches
 * each returned listing to its item through those keys, queuing the result in deliveries.
 * handleResponse then applies the queued listings, notifies the items that changed and, if asked,
 * the source collection. The get factories return null when no item qualified, so callers get no
 * service for an empty request.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;

import com.valdato.snuppsdroid.data.shop.LocationFactory;
import com.valdato.snuppsdroid.data.shop.ShopAuthorities;
import com.valdato.snuppsdroid.model.ActivityEvent;
import com.valdato.snuppsdroid.model.ActivityEventCollection;
import com.valdato.snuppsdroid.model.EbayShopListing;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ItemCollection;
import com.valdato.snuppsdroid.model.NewsEvent;
import com.valdato.snuppsdroid.model.NewsEventCollection;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ShopLookupItemsService extends APIService<Item> {
    /**
     * Request body, built once by the constructor; getBody returns it unchanged.
     */
    private String body;
    /**
     * Number of listings written into the body; an item whose key repeats an earlier one is still
     * counted.
     */
    private  int count = 0;

    /**
     * Only one of these four sources is set, by whichever constructor ran; buildBody and
     * handleResponse test them in the same order.
     */
    private Item itemModel;
    private ItemCollection itemCollectionModel;
    private NewsEventCollection newsEventCollection;
    private ActivityEventCollection activityEventCollection;
    /**
     * Maps an encoded authority|id|COUNTRY key to the item that asked for it; filled while
     * building the body, read while parsing the reply, then cleared.
     */
    private Map<String, Item> mappings = new HashMap<>();
    /**
     * Listings matched in the background, waiting to be applied to their items by handleResponse.
     */
    private Map<Item, EbayShopListing> deliveries = new HashMap<>();
    /**
     * Stays false for the single-item constructor, so that form never notifies a collection.
     */
    private boolean shouldNotifyCollectionOnItemChanges = false;

    /**
     * Returns null both when no item qualified (count 0) and when building the body failed; the
     * JSON error is logged, not thrown.
     */
    public static ShopLookupItemsService get(Context context, NewsEventCollection newsEventCollection, boolean shouldNotifyCollectionOnItemChanges) {
        try {
            final ShopLookupItemsService shopLookupItemService = new ShopLookupItemsService(context, newsEventCollection, shouldNotifyCollectionOnItemChanges);
            if (shopLookupItemService.getCount() > 0) {
                return shopLookupItemService;
            }
        }
        catch (JSONException e) {

            LogUtil.warn("Problem reading JSON for shop item listings");
            e.printStackTrace();
        }
        return null;
    }

    public static ShopLookupItemsService get(Context context, ActivityEventCollection activityEventCollection, boolean shouldNotifyCollectionOnItemChanges) {
        try {
            final ShopLookupItemsService shopLookupItemService = new ShopLookupItemsService(context, activityEventCollection, shouldNotifyCollectionOnItemChanges);
            if (shopLookupItemService.getCount() > 0) {
                return shopLookupItemService;
            }
        }
        catch (JSONException e) {
            LogUtil.warn("Problem reading JSON for shop item listings");
            e.printStackTrace();
        }
        return null;
    }
    
    public static ShopLookupItemsService get(Context context, ItemCollection itemCollection, boolean shouldNotifyCollectionOnItemChanges) {
        try {
            final ShopLookupItemsService shopLookupItemService = new ShopLookupItemsService(context, itemCollection, shouldNotifyCollectionOnItemChanges);
            if (shopLookupItemService.getCount() > 0) {
                return shopLookupItemService;
            }
        }
        catch (JSONException e) {
            LogUtil.warn("Problem reading JSON for shop item listings");
            e.printStackTrace();
        }
        return null;
    }
    
    /**
     * No collection is set here, so a change only refreshes the item's own listeners.
     */
    public static ShopLookupItemsService get(Context context, Item item) {
        try {
            final ShopLookupItemsService shopLookupItemService = new ShopLookupItemsService(context, item);
            if (shopLookupItemService.getCount() > 0) {
                return shopLookupItemService;
            }
        } catch (JSONException e) {
            LogUtil.warn("Problem reading JSON for shop item listing");
            e.printStackTrace();
        }
        return null;
    } 

    /**
     * Each constructor stores its source before buildBody runs, because buildBody reads that field
     * to decide what to send.
     */
    public ShopLookupItemsService(Context context, ActivityEventCollection activityEventCollection, boolean shouldNotifyCollectionOnItemChanges) throws JSONException {
        this.shouldNotifyCollectionOnItemChanges = shouldNotifyCollectionOnItemChanges;
        this.activityEventCollection = activityEventCollection;
        buildBody(context);
    }

    public ShopLookupItemsService(Context context, Item itemModel) throws JSONException {
        this.itemModel = itemModel;
        buildBody(context);
    }

    public ShopLookupItemsService(Context context, ItemCollection itemCollection, boolean shouldNotifyCollectionOnItemChanges) throws JSONException {
        this.shouldNotifyCollectionOnItemChanges = shouldNotifyCollectionOnItemChanges;
        this.itemCollectionModel = itemCollection;
        buildBody(context);
    }
    
    public ShopLookupItemsService(Context context, NewsEventCollection newsEventCollection, boolean shouldNotifyCollectionOnItemChanges) throws JSONException {
        this.shouldNotifyCollectionOnItemChanges = shouldNotifyCollectionOnItemChanges;
        this.newsEventCollection = newsEventCollection;
        buildBody(context);
    }
    
    public int getCount() {
        return count;
    }

    /**
     * The paged form is rejected; this service's body only comes from the constructor.
     */
    @Override
    public long buildBody(long startingIndex, long count, List<Item> info) throws JSONException {
          throw new IllegalStateException("Not supported");
    }

    @Override
    public String getBody() {
        return body;
    }

    @Override
    public Session.APIType getApiType() {
        return Session.APIType.VALDATO_SHOP_API;
    }

    @Override
    public void handleResponseBackground(RestResponse response) throws JSONException {
        // A non-200 status or a null body leaves deliveries empty, so handleResponse then applies
        // nothing.
        if (response.getStatusCode() == 200) {
            final String responseBody = response.getBody();
             if (responseBody != null) {
                 try {
                     JSONObject result = new JSONObject(responseBody);
                     // optJSONArray gives null when "items" is missing or not an array, and the
                     // loop is skipped.
                     JSONArray results = result.optJSONArray("items");

                     if (results != null) {
                         for (int i = 0; i < results.length(); ++i) {
                             handleListing((JSONObject) results.get(i));
                         }
                     }
                     
                     // The keys are dropped once the reply is matched, so they cannot match a
                     // later reply.
                     mappings.clear();
                 } catch (JSONException e) {
                     // A parse error is logged rather than thrown; listings handled before the
                     // error stay in deliveries and are still applied.
                     LogUtil.warn("Unable to read Shop Items Listing response JSON " + responseBody);
                     e.printStackTrace();
                 }
             }
        }
    }

    @Override
    public void handleResponse(RestResponse response) throws JSONException {

        boolean dispatchCollectionRefresh = false;
        
        if (response.getStatusCode() == 200) {
            for (Item item : deliveries.keySet()) {
                // setEbayShopListing's result decides the refresh: only items that report a change
                // fire their listeners and mark the collection for a refresh.
                if (item.setEbayShopListing(deliveries.get(item))) {
                    dispatchCollectionRefresh = true;
                    item.dispatchToRefreshListeners();
                }
            }
        }

        // The collection is told at most once; its field is then nulled so a later handleResponse
        // on this service does not notify it again.
        if (dispatchCollectionRefresh && shouldNotifyCollectionOnItemChanges) {
            if (itemCollectionModel != null) {
                itemCollectionModel.dispatchToRefreshListeners();
                itemCollectionModel = null;
            }
            else if (newsEventCollection != null) {
                newsEventCollection.dispatchToRefreshListeners();
                newsEventCollection = null;
            }
            else if (activityEventCollection != null){
                activityEventCollection.dispatchToRefreshListeners();
                activityEventCollection = null;
            }
        }

        // Cleared on every status, so queued listings are never applied twice.
        deliveries.clear();
    }

    @Override
    public String getUri() {
        return "/buy/lookup/items";
    }

    @Override
    public String toString() {
        return "ShopLookupItemsService{} " + getUri();
    }

    /**
     * Example: "A", "123", "de" gives "A|123|DE"; upper-casing the country on both the request and
     * the reply side lets them match whatever case each uses.
     */
    private String encodeShopListingKeys(String authority, String itemId, String countryCode) {
        return String.format("%s|%s|%s", authority, itemId, countryCode.toUpperCase());
    }

    private void buildBody(Context context) throws JSONException
    {
        // Authorization fields go into the same object first; "items" is added after the loop.
        final ShopAuthorities shopAuthorities = ShopAuthorities.getInstance(context);
        JSONObject jsonObject = new JSONObject();
        shopAuthorities.getShopAuthorizationJson(jsonObject);
        JSONArray jsonArray = new JSONArray();

        if (itemModel != null) {
            buildBodyItem(jsonArray, itemModel);
        }
        else if (itemCollectionModel != null) {
            for (Item item: itemCollectionModel.getItems()) {
                buildBodyItem(jsonArray, item);
            }
        }
        else if (newsEventCollection != null) {

            // Only NEW_ITEM and NEW_ITEM_LISTING events contribute items; other event types are
            // ignored.
            for (NewsEvent newsEvent: newsEventCollection.getNewsEvents()) {
                if (newsEvent.getType() == NewsEvent.NewsEventType.NEW_ITEM || newsEvent.getType() == NewsEvent.NewsEventType.NEW_ITEM_LISTING) {
                    for (Item item : newsEvent.getItems()) {
                         buildBodyItem(jsonArray, item);
                   }
                }
            }
        }
        else if (activityEventCollection != null) {
            
            for (ActivityEvent activityEvent: activityEventCollection.getActivityEvents()) {
                
                // Only WOWED_ITEMS and COMMENTED_ITEMS events contribute items.
                if (activityEvent.getType() == ActivityEvent.ActivityEventType.WOWED_ITEMS || activityEvent.getType() == ActivityEvent.ActivityEventType.COMMENTED_ITEMS) {
                    for (Item item : activityEvent.getItems()) {
                         buildBodyItem(jsonArray, item);
                   }
                }
            }
        }

        jsonObject.put("items", jsonArray);
        body = jsonObject.toString();
    }

    private void buildBodyItem(JSONArray jsonArray, Item item) throws JSONException {
        final EbayShopListing ebayShopListing = item.getEbayShopListing();

        // An item without a listing, or whose listing has no country code, is neither sent nor
        // counted.
        if (ebayShopListing != null && ebayShopListing.getCountryCode() != null) {
            // The user's own items are always sent; other items only when their listing country is
            // among the available locations.
            if (!item.isMine() && !LocationFactory.getAvailableLocations().contains(ebayShopListing.getCountryCode()))
                return;
            
            count++;
            jsonArray.put(ebayShopListing.writeKeysToJson());
            // When two items share a key, the later one replaces the earlier here, so only the
            // later one receives the listing.
            mappings.put(encodeShopListingKeys(ebayShopListing.getAuthority().getValue(), ebayShopListing.getListingId(), ebayShopListing.getCountryCode()), item);
        }
    }

    private void handleListing(JSONObject listing) throws JSONException {
        // The null default makes a missing field come back as null, and such an entry is skipped.
        final String authority = listing.optString("authority", null);
        final String countryCode = listing.optString("countryCode", null);
        final String itemId = listing.optString("itemId", null);

        if (authority != null && itemId != null && countryCode != null) {
            final String keys = encodeShopListingKeys(authority, itemId, countryCode);
            final Item item = mappings.get(keys);

            // A listing whose key was not requested has no mapping and is ignored.
            if (item != null) {
                final EbayShopListing ebayShopListing = new EbayShopListing();

                // A new listing object is filled from the reply and only queued here; it reaches
                // the item in handleResponse.
                ebayShopListing.readFromJson(listing);
                deliveries.put(item, ebayShopListing);
            }
        }
    }
}
