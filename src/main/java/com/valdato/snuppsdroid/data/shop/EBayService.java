/*
 * Base for the eBay shop services: the constructor looks up ShopPersistence and ShopAuthorities
 * for the context and settles the country code. When none is passed, it falls back to the eBay
 * authority's own code. The default request body is that authority's auth body for the country
 * code, and subclasses override getBody when they need more fields. buildBody always throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.data.shop;

import android.content.Context;

import com.valdato.snuppsdroid.data.APIService;
import com.valdato.snuppsdroid.model.Model;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class EBayService extends APIService<Model>  {

    protected final Context context;
    protected final ShopPersistence shopPersistence;
    protected final ShopAuthorities shopAuthorities;
    protected String countryCode;

    public EBayService(Context context, String countryCode) {
        this.context = context;
        shopPersistence = ShopPersistence.getInstance(context);
        shopAuthorities = ShopAuthorities.getInstance(context);
        this.countryCode = countryCode == null ? shopAuthorities.getEBayAuthority().getCountryCode() : countryCode;
    }

    @Override
    public String getBody() {
        JSONObject json = shopAuthorities.getEBayAuthority().getAuthRequestBody(countryCode);
        return json.toString();
    }

    public String getCountryCode() {
        return countryCode;
    }

    @Override
    public long buildBody(long restIndex, long restCap, List<Model> model) throws JSONException {
        throw new IllegalStateException("No supported.");
    }
}
