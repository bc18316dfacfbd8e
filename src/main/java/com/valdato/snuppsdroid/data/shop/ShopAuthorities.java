/*
 * Keeps one ShopAuthorisation per ShopListingAuthority in memory, shared through a singleton that
 * holds the application context. Entries are created lazily and filled from ShopPersistence on
 * first lookup. Storing and removing are forwarded to ShopPersistence, and the in-memory entry is
 * dropped on removal. getShopAuthorizationJson walks every authority type and copies each
 * available request body into one "authorization" object.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShopAuthorities {

    private static ShopAuthorities instance;
    private Map<ShopListingAuthority, ShopAuthorisation> authorities = new HashMap<>();
    private Context context;

    /**
     * The first call creates the instance. Later calls replace its context with the caller's
     * application context, so persistence calls use the most recent one.
     */
    public static ShopAuthorities getInstance(Context context) {
        if (instance == null) {
            instance = new ShopAuthorities(context.getApplicationContext());
        } else {
            instance.setContext(context.getApplicationContext());
        }

        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public ShopAuthorities(Context context) {
        this.context = context;
    }

    /**
     * Only EBAY is created and loaded on demand. The map only ever receives EBAY entries, so other
     * types log a warning and yield null.
     */
    public ShopAuthorisation getAuthority(ShopListingAuthority authorityType) {
        switch (authorityType) {
            case EBAY:
                return getEBayAuthority();
            default:
                LogUtil.warn("Unsupported authority type " + authorityType.getValue());
                return authorities.get(authorityType);
        }
    }

    /**
     * getAuthority creates and loads the EBAY entry if it is absent, so an object always reaches
     * persistence for EBAY.
     */
    public void storeAuthority(ShopListingAuthority authorityType) {
        ShopPersistence.getInstance(context).storeAuthority(getAuthority(authorityType));
    }

    /**
     * Dropping the map entry first means the next getEBayAuthority builds a new object and reloads
     * whatever persistence then holds.
     */
    public void removeAuthority(ShopAuthorisation authority) {
        authorities.remove(authority.getAuthorityType());
        ShopPersistence.getInstance(context).removeAuthority(authority);
    }

    /**
     * Output looks like {"authorization":{"ebay":{...}}}. An authority is skipped when it is null,
     * as VALDATO is, or when getRequestBody returns false. A JSONException leaves body without the
     * key.
     */
    public void getShopAuthorizationJson(JSONObject body) {
        try {
            JSONObject authJson = new JSONObject();
            for (ShopListingAuthority authorityType : ShopListingAuthority.values()) {
                JSONObject authorityObject = new JSONObject();
                ShopAuthorisation authority = getAuthority(authorityType);
                if (authority != null) {
                    if (authority.getRequestBody(authorityObject)) {
                        authJson.put(authorityType.getValue(), authorityObject);
                    }
                }
            }

            body.put("authorization", authJson);
        } catch (JSONException ex) {
            LogUtil.warn("Unable to create request body for EBay Authorities");
        }
    }

    /**
     * The instanceof check rejects any other subclass stored under EBAY. A new object is
     * registered before loading, so prefs are read only on first access.
     */
    public EBayAuthorisation getEBayAuthority() {
        ShopAuthorisation authority = authorities.get(ShopListingAuthority.EBAY);
        if (authority != null && authority instanceof EBayAuthorisation) {
            return (EBayAuthorisation)authority;
        }
        EBayAuthorisation eBayAuthority = new EBayAuthorisation();
        authorities.put(ShopListingAuthority.EBAY, eBayAuthority);
        ShopPersistence.getInstance(context).loadAuthority(eBayAuthority);
        return eBayAuthority;
    }
}
