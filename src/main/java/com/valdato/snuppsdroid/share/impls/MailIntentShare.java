/*
 * Sends an email through the matched mail app with ACTION_SEND, using the title as the subject and
 * the message as the body.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.Intent;

import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.share.ShareType;

public final class MailIntentShare extends AbstractIntentShare implements ShareUrl {
    public MailIntentShare(ShareType shareType, String matchPackage, String matchName) {
        super(shareType, matchPackage, matchName);
    }

    @Override
    public final Intent shareIntent(IntentShareParam intentParam) {
        // Needs the ResolveInfo chosen by isAvailable.
        if (getResolveInfo() == null) {
            return null;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);

        // Only the package is set, so the system picks the activity within that app that accepts
        // this action and type.
        shareIntent.setPackage(getResolveInfo().activityInfo.packageName);
        // The rfc822 type asks for an email-capable handler.
        shareIntent.setType("message/rfc822");
        if (intentParam.getTitle() != null) {
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, intentParam.getTitle());
        }
        if (intentParam.getMessage() != null) {
            shareIntent.putExtra(Intent.EXTRA_TEXT, intentParam.getMessage());
        }

        return shareIntent;
    }

    @Override
    public final ShareMedium getMedium() {
        return ShareMedium.EMAIL;
    }
}
