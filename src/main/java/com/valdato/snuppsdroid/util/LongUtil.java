/*
 * Null-tolerant helpers for boxed Long values: ordering, equality, unboxing with defaults,
 * narrowing to int, and parsing.
 */
package com.valdato.snuppsdroid.util;

import androidx.annotation.Nullable;

public final class LongUtil
{
    public static int compare( @Nullable final Long a, @Nullable final Long b )
    {
        // Nulls sort after every value: compare(null, 5L) is 1, compare(5L, null) is -1, and two
        // nulls compare as 0, so equal(null, null) is true.
        if ( null == a )
        {
            return null == b ? 0 : 1;
        }
        return null == b ? -1 : a.compareTo( b );
    }

    public static boolean equal( @Nullable final Long a, @Nullable final Long b )
    {
        return 0 == compare( a, b );
    }

    public static long getValueOrDefault( final Long longObject, final long defaultValue )
    {
        if ( null == longObject )
            return defaultValue;

        return longObject;
    }
    
    public static int toIntOrDefault( final Long longObject )
    {
        return toIntOrDefault( longObject, 0 );
    }

    public static int toIntOrDefault( final Long longObject, final int defaultValue )
    {
        if ( null == longObject )
            return defaultValue;

        // Narrowing keeps only the low 32 bits, so values outside the int range wrap; for example,
        // 2^32 + 1 gives 1.
        return longObject.intValue();
    }

    public static long tryParseOrDefault( final String value, final long defaultValue )
    {
        try
        {
            // Any parse failure returns defaultValue, including a null, blank or out-of-range
            // string.
            return Long.parseLong( value );
        }
        catch ( final Exception e )
        {
            return defaultValue;
        }
    }
}
