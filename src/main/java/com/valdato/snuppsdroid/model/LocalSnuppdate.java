/*
 * A snuppdate for the current user built from a local image, never refreshed, whose image object
 * is created lazily from that image id.
 */
package com.valdato.snuppsdroid.model;

public class LocalSnuppdate extends Snuppdate {

    public static LocalSnuppdate getNew(Long localImageId) {
        LocalSnuppdate snuppdate = new LocalSnuppdate();
        snuppdate.localImageId = localImageId;
        snuppdate.setUserId(User.getMe().getUserId());
        return snuppdate;
    }

    @Override public boolean isRefreshable() {
        return false;
    }

    @Override
    public SnuppdateImageObject getView() {
        // Stays null when no local image id was given.
        if (view == null && localImageId != null) {
            view = LocalSnuppdateImageObject.getNew(localImageId);
        }
        return view;
    }

    private Long localImageId;
}
