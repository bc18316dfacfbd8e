/*
 * Carries the NaggerHelper.NaggerType of a dismissed nagger so receivers can tell which kind was
 * closed; the type is fixed at construction.
 */
package com.valdato.snuppsdroid.event;

import com.valdato.snuppsdroid.helper.NaggerHelper;

public class NaggerDismissedEvent {
    private NaggerHelper.NaggerType type;

    public NaggerDismissedEvent(NaggerHelper.NaggerType type) {
        this.type = type;
    }

    public NaggerHelper.NaggerType getType() {
        return type;
    }
}
