/*
 * Shares plain text through whichever app is the device's default SMS app. The target package is
 * worked out at run time instead of at construction, so isAvailable matches against the current
 * default SMS package.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.ComponentName;
import android.content.Intent;
import android.provider.Telephony;

import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.share.ShareType;

public class MessagingIntentShare extends AbstractIntentShare implements ShareUrl {
    public MessagingIntentShare() {
        // Null is passed for both matches, since the package comes from the getMatchPackage
        // override.
        super(ShareType.MESSAGING, null, null);
    }

    /**
     * Read by isAvailable; a null context gives null here, so no app matches.
     */
    @Override
    public String getMatchPackage() {
        if (getContext() == null) {
            return null;
        }

        // returns package name of default messaging package.
        return Telephony.Sms.getDefaultSmsPackage(getContext());
    }

    @Override
    public Intent shareIntent(IntentShareParam intentParam) {
        // Needs the ResolveInfo chosen by isAvailable.
        if (getResolveInfo() == null) {
            return null;
        }

        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        // Targets the exact matched activity, then adds the title and message when they are
        // present.
        shareIntent.setComponent(new ComponentName(getResolveInfo().activityInfo.packageName, getResolveInfo().activityInfo.name));
        shareIntent.setType("text/plain");
        if (intentParam.getTitle() != null) {
            shareIntent.putExtra(Intent.EXTRA_TITLE, intentParam.getTitle());
        }
        if (intentParam.getMessage() != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, intentParam.getMessage());
        }

        return shareIntent;
    }

    @Override
    public ShareMedium getMedium() {
        return ShareMedium.OTHER;
    }
}
