/*
 * Represents an interest's icon image at "/interests/<id>/icon.png", with one cached instance per
 * interest id. get returns the cached icon or creates one, sets its interest id and caches it;
 * Interest.getInterestIcon obtains its icon through this method. getUri rebuilds the same path
 * from the stored id.
 */
package com.valdato.snuppsdroid.model;

import org.jetbrains.annotations.NotNull;

public class InterestIcon extends BaseImageObject {
    //*************************************************************************
    //*************************************************************************
    // Members and Backing Properties
    //*************************************************************************
    //*************************************************************************

    private String interestId;

    //*************************************************************************
    //*************************************************************************
    // URI Creation Methods
    //*************************************************************************
    //*************************************************************************

    public static String createUri(String interestId) {
        // Both get and getUri derive the icon's address from this one path.
        return "/interests/" + interestId + "/icon.png";
    }

    //*************************************************************************
    //*************************************************************************
    // Serialization/Deserialization
    //*************************************************************************
    //*************************************************************************

    public static InterestIcon get(@NotNull String interestId) {
        // On a miss the id is set before the put, because getUri needs it to produce the path.
        InterestIcon interestIcon = (InterestIcon) cacheManager.get(createUri(interestId));
        if (interestIcon == null) {
            interestIcon = new InterestIcon();
            interestIcon.setInterestId(interestId);
            cacheManager.put(interestIcon);
        }

        return interestIcon;
    }

    @Override
    public String getUri() {
        // Stays in step with the path get uses to look the icon up, as long as the id is not
        // changed later.
        return createUri(interestId);
    }

    //*************************************************************************
    //*************************************************************************
    // Accessors/Mutators
    //*************************************************************************
    //*************************************************************************

    /**
     * @param interestId the interestId to set
     */
    public void setInterestId(String interestId) {
        // Changing the id afterwards changes getUri, but the object stays cached under the path it
        // was put with.
        this.interestId = interestId;
    }
}
