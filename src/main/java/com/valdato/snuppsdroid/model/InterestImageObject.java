/*
 * Represents an interest's image at "/interests/<id>/image", with one cached instance per interest
 * id. get returns the cached object or creates one, sets its interest id and caches it, and getUri
 * rebuilds the same path from that id. An image handler identifier can also be stored on the
 * object and read back through its accessors; no method here reads it or sets it on its own.
 */
package com.valdato.snuppsdroid.model;

public class InterestImageObject extends BaseImageObject {

    //*************************************************************************
    //*************************************************************************
    // Members and Backing Properties
    //*************************************************************************
    //*************************************************************************

    private String interestId;
    /**
     * Stays null until setImageHandlerIdentifier is called; it takes no part in the URI or in the
     * cache lookup.
     */
    private String imageHandlerIdentifier;

    //*************************************************************************
    //*************************************************************************
    // URI Creation Methods
    //*************************************************************************
    //*************************************************************************

    public static String createUri(String interestId) {
        return "/interests/" + interestId + "/image";
    }

    //*************************************************************************
    //*************************************************************************
    // Serialization/Deserialization
    //*************************************************************************
    //*************************************************************************

    public static InterestImageObject get(String interestId) {
        // On a miss the id is set before the put, so the new object already answers getUri with
        // the same path that was looked up.
        InterestImageObject interestImageObject = (InterestImageObject) cacheManager.get(createUri(interestId));
        if (interestImageObject == null) {
            interestImageObject = new InterestImageObject();
            interestImageObject.setInterestId(interestId);

            cacheManager.put(interestImageObject);
        }

        return interestImageObject;
    }

    //*************************************************************************
    //*************************************************************************
    // Accessors/Mutators
    //*************************************************************************
    //*************************************************************************

    /**
     * @return the interestId
     */
    public String getInterestId() {
        return interestId;
    }

    /**
     * @param interestId the interestId to set
     */
    public void setInterestId(String interestId) {
        this.interestId = interestId;
    }

    @Override
    public String getUri() {
        // Built from the stored id, so it matches the lookup path only while the id stays as get
        // set it.
        return createUri(interestId);
    }

    public String getImageHandlerIdentifier() {
        return imageHandlerIdentifier;
    }

    public void setImageHandlerIdentifier(String imageHandlerIdentifier) {
        this.imageHandlerIdentifier = imageHandlerIdentifier;
    }

}
