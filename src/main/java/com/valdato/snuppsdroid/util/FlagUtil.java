package com.valdato.snuppsdroid.util;

import com.valdato.EnumUtilKt;

/**
 * Java entry to the bit-flag check in com/valdato/EnumUtil.kt.
 */
public final class FlagUtil {

    private FlagUtil() {
    }

    /**
     * @return true when every bit of flag is set in value; a flag of 0 always matches.
     */
    public static boolean hasFlag(int value, int flag) {
        return EnumUtilKt.hasFlag(value, flag);
    }
}
