/*
 * Copies a URL to the system clipboard and, when a fragment is set, confirms this with a ticked
 * toast.
 */
package com.valdato.snuppsdroid.share.impls;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ShareMedium;
import com.valdato.snuppsdroid.share.ShareType;

public final class LinkCopyShare extends AbstractLinkShare {
    public LinkCopyShare() {
        super(ShareType.LINKCOPY);
    }

    @Override
    public final void share(String url) {
        // A null context or URL does nothing.
        if (getContext() == null || url == null) {
            return;
        }

        ClipboardManager clipboardManager = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        // Stores the link as a raw Uri clip labelled "Valdato Link", which replaces the current
        // primary clip.
        ClipData clip = ClipData.newRawUri("Valdato Link", Uri.parse(url));

        clipboardManager.setPrimaryClip(clip);
        // The copy happens even without a fragment; only the confirmation toast is skipped.
        if (getFragment() != null) {
            getFragment().showTickedToast(R.string.share_link_copied_title);
        }
    }

    @Override
    public final ShareMedium getMedium() {
        return ShareMedium.CLIPBOARD;
    }
}
