/*
 * Represents an item view backed by a local image, addressed by a "localviews" path and never
 * refreshed. getAsItemView maps it onto the cached server ItemView for the same user, item and
 * view id. getView lazily builds the local image object used to show it.
 */
package com.valdato.snuppsdroid.model;

import java.util.UUID;

public class LocalItemView extends ItemView {
    public static String createUri(String userId, String itemId, Long localImageId) {
        // E.g. user u1, item i2 and image 7 give "/users/u1/items/i2/localviews/7"; a null item id
        // is written as "null".
        return "/users/" + userId + "/items/" + itemId + "/localviews/" + localImageId;
    }

    public static LocalItemView getLocal(String userId, Integer localItemId, Long localImageId) {
        LocalItemView localItemView = new LocalItemView();
        localItemView.setUserId(userId);
        localItemView.setLocalItemId(localItemId);
        localItemView.setLocalImageId(localImageId);
        // Each new local view gets a random provisional UUID, so two views of the same image still
        // carry different UUIDs.
        localItemView.setProvisionalUUID(UUID.randomUUID().toString());
        return localItemView;
    }

    public Long getLocalImageId() {
        return localImageId;
    }

    public void setLocalImageId(Long localImageId) {
        this.localImageId = localImageId;
    }

    @Override public String getUri() {
        return createUri(getUserId(), getItemId(), getLocalImageId());
    }

    @Override public boolean isRefreshable() {
        return false;
    }

    public Integer getLocalItemId() {
        return localItemId;
    }

    public void setLocalItemId(Integer localItemId) {
        this.localItemId = localItemId;
    }

    public ItemView getAsItemView() {
        // Only the public flag is carried over; the local image id is not.
        ItemView itemView = ItemView.get(getUserId(), getItemId(), getViewId());
        itemView.setPrivacyPublic(isPrivacyPublic());
        return itemView;
    }

    @Override
    public LocalItemView clone() {
        LocalItemView copy = new LocalItemView();
        copy.localImageId = localImageId;
        copy.localItemId = localItemId;
        copy.userId = userId;
        copy.itemId = itemId;
        copy.viewId = viewId;
        copy.privacyPublic = privacyPublic;
        // The listener and the image object are shared with the copy, not duplicated.
        copy.listener = listener;
        copy.view = view;
        copy.provisionalUUID = provisionalUUID;
        return copy;
    }

    @Override
    public ViewImageObject getView() {
        // Created on first use; stays null when there is no local image id.
        if (view == null && localImageId != null) {
            view = LocalViewImageObject.getNew(localImageId);
        }
        return view;
    }

    private Long localImageId;
    private Integer localItemId;

    private LocalViewImageObject view;

}
