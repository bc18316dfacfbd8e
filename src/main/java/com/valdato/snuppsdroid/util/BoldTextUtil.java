/*
 * Applies a bold sans-serif CustomTypefaceSpan to a range of an existing SpannableStringBuilder,
 * changing the builder in place and returning it.
 */
package com.valdato.snuppsdroid.util;

import android.graphics.Typeface;
import android.text.SpannableStringBuilder;
import android.text.Spanned;

import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;

public class BoldTextUtil {
    /**
     * Bolds from start to text.length(), so text is used only for its length, which is taken as an
     * index into the builder.
     */
    public static SpannableStringBuilder getBoldText(SpannableStringBuilder builder, CharSequence text, int start) {
        return getBoldText(builder, text, start, text.length());
    }

    public static SpannableStringBuilder getBoldText(SpannableStringBuilder builder, CharSequence text, int start, int end) {
        Typeface typeface = Typeface.create("sans-serif", Typeface.BOLD);
        CustomTypefaceSpan span = new CustomTypefaceSpan(typeface);
        // SPAN_INCLUSIVE_INCLUSIVE makes text later inserted at either edge of the range bold as
        // well.
        builder.setSpan(span, start, end, (Spanned.SPAN_INCLUSIVE_INCLUSIVE));
        return builder;
    }

}
