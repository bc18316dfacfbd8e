/*
 * Sends plain text to a specific app through an explicit ACTION_SEND Intent, and reports a
 * ShareMedium derived from its ShareType. The target package and activity name are given at
 * construction and are used by isAvailable to find the ResolveInfo that this Intent then targets.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.ComponentName;
import android.content.Intent;

import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.share.ShareType;

public final class IntentShare extends AbstractIntentShare implements ShareUrl {
    public IntentShare(ShareType shareType, String matchPackage, String matchName) {
        super(shareType, matchPackage, matchName);
    }

    @Override
    public final Intent shareIntent(IntentShareParam intentParam) {
        // No Intent is built until a matching ResolveInfo has been stored.
        if (getResolveInfo() == null) {
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setComponent(new ComponentName(getResolveInfo().activityInfo.packageName, getResolveInfo().activityInfo.name));
        shareIntent.setType("text/plain");
        // The title and message are added only when they are present, as EXTRA_TITLE and
        // EXTRA_TEXT.
        if (intentParam.getTitle() != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, intentParam.getTitle());
        }
        if (intentParam.getMessage() != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, intentParam.getMessage());
        }

        return shareIntent;
    }

    @Override
    public final ShareMedium getMedium() {
        // Only LINKCOPY, FACEBOOK and TWITTER have their own medium; every other type reports
        // OTHER.
        switch (getShareType()) {
            case LINKCOPY:
                return ShareMedium.CLIPBOARD;
            case FACEBOOK:
                return ShareMedium.FACEBOOK;
            case TWITTER:
                return ShareMedium.TWITTER;
            default:
                return ShareMedium.OTHER;
        }
    }
}
