/*
 * Holds a model, its owner (which may be null), the share types offered for it, and whether it may
 * be sent by message; ShareModelUtil builds these records and intentShareParam reads them.
 */
package com.valdato.snuppsdroid.share;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.User;

import java.util.Collections;
import java.util.List;

public final class ShareRecord {
    private final List<ShareType> shareTypes;
    private final Model model;
    private final User owner;
    private final boolean sendableByMessage;

    public ShareRecord(@NonNull List<ShareType> shareTypes, @NonNull Model model, @Nullable User owner, boolean sendableByMessage) {
        // Collections.sort orders enums by ordinal and sorts the caller's list in place, so that
        // list must be modifiable; the same list object is stored and returned by getShareTypes.
        Collections.sort(shareTypes);

        this.shareTypes = shareTypes;
        this.model = model;
        this.owner = owner;
        this.sendableByMessage = sendableByMessage;
    }

    public final List<ShareType> getShareTypes() {
        return shareTypes;
    }

    public final Model getModel() {
        return model;
    }

    public final User getOwner() {
        return owner;
    }

    public final boolean isSendableByMessage() {
        return sendableByMessage;
    }
}
