/*
 * Process-wide cache of typefaces loaded from app assets, keyed by asset path, reached through a
 * single instance built on first use.
 */
package com.valdato.snuppsdroid.ui;

import android.content.Context;
import android.graphics.Typeface;

import com.valdato.snuppsdroid.util.LogUtil;

import java.util.HashMap;
import java.util.Map;

public class FontCache {

    private static FontCache INSTANCE;

    private Map<String, Typeface> typefaces = new HashMap<>();

    private FontCache() { }

    public static FontCache get() {
        if(INSTANCE == null) {
            INSTANCE = new FontCache();
        }
        return INSTANCE;
    }

    public Typeface getTypeFace(Context context, String assetPath) {
        Typeface result = typefaces.get(assetPath);
        if (result == null) {
            try {
                // Loads from the application context's assets. A failed load is logged and null is
                // returned without caching, so the next call for that path tries again.
                result = Typeface.createFromAsset(context.getApplicationContext().getAssets(), assetPath);
                typefaces.put(assetPath, result);
            } catch (Exception e) {
                LogUtil.error("ValdatoFont - Could not get typeface " + assetPath + ": " + e.getMessage());
            }
        }
        return result;
    }
}
