package com.valdato.snuppsdroid.share.impls;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.share.ShareType;

/**
 * "More" target: sends the shared link as plain text through the system chooser, so the user can
 * pick any app that takes text. Always available, since it needs no particular app installed.
 */
public final class MoreIntentShare extends AbstractLinkShare {
    public MoreIntentShare() {
        super(ShareType.MORE);
    }

    @Override
    public final void share(String url) {
        final Context context = getContext();
        if (context == null || url == null) {
            return;
        }
        Intent shareIntent = new Intent(Intent.ACTION_SEND);
        shareIntent.setType("text/plain");
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.share_content_default_title));
        shareIntent.putExtra(Intent.EXTRA_TEXT,
                String.format("%s %s", context.getString(R.string.share_content_default_message), url));

        Intent chooser = Intent.createChooser(shareIntent, context.getString(R.string.action_more));
        if (!(context instanceof Activity)) {
            chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(chooser);
    }

    @Override
    public final ShareMedium getMedium() {
        // OTHER makes the link request return the generic outgoing link.
        return ShareMedium.OTHER;
    }
}
