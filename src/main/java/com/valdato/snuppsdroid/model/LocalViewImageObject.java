/*
 * Serves item view bitmaps from a local image id using the image cache. A missing format is
 * fetched from the capture manager and cached under the format's URI before refresh listeners are
 * notified.
 */
package com.valdato.snuppsdroid.model;

import android.graphics.Bitmap;

import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.util.LogUtil;

public class LocalViewImageObject extends ViewImageObject {

    /**
     * Static, so one capture manager serves every instance and subclass; it must be assigned
     * before any cache miss.
     */
    public static CaptureManager captureManager;

    public static LocalViewImageObject getNew(Long localImageId) {
        LocalViewImageObject view = new LocalViewImageObject();
        view.setLocalImageId(localImageId);
        return view;
    }

    // Returns the cached bitmap for the normalized format, requesting it from the capture manager when missing.
    @Override public Bitmap getFormat(int f) {
        // Normalizing first keeps the lookup key and the requested format the same.
        f = normalizeFormat(f);
        Bitmap im = cacheManager.imageCache.getBitmap(getUriForFormat(f));
        if (im == null) {     // Not in any cache. Refresh.
            refreshFormat(f);
        }
        return im;
    }

    public Long getLocalImageId() {
        return localImageId;
    }

    public void setLocalImageId(Long localImageId) {
        this.localImageId = localImageId;
    }

    @Override
    public String getUri() {
        // E.g. local image 7 gives "localImages/7".
        return "localImages/" + getLocalImageId();
    }

    @Override
    protected void refreshFormat(final int format) {
        captureManager.retrieveImage(getLocalImageId(), format, true, new CaptureManager.OnCaptureManagerRequestListener() {
            @Override public void onImageProcessed(Long imageId, Bitmap image) {
                cacheManager.imageCache.put(getUriForFormat(format), image);
                dispatchToRefreshListeners();
            }

            // Only logged; getFormat keeps returning null and requests the format again on each
            // call.
            @Override public void onImageProcessFailed(Long imageId) {
                LogUtil.error("Could not retrieve image for imageId: " + imageId + " size=" + format);
            }
        });
    }

    private Long localImageId;
}
