/*
 * Serves snuppdate bitmaps from a local image id. getFormat reads the image cache and, on a miss,
 * asks this object's capture manager to produce that format. The callback stores the bitmap and
 * notifies refresh listeners.
 */
package com.valdato.snuppsdroid.model;

import android.graphics.Bitmap;

import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.util.LogUtil;

public class LocalSnuppdateImageObject extends SnuppdateImageObject {

    /**
     * Per instance, unlike LocalViewImageObject's shared field; it must be set before the first
     * cache miss.
     */
    public CaptureManager captureManager;
    private Long localImageId;

    public static LocalSnuppdateImageObject getNew(Long localImageId) {
        LocalSnuppdateImageObject view = new LocalSnuppdateImageObject();
        view.setLocalImageId(localImageId);
        return view;
    }

    // Returns the cached bitmap for the normalized format, requesting it from the capture manager when missing.
    @Override public Bitmap getFormat(int f) {
        f = normalizeFormat(f);
        // A miss returns null here; the bitmap comes through refreshFormat's callback and is
        // stored under this same key.
        Bitmap im = cacheManager.imageCache.getBitmap(getUriForFormat(f));
        if (im == null) {     // Not in any cache. Refresh.
            refreshFormat(f);
        }
        return im;
    }

    @Override
    public String getUri() {
        // Uses a "localImages/snuppdates/" prefix, separate from the "localImages/" paths of
        // LocalViewImageObject.
        return "localImages/snuppdates/"+getLocalImageId();
    }

    public Long getLocalImageId() {
        return localImageId;
    }

    public void setLocalImageId(Long localImageId) {
        this.localImageId = localImageId;
    }

    public void setCaptureManager (CaptureManager captureManager) {
        this.captureManager = captureManager;
    }

    @Override
    protected void refreshFormat(final int format) {
        captureManager.retrieveImage(getLocalImageId(), format, true, new CaptureManager.OnCaptureManagerRequestListener() {
            @Override public void onImageProcessed(Long imageId, Bitmap image) {
                cacheManager.imageCache.put(getUriForFormat(format), image);
                dispatchToRefreshListeners();
            }

            // Only logged: no listener is told, and a later getFormat call requests the format
            // again.
            @Override public void onImageProcessFailed(Long imageId) {
                LogUtil.error("Could not retrieve image for imageId: " + imageId + " size=" + format);
            }
        });
    }
}
