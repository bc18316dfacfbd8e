/*
 * Cached list of a user's item listings, fetched whole with no paging, plus a derived subset of
 * items currently for sale. The constructor registers this object as a listener on items. Changes
 * readFromJson makes to items then run onChangedList, which resets totalCount to the loaded size
 * and rebuilds salesItems.
 */
package com.valdato.snuppsdroid.model;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ItemsForSale extends Owner implements ChangedListListener, ItemCollection {

    private final ChangeModelList<Item> items = new ChangeModelList<>();
    private final ChangeModelList<Item> salesItems = new ChangeModelList<>();
    private Long totalCount;

    public ItemsForSale() {
        super();
        // Registered in the constructor so salesItems and totalCount follow items from the very
        // first load.
        items.addListener(this);
    }

    public static String createUri(String userId) {
        return "/users/" + userId + "/items/listings";
    }

    public static ItemsForSale get(String userId) {
        String uri = createUri(userId);
        ItemsForSale items = (ItemsForSale) cacheManager.get(uri);
        if (items == null) {
            items = new ItemsForSale();
            items.setUserId(userId);
            cacheManager.put(items);
        }
        return items;
    }

    @Override
    public String getUri() {
        return createUri(userId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        super.readFromJson(json);

        JSONArray itemsArray = json.optJSONArray("items");
        if (itemsArray == null) {
            return;
        }

        authoritativeIf(true);

        // Each response replaces the whole list.
        items.clear();
        for (int x = 0; x < itemsArray.length(); x++) {
            JSONObject itemJson = (JSONObject) itemsArray.get(x);
            String id = itemJson.optString("itemId");
            Item item = Item.get(userId, id);
            item.readFromJson(itemJson);
            items.add(item);
        }
    }

    @Override
    public void onChangedList(BaseChangeList list, List<Change> changes) {
        // Overwrites any stored count with the loaded size, so after a change the total equals
        // items.size().
        setTotalCount((long) items.size());
        List<Item> saleList = new ArrayList<>();
        for (Item item : items) {
            // An item counts as for sale if it has an ACTIVE eBay listing or any active Valdato
            // shop listing.
            if (hasActiveEbayListing(item) || hasActiveValdatoListing(item)) {
                saleList.add(item);
            }
        }
        // Cleared and refilled from the full items list on each change, not patched incrementally.
        salesItems.clear();
        salesItems.addAll(saleList);
    }

    @Override
    public ChangeModelList<Item> getItems() {
        return items;
    }

    public ChangeModelList<Item> getSalesItems() {
        return salesItems;
    }

    public Long getTotalCount() {
        return totalCount == null ? (long) items.size() : totalCount;
    }

    public void setTotalCount(Long totalCount) {
        ifChangingValue(this.totalCount, totalCount);
        this.totalCount = totalCount;
    }

    /**
     * Counts the derived for-sale subset, not all loaded listings.
     */
    public int getActiveItemsCount() {
        return salesItems.size();
    }

    private boolean hasActiveValdatoListing(Item item) {
        return item.getActiveValdatoShopListing() != null;
    }

    private boolean hasActiveEbayListing(Item item) {
        // A null listing or a null status both give false; only ShopListingStatus.ACTIVE counts.
        return item.getEbayShopListing() != null && item.getEbayShopListing().getListingStatus() != null && item.getEbayShopListing().getListingStatus().equals(ShopListingStatus.ACTIVE);
    }
}
