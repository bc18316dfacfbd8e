/*
 * Supplies the same accessory placeholder image in two forms. One is a Bitmap taken from the app
 * resources. The other is a ViewImageObject that only records the drawable's resource id.
 */
package com.valdato.snuppsdroid.presentation.item.util;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.ViewImageObject;

public final class ItemUtil
{
    @NonNull
    public static Bitmap getDefaultPlaceholderBitmap(@NonNull Resources resources)
    {
        // The cast requires the placeholder drawable to be a BitmapDrawable; any other drawable
        // type throws ClassCastException.
        return ((BitmapDrawable)resources.getDrawable(R.drawable.icon_accessory_image_placeholder)).getBitmap();
    }

    @NonNull
    public static ViewImageObject getDefaultPlaceholderView()
    {
        final ViewImageObject viewObj = new ViewImageObject();
        viewObj.setDefaultImageResourceId(R.drawable.icon_accessory_image_placeholder);
        return viewObj;
    }

}
