/*
 * Models a topic of interest with an id, a title and a slug, cached per interest id and optional
 * language. get builds a lang-qualified URI, uses it as the cache key and creates and caches a
 * bare instance with only the id on a miss. readFromJson fills in the fields, keeps the current
 * value for any key that is missing, and marks the model authoritative. The selected flag is
 * purely local, and the icon is fetched lazily from the shared InterestIcon cache the first time
 * it is asked for. getBase57Id maps the interest id through Base57ResourceMapper for analytics.
 */
package com.valdato.snuppsdroid.model;

import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.analytics.Base57Model;
import com.valdato.snuppsdroid.analytics.Base57ResourceMapper;
import com.valdato.snuppsdroid.analytics.Base57ResourceType;
import com.valdato.snuppsdroid.infrastructure.util.UriBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Interest model object.
 * { [interestId(str)][title(str)][slug(str)] }
 */
public class Interest extends ModelObject implements Base57Model {
    //*************************************************************************
    //*************************************************************************
    // Members and Backing Properties
    //*************************************************************************
    //*************************************************************************

    private String interestId;
    /**
     * Read from the "title" key; it stays null until a response supplies it.
     */
    private String title;
    private String slug;

    private boolean selected; // not read from JSON, used client side to track selection state

    private InterestIcon interestIcon;

    //*************************************************************************
    //*************************************************************************
    // URI Creation Methods
    //*************************************************************************
    //*************************************************************************

    private static String createUri(String interestId) {
        // Builds the language-free path that getUri reports; get adds the lang parameter to form
        // its cache key.
        return "/interests/" + interestId;
    }

    //*************************************************************************
    //*************************************************************************
    // Serialization/Deserialization
    //*************************************************************************
    //*************************************************************************

    @Override
    public String getBase57Id() {
        // Maps the interest id to an analytics id with the INTEREST resource type and a null third
        // argument.
        return Base57ResourceMapper.getId(Base57ResourceType.INTEREST, getInterestId(), null);
    }

    public static Interest get(String interestId) {
        // Delegates with no language.
        return get(interestId, null);
    }

    public static Interest get(String interestId, @Nullable String lang) {
        // Each distinct lang value gives its own key, so one interest id can have several cached
        // instances, one per language requested.
        String uri = UriBuilder.create(createUri(interestId)).appendQueryParam("lang", lang).build();

        Interest interest = (Interest) cacheManager.get(uri);

        if (interest == null) {
            interest = new Interest();
            interest.setInterestId(interestId);
            // Stored under the same lang-qualified key the lookup above uses.
            cacheManager.put(interest, uri);
        }

        return interest;
    }

    @Override
    public String getUri() {
        // The URI reported here never carries lang, so for a language-specific instance it differs
        // from the key that get stored it under.
        return createUri(interestId);
    }

    @Override
    public void readFromJson(JSONObject json) throws JSONException {
        // Each optString falls back to the current value, so a partial response never blanks out
        // fields already loaded.
        setInterestId(json.optString("interestId", interestId));
        setTitle(json.optString("title", getTitle()));
        setSlug(json.optString("slug", getSlug()));

        // A successful read always marks the model authoritative, even if every key was missing.
        authoritativeIf(true);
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

    /**
     * @return the title
     */
    public String getTitle() {
        return title;
    }

    /**
     * @param title the title to set
     */
    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * @return the slug
     */
    public String getSlug() {
        return slug;
    }

    /**
     * @param slug the slug to set
     */
    public void setSlug(String slug) {
        this.slug = slug;
    }

    /**
     * @return the selected
     */
    public boolean isSelected() {
        return selected;
    }

    /**
     * @param selected the selected to set
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Get an image description object for this interest's icon
     *
     * @return the interest icon
     */
    public InterestIcon getInterestIcon() {
        // The icon is fetched once from the current interestId and then kept; setting a new
        // interestId later leaves the old icon in place.
        if (interestIcon == null) {
            interestIcon = InterestIcon.get(interestId);
        }

        return interestIcon;
    }
}
