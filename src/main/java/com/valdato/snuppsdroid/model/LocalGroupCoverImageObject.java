/*
 * Loads a group cover image from a local image id through the capture manager shared with
 * LocalViewImageObject, caching the bitmap per format.
 */
package com.valdato.snuppsdroid.model;

import android.graphics.Bitmap;

import com.valdato.snuppsdroid.data.media.CaptureManager;
import com.valdato.snuppsdroid.util.LogUtil;

public class LocalGroupCoverImageObject extends LocalViewImageObject {

    public static LocalGroupCoverImageObject getNew(Long localImageId) {
        LocalGroupCoverImageObject view = new LocalGroupCoverImageObject();
        view.setLocalImageId(localImageId);
        return view;
    }

    /**
     * Same flow as the parent, except the third retrieveImage argument is false. On success the
     * bitmap is cached under this format's URI and refresh listeners are told; failures are only
     * logged.
     */
    @Override protected void refreshFormat(final int format) {
        captureManager.retrieveImage(getLocalImageId(), format, false, new CaptureManager.OnCaptureManagerRequestListener() {
            @Override public void onImageProcessed(Long imageId, Bitmap image) {
                cacheManager.imageCache.put(getUriForFormat(format), image);
                dispatchToRefreshListeners();
            }

            @Override public void onImageProcessFailed(Long imageId) {
                LogUtil.error("Could not retrieve image for imageId: " + imageId + " size=" + format);
            }
        });
    }
}
