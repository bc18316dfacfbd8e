/*
 * Represents a gallery photo as a cached image object whose scaled bitmaps load in the background.
 * get returns one shared instance per image id through cacheManager, keyed by the path that
 * createUri builds. getFormat answers from the bitmap cache. On a miss it starts an AsyncTask that
 * tries the stored thumbnail file first and falls back to cropping the full image. Whichever load
 * succeeds puts the bitmap in cacheManager.imageCache under getUriForFormat(format) and calls
 * dispatchToRefreshListeners, so callers can ask again.
 */
package com.valdato.snuppsdroid.gallery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ThumbnailUtils;
import android.os.AsyncTask;

import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.util.LogUtil;

public class GalleryImageObject extends BaseImageObject {

    private String fullUri;
    private String thumbUri;
    private Long imageId;

    /**
     * The cache key is built from the id alone, so id 42 gives "/gallery-image/42.jpg" and a null
     * id formats as "null".
     */
    public static String createUri(Long id) {
        return String.format("/gallery-image/%s.jpg", id);
    }

    /**
     * On a cache hit the stored instance is returned as is, and the fullUri and thumbUri passed
     * here are ignored; only a new instance takes them.
     */
    public static GalleryImageObject get(Long id, String fullUri, String thumbUri) {
        GalleryImageObject result = (GalleryImageObject) cacheManager.get(createUri(id));
        if (result == null) {
            result = new GalleryImageObject();
            result.setImageId(id);
            result.setFullUri(fullUri);
            result.setThumbUri(thumbUri);
            cacheManager.put(result);
        }
        return result;
    }

    @Override
    public Bitmap getFormat(int format) {
        format = normalizeFormat(format);

        Bitmap result = cacheManager.imageCache.getBitmap(getUriForFormat(format));
        // On a miss this returns null right away, and the bitmap arrives later through the refresh
        // listeners; a call made before the load finishes starts another load.
        if (result == null) {
            if (thumbUri != null) {
                // attempt to read the existing thumbnail file
                readThumbnail(format);
            } else {
                // generate the format from the full image if there's no thumbnail
                refreshFormat(format);
            }
        }
        return result;
    }

    public Long getImageId() {
        return imageId;
    }

    public void setImageId(Long imageId) {
        this.imageId = imageId;
    }

    public String getFullUri() {
        return fullUri;
    }

    public void setFullUri(String fullUri) {
        this.fullUri = fullUri;
    }

    public String getThumbUri() {
        return thumbUri;
    }

    public void setThumbUri(String thumbUri) {
        this.thumbUri = thumbUri;
    }

    @Override
    public String getUri() {
        return createUri(imageId);
    }

    /**
     * The thumbnail file is decoded without resizing and cached under the requested format exactly
     * as decoded.
     */
    protected void readThumbnail(final int format) {
        new AsyncTask<String, String, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... path) {
                Bitmap result;
                try {
                    result = BitmapFactory.decodeFile(thumbUri);
                } catch (Exception ex) {
                    result = null;
                    LogUtil.warn("Can't find thumbnail (file) on disk (thumbdata = " + thumbUri + ")");
                } catch (OutOfMemoryError ex) {
                    result = null;
                    cacheManager.respondToMemoryPressure("Can't find thumbnail (file) on disk (thumbdata = " + thumbUri + ")");
                }
                return result;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    cacheManager.imageCache.put(getUriForFormat(format), bitmap);
                    dispatchToRefreshListeners();
                } else {
                    // A null bitmap means decodeFile failed or threw, so the format is built from
                    // the full image instead.
                    refreshFormat(format);
                }
            }
        }.execute();
    }

    @Override
    public void refreshFormat(final int format) {
        new AsyncTask<String, String, Bitmap>() {
            @Override
            protected Bitmap doInBackground(String... path) {
                Bitmap result;
                try {
                    Bitmap bitmap = BitmapFactory.decodeFile(fullUri);
                    // extractThumbnail scales and center-crops to a format-by-format square, so a
                    // format of 200 yields a 200×200 bitmap whatever the source's aspect ratio.
                    result = ThumbnailUtils.extractThumbnail(bitmap, format, format);
                } catch (Exception ex) {
                    result = null;
                    LogUtil.warn("Can't generate thumbnail for image path: " + fullUri);
                } catch (OutOfMemoryError ex) {
                    result = null;
                    cacheManager.respondToMemoryPressure("Can't generate thumbnail for image path: " + fullUri);
                }
                return result;
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // On failure nothing is cached and no listener is told, so the next getFormat call
                // tries again.
                if (bitmap != null) {
                    cacheManager.imageCache.put(getUriForFormat(format), bitmap);
                    dispatchToRefreshListeners();
                }
            }
        }.execute();
    }
}
