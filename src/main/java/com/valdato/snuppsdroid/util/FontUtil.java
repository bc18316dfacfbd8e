package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.TypedValue;

import androidx.annotation.NonNull;
import androidx.annotation.StyleRes;
import androidx.core.content.res.ResourcesCompat;

/**
 * Typeface lookups from text appearance styles.
 */
public final class FontUtil {

    private FontUtil() {
    }

    /**
     * Reads android:fontFamily (and android:textStyle) from the style. A font resource is loaded
     * as such; a family name such as "sans-serif-medium" goes through Typeface.create. A style
     * without a family gives Typeface.DEFAULT.
     */
    @NonNull
    public static Typeface readFontFamilyTypeface(@NonNull Context context, @StyleRes int styleRes) {
        TypedArray attributes = context.obtainStyledAttributes(styleRes, new int[]{android.R.attr.fontFamily, android.R.attr.textStyle});
        try {
            int textStyle = attributes.getInt(1, Typeface.NORMAL);
            TypedValue value = attributes.peekValue(0);
            Typeface typeface = null;
            if (value != null && value.type == TypedValue.TYPE_STRING && value.resourceId != 0
                    && "font".equals(context.getResources().getResourceTypeName(value.resourceId))) {
                typeface = ResourcesCompat.getFont(context, value.resourceId);
            } else if (value != null) {
                String family = attributes.getString(0);
                if (family != null) {
                    typeface = Typeface.create(family, textStyle);
                }
            }
            if (typeface == null) {
                return Typeface.DEFAULT;
            }
            return textStyle == Typeface.NORMAL ? typeface : Typeface.create(typeface, textStyle);
        } finally {
            attributes.recycle();
        }
    }
}
