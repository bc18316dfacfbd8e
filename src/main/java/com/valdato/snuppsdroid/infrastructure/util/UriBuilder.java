package com.valdato.snuppsdroid.infrastructure.util;

import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.infrastructure.Contracts;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.Locale;

//region === kClass
public final class UriBuilder {
    //region --- CONSTRUCTORS

    /**
     * Instantiates a new UriBuilder with the passed path format, which should follow the syntax required by {@link String#format(String, Object...)}.
     *
     * @param pathFormat
     *         The format of the path. See {@link String#format(String, Object...)}.
     * @param pathFormatValues
     *         The values to fill in any relevant placeholders in the supplied pathFormat. See {@link String#format(String, Object...)}.
     */
    public UriBuilder(@NonNull String pathFormat, Object... pathFormatValues) {
        // The path is fixed once here; afterwards only query parameters can be added.
        builder = new Uri.Builder();

        // With no values the format is used as a literal path, so a '%' in it is kept as is rather
        // than read as a placeholder.
        if (pathFormatValues == null || pathFormatValues.length == 0) {
            builder.path(pathFormat);
        } else {
            // Locale.US keeps numbers free of locale digits and separators, e.g. 1234 stays
            // "1234". Null values become empty strings so no "null" text lands in the path.
            builder.path(String.format(Locale.US, pathFormat, sanitizeArgs(pathFormatValues)));
        }
    }

    //endregion

    //region --- STATIC METHODS

    /**
     * Creates a new instance of UriBuilder with the passed path format.
     *
     * @param pathFormat
     *         The format of the path. See {@link String#format(String, Object...)}.
     * @param pathFormatValues
     *         The values to fill in any relevant placeholders in the supplied pathFormat. See {@link String#format(String, Object...)}.
     *
     * @return a new UriBuilder instance.
     */
    public static UriBuilder create(@NonNull String pathFormat, Object... pathFormatValues) {
        return new UriBuilder(pathFormat, pathFormatValues);
    }

    /**
     * Creates a new instance of UriBuilder with the concatenated path represented by path segments. Using this method does not trigger String formatting
     * which is why there are no concerns about escaped percent (%) symbols.
     *
     * @param pathSegments
     *         The path segments of the full-sentence path. The path will be the concatenation of all of the supplied pathSegments.
     *
     * @return a new UriBuilder instance.
     */
    public static UriBuilder create(Object... pathSegments) {
        // Rejects a null varargs array before the length check would dereference it.
        Contracts.ensureNonNull(pathSegments, "segments cannot be null");
        Contracts.ensure(pathSegments.length > 0, "At least one segment must be provided.");

        // Calls the format constructor with no values, so the joined segments are never run
        // through String.format.
        return new UriBuilder(concatSegments(pathSegments));
    }

    //endregion

    //region --- PRIVATE CLASS VARIABLES
    private final Uri.Builder builder;

    //endregion

    //region --- SECONDARY INSTANCE METHODS
    public final UriBuilder appendQueryParam(String key, Object value) {
        // A null value adds no parameter and returns this unchanged.
        if (value != null) {
            String valueString = value.toString();
            // Blank values are skipped too, e.g. value "  " adds nothing, so the query never
            // carries empty parameters.
            if (StringUtil.isNullOrWhitespace(valueString)) {
                return this;
            }
            // Keys are lower-cased with Locale.US; e.g. "PageSize" becomes "pagesize".
            builder.appendQueryParameter(key.toLowerCase(Locale.US), valueString);
        }
        return this;
    }

    public final String build() {
        // Returns the relative path and query only, since no scheme or authority is ever set here.
        return builder.toString();
    }

    @Override
    public final String toString() {
        return build();
    }

    //endregion

    //region --- PRIVATE HELPER METHODS
    @NonNull
    private static String concatSegments(@NonNull Object[] segments) {
        // At least one segment is guaranteed.
        StringBuilder segmentsString = new StringBuilder();

        // Segments are joined with no separator; null segments are dropped, e.g. ("a/", null, "b")
        // gives "a/b".
        for (Object segment : segments) {
            if (segment != null) {
                segmentsString.append(segment);
            }
        }

        return segmentsString.toString();
    }

    @Nullable
    private static Object[] sanitizeArgs(@Nullable Object[] args) {
        if (args == null) {
            return null;
        }

        for (int i = 0; i < args.length; i++) {
            if (args[i] == null) {
                // Replaces nulls in the caller's own array, so a passed array is changed in place.
                args[i] = "";
            }
        }

        return args;
    }
    //endregion
}
//endregion
