/*
 * Models an item being edited on the device, whose views may still point at local images instead
 * of server views. It is built from an existing Item by a JSON round-trip. Its JSON hooks write
 * and read local views under a "localImageId" key so they survive that round-trip. getAsItem turns
 * it back into the cached server Item by converting local views and loading its JSON. It has no
 * URI and is never refreshed.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.data.shop.BaseListing;
import com.valdato.snuppsdroid.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LocalItem extends Item {
    public static LocalItem getFromItem(Item fromItem) throws JSONException {
        LocalItem localItem = new LocalItem();
        localItem.setItemId(fromItem.getItemId());
        // The ids are set before the JSON copy because readItemViewFromJSON reads userId and the
        // item id when building views.
        localItem.setUserId(fromItem.getUserId());
        localItem.readFromJson(fromItem.writeToJson());
        localItem.setEbayShopListing(fromItem.getEbayShopListing());
        return localItem;
    }

    @Override public String getUri() {
        return null;
    }

    @Override public boolean isRefreshable() {
        return false;
    }

    @Nullable
    public BaseListing getListing() {
        return listing;
    }

    public void setListing(@Nullable BaseListing listing) {
        this.listing = listing;
    }

    public Integer getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(Integer localItemId) {
        this.localItemId = localItemId;
    }

    public Item getAsItem() {
        // Returns null while the item has no server id.
        if (getItemId() == null) {
            return null;
        }

        // Have to fix the views here. Turn from LocalViews to Views
        List<ItemView> listLocals = new ArrayList<>();
        // Each view gets this item's id before conversion, since getAsItemView looks the server
        // view up by item id. The loop below rewrites this object's own view list in place.
        for (ItemView iv : getViews()) {
            iv.setItemId(getItemId());
            if (iv instanceof LocalItemView) {
                iv = ((LocalItemView)iv).getAsItemView();
            }
            listLocals.add(iv);
        }

        // Remove those views
        getViews().clear();

        // Add views fixed
        getViews().addAll(listLocals);

        JSONObject jsonObject;
        try {
            jsonObject = writeToJson();
            // The cached Item for this user and item id is updated from this object's JSON and
            // returned; a JSON failure returns null instead.
            Item item = Item.get(getUserId(), getItemId());
            item.readFromJson(jsonObject);

            return item;
        } catch (JSONException e) {
        }
        return null;
    }

    /**
     * Replaces the first local view whose image id matches with a new local view for newImageId at
     * the same index; that view also gets a new provisional UUID. Returns false when no view
     * matches.
     */
    public boolean replaceLocalItemView(Long localImagePrevId, Long newImageId) {
        boolean found = false;
        for (int i = 0; i< getViews().size(); i++) {
            ItemView iv = getViews().get(i);
            if (iv instanceof LocalItemView) {
                LocalItemView localViewFound = (LocalItemView)iv;
                if (localViewFound.getLocalImageId().equals(localImagePrevId)) {
                    getViews().remove(i);

                    LocalItemView newLocalItemView = LocalItemView.getLocal(iv.getUserId(),
                            localViewFound.getLocalItemId(), newImageId);
                    // Replace the item
                    getViews().add(i, newLocalItemView);
                    found = true;
                    break;
                }
            }
        }
        return found;
    }

    public LocalItemView addView(Long localImageId) {
        // The new view starts without an item id; getAsItem sets it later.
        LocalItemView itemView = LocalItemView.getLocal(getUserId(), getLocalItemId(), localImageId);
        getViews().add(itemView);
        return itemView;
    }

    @Override
    public ItemView getDefaultItemView() {
        // Falls back to the superclass only when there are no views; otherwise the first view is
        // the default.
        if (getViews().isEmpty())
            return super.getDefaultItemView();
        else {
            return getViews().get(0);
        }
    }

    public void setShelf(String s) {
        // Adds one id without clearing earlier ones, unlike setShelves.
        shelfIds.add(s);
    }

    @Override
    public boolean setShelves(List<Shelf> shelves) {
        // Replaces all shelf ids and always reports success.
        shelfIds.clear();
        for(Shelf shelf : shelves) {
            shelfIds.add(shelf.getShelfId());
        }
        return true;
    }

    public boolean isShareToFacebook() {
        return shareToFacebook;
    }

    public void setShareToFacebook(boolean shareToFacebook) {
        this.shareToFacebook = shareToFacebook;
    }

    public boolean isShareToTwitter() {
        return shareToTwitter;
    }

    public void setShareToTwitter(boolean shareToTwitter) {
        this.shareToTwitter = shareToTwitter;
    }

    public boolean isShareToGroup() {
        return shareToGroup;
    }

    public void setShareToGroup(boolean shareToGroup) {
        this.shareToGroup = shareToGroup;
    }

    @Override public synchronized String toString() {
        return getClass().getSimpleName() + " " + getLocalItemId();
    }
    @Nullable private BaseListing listing;
    private Integer localItemId;

    private boolean shareToFacebook;
    private boolean shareToTwitter;
    private boolean shareToGroup;

    @Override protected ItemView readItemViewFromJSON(JSONObject itemViewJson) throws JSONException {
        // Only views written with "localImageId" by writeViewToJSON come back as local views. E.g.
        // {"localImageId": 42} yields a LocalItemView for image 42 carrying this item's id.
        Long localImageId = JsonUtil.jsonLong(itemViewJson, "localImageId");
        if (localImageId == null) return super.readItemViewFromJSON(itemViewJson);
        LocalItemView v = LocalItemView.getLocal(userId, getLocalItemId(), localImageId);
        v.setItemId(getItemId());
        return v;
    }

    @Override protected void writeViewToJSON(JSONObject jsonObj, ItemView itemView) throws JSONException {
        if (itemView instanceof LocalItemView) {
            // Local views store only the image id and the public flag here; the superclass writer
            // is skipped for them.
            jsonObj.put("localImageId", ((LocalItemView)itemView).getLocalImageId());
            jsonObj.put("public", itemView.isPrivacyPublic());
        } else {
            super.writeViewToJSON(jsonObj, itemView);
        }
    }
}
