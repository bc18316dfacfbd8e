package com.valdato.snuppsdroid.analytics;

import com.valdato.snuppsdroid.analytics.rmqr.Base57;
import com.valdato.snuppsdroid.util.LogUtil;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Packs a resource type, item id and user id into one long and encodes it as Base57.
 */
public final class Base57ResourceMapper {

    private static final long BASE_ENCODE_VALUE = 0x7E00000000000000L;

    /**
     * Encode the users and item ids to base57 using {@link Base57#encode(long)}.
     *
     * @param base57ResourceType the type needed to get the right mapping
     * @param itemId {@link String} the itemId (or first part of it)
     * @param userId {@link String} the userId
     */
    @Nullable
    public static String getId(final Base57ResourceType base57ResourceType,
                               final String itemId, final String userId) {
        // Without splitting, an id like "123-5678" fails to parse and null is returned.
        return getId(base57ResourceType, itemId, userId, false); // by default 'splitItemId' is false
    }

    /**
     * Encode the users and item ids to base57 using {@link Base57#encode(long)}.
     *
     * @param base57ResourceType the type needed to get the right mapping
     * @param itemId {@link String} the itemId ( or first part of it)
     * @param userId {@link String} the userId
     * @param splitItemId splits the itemId (i.e. 123-5678).
     */
    @Nullable
    public static String getId(final Base57ResourceType base57ResourceType,
                               String itemId, final String userId,
                               final boolean splitItemId) {
        try {
            // Keeps only the text before the first '-', e.g. "123-5678" gives "123". A null itemId
            // throws here and yields null.
            if (splitItemId)
                itemId = itemId.split("-")[0];

            // Generate the packed parameters
            final long longItemId = itemId == null? 0L : Long.parseLong(itemId);
            final long longUserId = userId == null? 0L : Long.parseLong(userId);

            return getId(base57ResourceType, longItemId, longUserId);
        } catch (Exception e) {
            LogUtil.error("DeepAnalytics -> Unable to get Base57 resource id. -> " + e.getMessage(), e);
        }

        return null;
    }

    @NotNull
    private static String getId(final Base57ResourceType base57ResourceType, long itemId, long userId) {
        // Generate the packed parameters
        long result = BASE_ENCODE_VALUE;
        // The item id is OR'd in unmasked, so ids wider than 28 bits overlap the type and user
        // bits.
        result |= itemId; // (28-bit itemId)
        // The type is only added when itemId is positive, so an id of 0 encodes as USER (0)
        // whatever type was passed. E.g. ITEM (1) with itemId 5 sets bit 28 and the low bits 101.
        result |= ((long) (itemId > 0 ? base57ResourceType.value : 0)) << 28; // (4-bit resource)
        // userId is shifted into bits 32 and up, so values of 2^31 or more spill into the fixed
        // high bits; a negative itemId fills them with ones.
        result |= userId << 32; // (32-bit userId)

        return Base57.encode(result);
    }
}
