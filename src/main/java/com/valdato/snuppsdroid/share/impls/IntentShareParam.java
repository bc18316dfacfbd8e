/*
 * Holds the immutable inputs for Intent-based shares.
 */
package com.valdato.snuppsdroid.share.impls;

import android.graphics.Bitmap;

/**
 * Parameters for the intent based shares such as InstagramIntentShare, MailIntentShare and IntentShare.
 */
public final class IntentShareParam {
    /**
     * Sent as EXTRA_TITLE or EXTRA_SUBJECT, or used as the name on the Instagram banner.
     */
    private final String title;
    /**
     * Sent as EXTRA_TEXT when not null.
     */
    private final String message;
    /**
     * Used only by the Instagram share, as the image it composes and attaches.
     */
    private final Bitmap bitmap;

    public IntentShareParam(String title, String message, Bitmap bitmap) {
        this.title = title;
        this.message = message;
        this.bitmap = bitmap;
    }

    public final String getTitle() {
        return title;
    }

    public final String getMessage() {
        return message;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }
}
