/*
 * Stores shop data in the current user's SharedPreferences. That data is authorisations as JSON
 * under each authority's value, the EBAY location and email strings, and a most-recent-first list
 * of at most 10 categories. It also keeps open listing sessions per authority in memory only. The
 * singleton binds its prefs once, from the context given on first use.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;
import android.content.SharedPreferences;

import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopPersistence {

    /**
     * Later getInstance calls ignore their context, so prefs stay those of the user current at
     * construction.
     */
    private static ShopPersistence instance;
    private SharedPreferences prefs;
    private final static String EBAY_LOCATION = "EBAY_LOCATION";
    private final static String EBAY_PAYPAL_EMAIL = "EBAY_PAYPAL_EMAIL";
    private final static String EBAY_RECENT_CATEGORIES = "EBAY_RECENT_CATEGORIES";

    /**
     * Never written to prefs; lost when the process ends.
     */
    private Map<ShopListingAuthority, ListingSession> sessions = new HashMap<>();

    public static ShopPersistence getInstance(Context context) {
        if (instance == null) {
            instance = new ShopPersistence(context);
        }
        return instance;
    }

    /**
     * The application context must be a ValdatoApplication, otherwise the cast throws.
     */
    public ShopPersistence(Context context) {
        prefs = ((ValdatoApplication) context.getApplicationContext()).getSharedPreferencesForUser();
    }

    /**
     * The key is the authority value, for example "ebay". apply updates memory at once and writes
     * to disk asynchronously.
     */
    public void storeAuthority(ShopAuthorisation authority) {
        String jsonData = authority.toJsonString();
        prefs.edit().putString(authority.getAuthorityType().getValue(), jsonData).apply();
    }

    /**
     * With no stored entry, or unreadable JSON, the object keeps whatever state it already had.
     */
    public void loadAuthority(ShopAuthorisation authority) {
        try {
            String jsonData = prefs.getString(authority.getAuthorityType().getValue(), null);
            if (jsonData != null) {
                authority.readFromJson(jsonData);
            }
        } catch (JSONException ex) {
            // Unreadable stored data leaves the authorisation unchanged
        }
    }

    /**
     * Also discards any session of that type, so getSession then returns null for it.
     */
    public void removeAuthority(ShopAuthorisation authority) {
        if (prefs.contains(authority.getAuthorityType().getValue())) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(authority.getAuthorityType().getValue());
            editor.apply();
        }

        if (sessions.containsKey(authority.getAuthorityType())) {
            sessions.remove(authority.getAuthorityType());
        }
    }

    /**
     * null until setEBayLocation has been called.
     */
    public String getEBayLocation() {
        return prefs.getString(EBAY_LOCATION, null);
    }

    public void setEBayLocation(String location) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EBAY_LOCATION, location);
        editor.apply();
    }

    public String getEBayPayPalEmail() {
        return prefs.getString(EBAY_PAYPAL_EMAIL, null);
    }

    public void setEBayPayPalEmail(String email) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(EBAY_PAYPAL_EMAIL, email);
        editor.apply();
    }

    /**
     * Never returns null. Corrupt stored JSON is logged and deleted, and an empty list is returned
     * instead.
     */
    public EBayCategories getEBayRecentCategories() {
        EBayCategories eBayCategories = new EBayCategories();
        String json = prefs.getString(EBAY_RECENT_CATEGORIES, null);
        if (json != null) {
            try {
                eBayCategories.readFromJson(new JSONObject(json));
            } catch (JSONException e) {
                LogUtil.warn("JSON Error loading EBay recent categories: " + e);
                e.printStackTrace();
                prefs.edit().remove(EBAY_RECENT_CATEGORIES).apply();
                eBayCategories = new EBayCategories();
            }
        }

        return eBayCategories;
    }

    /**
     * A new category goes to index 0; if that makes 11, the last and oldest is removed. Example:
     * 10 stored plus new X gives X first and 10 in total. A category already contained keeps its
     * position. The list is re-saved either way, and null is ignored.
     */
    public void addRecentEBayCategory(EBayCategory category) {
        if (category != null) {
            EBayCategories recentCats = getEBayRecentCategories();
            if (!recentCats.getCategories().contains(category)) {
                recentCats.getCategories().add(0, category);
                if (recentCats.getCategories().size() > 10) {
                    recentCats.getCategories().remove(recentCats.getCategories().size() - 1);
                }
            }
            SharedPreferences.Editor editor = prefs.edit();
            try {
                String json = recentCats.saveToJson().toString();
                editor.putString(EBAY_RECENT_CATEGORIES, json);
                editor.apply();
            } catch (JSONException e) {
                LogUtil.warn("JSON Error saving EBay recent categories: " + e);
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns null when no EBAY session exists. The cast holds because newSession stores only
     * EBayListingSession under EBAY.
     */
    public EBayListingSession geteBayListingSession(Context context) {
        return (EBayListingSession) getSession(context, ShopListingAuthority.EBAY);
    }

    public ListingSession getSession(Context context, ShopListingAuthority authorityType) {
        return sessions.get(authorityType);
    }

    /**
     * Replaces any earlier session of the same type. Unsupported types log a warning, store a null
     * mapping and return null.
     */
    public ListingSession newSession(Context context, Item item, ShopListingAuthority authorityType) {
        ListingSession session;

        switch (authorityType) {
            case EBAY:
                session = new EBayListingSession(context);
                break;
            default:
                LogUtil.warn("Unsupported AuthorityType " + authorityType.getValue());
                session = null;
        }

        sessions.put(authorityType, session);
        return session;
    }
}
