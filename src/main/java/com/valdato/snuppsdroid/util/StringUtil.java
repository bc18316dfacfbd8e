/*
 * Static text helpers: finding the @-mention under a cursor, comparing strings with nulls in mind,
 * formatting currency and locale text, building count labels from plural resources, tokenizing
 * @-mentions for a MultiAutoCompleteTextView, and turning <strong>-marked text into styled spans.
 * Each count-label method passes the number through getNumbers, which picks a plain, thousands or
 * millions string. That text is the displayed value, while the raw count, cast to int, picks the
 * plural form. The single tokenizer instance is the only shared state.
 */
package com.valdato.snuppsdroid.util;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.os.Build;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.widget.MultiAutoCompleteTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.LocaleUtil;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.CustomTypefaceSpan;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.jetbrains.annotations.NotNull;

public class StringUtil {
    private final static float THOUSAND = 1000f;
    private final static float MILLION = 1000000f;

    public static String UsernameQueryExtracter(CharSequence query, int start) {
        String username = "";
        if (query.toString().contains("@")) {
            if (query.length() > 1) {
                String contextSource = query.toString();
                // A name is 1 to 25 ASCII letters, digits, underscores, hyphens or dots.
                Pattern p = Pattern.compile("((?:|\\\\s)(?:@){1}[0-9a-zA-Z_\\-\\.]{1,25})");
                Matcher matcher = p.matcher(query);
                while (matcher.find()) {
                    int startInd = matcher.start();
                    int end = matcher.end();
                    // The end is inclusive, so a cursor just after the last typed character still
                    // selects the mention being typed.
                    if (startInd <= start && start <= end) {
                        // The +1 drops the leading '@' of a match that begins at it.
                        username = contextSource.substring(startInd + 1, end);
                    }
                }
            }
        }
        return username;
    }


    /**
     * Abbreviates a String with an ellipsis if it is longer than the maximum width.
     *
     * @param str      the original String
     * @param maxWidth the maximum width for allowed for the final String
     * @return the abbreviated String
     */
    public static String abbreviate(String str, int maxWidth) {
        // Null, empty and already short strings come back unchanged. Longer ones go to
        // StringUtils.abbreviate, which throws IllegalArgumentException when maxWidth is below 4.
        // Example: "abcdefgh" with width 6 gives "abc...".
        if (str != null && !str.isEmpty() && str.length() > maxWidth) {
            return StringUtils.abbreviate(str, maxWidth);
        }
        return str;
    }

    /**
     * Compares two strings. Null-safe; nulls are ordered last.
     *
     * @param str1 the left-hand string
     * @param str2 the right-hand string
     * @return -1 if str2 = null, str1 < str2; 0 if str1 = str2, both null; 1 if str1 = null, str1 > str2
     */
    public static int compare(@Nullable String str1, @Nullable String str2) {
        // A null sorts after any non-null value, and two nulls tie.
        if (str1 == null) {
            return str2 == null ? 0 : 1;
        }
        if (str2 == null) {
            return -1;
        }
        return str1.compareTo(str2);
    }

    /**
     * Compares two Strings, returning {@code true} if they are equal (case-sensitive). Null-safe.
     *
     * @param str1 the left-hand string
     * @param str2 the right-hand string
     * @return {@code true} if str1 = str2; {@code false} if str1 <> str2 or if they are both null.
     */
    public static boolean equals(@Nullable String str1, @Nullable String str2) {
        return equals(str1, str2, false);
    }

    /**
     * Compares two Strings. Can be case-sensitive or case-insensitive. Null-safe.
     *
     * @param str1                the left-hand string
     * @param str2                the right-hand string
     * @param ignoreCaseSensitive {@code true} to ignore case sensitivity; {@code false} to be case-sensitive
     * @return {@code true} if str1 = str2; {@code false} if str1 <> str2 or if they are both null.
     */
    public static boolean equals(@Nullable String str1, @Nullable String str2, boolean ignoreCaseSensitive) {
        if (str1 == null || str2 == null) {
            return false;
        }
        return ignoreCaseSensitive ? str1.equalsIgnoreCase(str2) : str1.equals(str2);
    }

    public static boolean equals(@Nullable CharSequence str1, @Nullable CharSequence str2) {
        return equals(str1, str2, false);
    }

    /**
     * Compares lengths first, then each character through the char overload, so any spans or
     * styling on the sequences are ignored. Like the String overloads, two nulls are unequal.
     */
    public static boolean equals(@Nullable CharSequence str1, @Nullable CharSequence str2, boolean ignoreCaseSensitive) {
        if (str1 == null || str2 == null){
            return false;
        }
        if (str1.length() != str2.length()) {
            return false;
        }
        for (int i = 0; i < str1.length(); i++) {
            if (!equals(str1.charAt(i), str2.charAt(i), ignoreCaseSensitive)) {
                return false;
            }
        }
        return true;
    }

    public static boolean equals(char c1, char c2, boolean ignoreCaseSensitive){
        if (ignoreCaseSensitive){
            // Lowercases each character on its own, without locale rules, so 'A' and 'a' match.
            return Character.toLowerCase(c1) == Character.toLowerCase(c2);
        }else {
            return c1 == c2;
        }
    }

    public static String formatCurrency(@NonNull String currency, @NonNull BigDecimal value) {
        return formatCurrency(null, currency, value);
    }

    public static String formatCurrency(@Nullable String country, @Nullable String currency, @NonNull BigDecimal value) {
        return CurrencyUtil.getCurrencyFormatter(country, currency).format(value);
    }

    public static String formatCurrency(@NonNull String currency, double value) {
        return formatCurrency(null, currency, value);
    }

    public static String formatCurrency(@Nullable String country, @Nullable String currency, double value) {
        return CurrencyUtil.getCurrencyFormatter(country, currency).format(value);
    }

    /**
     * Formats with the locale chosen by LocaleUtil for this context, not the JVM default that
     * String.format would otherwise use.
     */
    public static String formatWithDefaultLocale(@NonNull Context context, @NonNull String pattern, Object... args) {
        final Locale locale = LocaleUtil.getDefaultLocale(context);
        return String.format(locale, pattern, args);
    }

    public static String getComments(@NotNull Resources res, long count) {
        // The long count is narrowed to int only to choose the plural form. The shown number is
        // the abbreviated text from getNumbers.
        return res.getQuantityString(R.plurals.comment_count_title, (int) count, getNumbers(res, count));
    }

    public static String getFollowers(@NotNull Resources res, Long count) {
        // A null or zero count gives an empty label instead of a "0" text.
        if (count == null || count == 0) {
            return "";
        }
        String normalizedCount = getNumbers(res, count);
        return res.getQuantityString(R.plurals.user_follower_count_title, count.intValue(), normalizedCount);
    }

    public static String getItems(@NotNull Resources res, long count) {
        return res.getQuantityString(R.plurals.item_count_title, (int) count, getNumbers(res, count));
    }

    public static String getMembersCount(@NotNull Resources res, long count) {
        return res.getQuantityString(R.plurals.member_count_title, (int) count, getNumbers(res, count));
    }

    @NonNull
    public static String getNumbers(@NotNull Resources res, long count) {
        // Both thresholds are strict and the long is compared as a float. So 1000 uses the plain
        // string, 1001 passes 1.001 to the thousands string, and 2,500,000 passes 2.5 to the
        // millions string. The string resource decides how the value is rounded.
        if (count > MILLION) {
            return res.getString(R.string.number_abbreviation_millions, (float) count / MILLION);
        } else if (count > THOUSAND) {
            return res.getString(R.string.number_abbreviation_thousands, (float) count / THOUSAND);
        } else {
            return res.getString(R.string.number_abbreviation_normal, count);
        }
    }

    public static String getShares(@NotNull Resources res, long count) {
        return res.getQuantityString(R.plurals.group_post_share_count_title, (int) count, getNumbers(res, count));
    }


    public static String getShelves(@NotNull Resources res, Long count) {
        if (count == null || count == 0) {
            return "";
        }
        String normalizedCount = getNumbers(res, count);
        return res.getQuantityString(R.plurals.shelf_count_title, count.intValue(), normalizedCount);
    }

    /**
     * Treats an @-mention bounded by spaces as the token to complete.
     */
    static MultiAutoCompleteTextView.Tokenizer snailTokenizer = new MultiAutoCompleteTextView.Tokenizer() {

        // Walks left from the cursor until it reaches an '@' or a space. It returns the index of
        // that '@', or the cursor itself when a space or the text start comes first. Example: "hi
        // @bo" with cursor 6 stops at i = 4 because char 3 is '@', so the result is 3.
        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;
            while (i > 0 && text.charAt(i - 1) != '@' && text.charAt(i - 1) != ' ') {
                i--;
            }
            if (i < 1 || text.charAt(i - 1) != '@') {
                return cursor;
            }
            if (text.charAt(i - 1) == ' ') {
                return cursor;
            } else {
                return i - 1;
            }
        }

        // The token ends at the first space at or after the cursor, or at the end of the text.
        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();
            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }
            return len;
        }

        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();
            while (i > 0 && text.charAt(i - 1) == ' '                    ) {
                i--;
            }
            if (i > 0 && text.charAt(i - 1) == ' ') {
                return text;
            } else {
                // Adds one trailing space. Spanned input is copied into a new SpannableString with
                // its spans, so the chosen suggestion keeps its styling.
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                    return sp;
                } else {
                    return text + " ";
                }
            }
        }
    };

    public static MultiAutoCompleteTextView.Tokenizer getSnailTokenizer() {
        return snailTokenizer;
    }

    public static String getSnuppdates(@NotNull Resources res, long count) {
        return res.getQuantityString(R.plurals.snuppdate_count_title, (int) count, getNumbers(res, count));
    }

    public static String getWatching(@NotNull Resources res, long count) {
        return res.getQuantityString(R.plurals.shelf_watching_count_title, (int) count, getNumbers(res, count));
    }

    public static String getWows(@NotNull Resources res, Long count) {
        if (count == null || count == 0) {
            return "";
        }
        String normalizedNums = getNumbers(res, count);
        return res.getQuantityString(R.plurals.wow_count_title, count.intValue(), normalizedNums);
    }

    /**
     * Holds the start and end character offsets of one bold run inside the builder.
     */
    public static class SpanPoints {
        private int start;
        private int end;

        public SpanPoints(int start, int end) {
            this.start = start;
            this.end = end;
        }

        public int getStart() {
            return start;
        }

        public int getEnd() {
            return end;
        }
    }

    /**
     * Handles only <strong> and </strong>; any other markup is copied through as text. Text
     * outside the tags is appended as is, and text inside is appended with its builder offsets
     * recorded. An unclosed <strong> bolds through to the end. Example: "a<strong>b</strong>c"
     * yields "abc" with a span over 1..2.
     */
    public static SpannableStringBuilder htmlToSpannables(String html) {
        List<SpanPoints> boldPoints = new ArrayList<>();
        SpannableStringBuilder strBld = new SpannableStringBuilder();
        int start = 0;
        while (start < html.length()) {
            int boldStart = html.indexOf("<strong>", start);
            if (boldStart == -1) {
                // With no more opening tags, the rest of the input is plain text.
                boldStart = html.length();
            }
            if (boldStart > start) {
                strBld.append(html.substring(start, boldStart));
            }
            start = boldStart + "<strong>".length();
            // A <strong> at the very end of the input has nothing to bold.
            if (start < html.length()) {
                int boldEnd = html.indexOf("</strong>", start);
                if (boldEnd == -1) {
                    boldEnd = html.length();
                }
                if (boldEnd > start) {
                    int startBoldTxtInd = strBld.length();
                    strBld.append(html.substring(start, boldEnd));
                    int endBoldTxtInd = strBld.length();
                    boldPoints.add(new SpanPoints(startBoldTxtInd, endBoldTxtInd));
                }
                start = boldEnd + "</strong>".length();
            }
        }
        for (SpanPoints item : boldPoints) {
            // Spans are applied only after all text is appended, using the medium sans-serif
            // typeface. Inclusive flags let text inserted later at either edge of a run pick up
            // the style.
            strBld.setSpan(new CustomTypefaceSpan(Typeface.create("sans-serif-medium", Typeface.NORMAL)), item.getStart(), item.getEnd(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
        }

        return strBld;
    }

    public static boolean isEmpty(Object val) {
        // val must not be null, because toString is called on it. Whitespace-only values count as
        // empty.
        return val.toString().trim().isEmpty();
    }

    public static boolean isNotNullNotEmpty(Object val) {
        return val != null && !val.toString().trim().isEmpty();
    }

    public static boolean isNullOrWhitespace(String sequence) {
        return sequence == null || sequence.trim().isEmpty();
    }

    public static boolean isNullOrWhitespace(CharSequence sequence) {
        if (sequence == null) {
            return true;
        }
        for (int i = 0; i < sequence.length(); i++) {
            if (!Character.isWhitespace(sequence.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Copy of {@link String#join(CharSequence, Iterable)} for API levels below 26.
     */
    public static String join(String delimiter, Iterable<? extends CharSequence> elements) {
        // From API 26 this delegates to String.join. Below that it puts the delimiter only between
        // elements, and an empty iterable gives "".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            return String.join(delimiter, elements);
        } else {
            StringBuilder stringBuilder = new StringBuilder();
            Iterator<? extends CharSequence> iterator = elements.iterator();

            if (iterator.hasNext()) {
                stringBuilder.append(iterator.next());
                while (iterator.hasNext()) {
                    stringBuilder.append(delimiter);
                    stringBuilder.append(iterator.next());
                }
            }
            return stringBuilder.toString();
        }
    }
}
