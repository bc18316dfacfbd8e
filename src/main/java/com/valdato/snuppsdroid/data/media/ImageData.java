/*
 * Holds one image in two forms, a display-size Bitmap and a raw byte array, both set once in the
 * constructor and returned by the getters as the same references.
 */
package com.valdato.snuppsdroid.data.media;

import android.graphics.Bitmap;

public class ImageData {
    private final Bitmap displaySizeBitmap;
    private final byte[] blob;

    public ImageData(Bitmap displaySizeBitmap, byte[] blob) {
        this.displaySizeBitmap = displaySizeBitmap;
        this.blob = blob;
    }

    public Bitmap getDisplaySizeBitmap() {
        return displaySizeBitmap;
    }

    public byte[] getBlob() {
        return blob;
    }
}
