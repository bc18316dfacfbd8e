/*
 * Builds avatar analytics descriptors whose id comes from the profile id string and whose view
 * item id is a view resource id.
 */
package com.valdato.snuppsdroid.analytics;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.util.LongUtil;

public final class AnalyticsDescriptorFactory {

    /**
     * Creates an {@link AnalyticsDescriptor} of Avatar type
     */
    public static AnalyticsDescriptor createAvatarDescriptor(String profileId, Base57Model base57Model) {
        // The view resource defaults to R.id.user_image.
        return createAvatarDescriptor(profileId, base57Model, R.id.user_image);
    }

    /**
     * Creates an {@link AnalyticsDescriptor} of Avatar type
     */
    public static AnalyticsDescriptor createAvatarDescriptor(String profileId, Base57Model base57Model, int resId) {
        // resId serves twice: as the default given to LongUtil.tryParseOrDefault and as the stored
        // view item id.
        final long itemIdLong = LongUtil.tryParseOrDefault(profileId, resId);
        return new AnalyticsDescriptorObject(AnalyticsViewName.AVATAR, itemIdLong, resId, base57Model);
    }
}
