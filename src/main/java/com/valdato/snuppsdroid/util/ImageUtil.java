package com.valdato.snuppsdroid.util;

import android.graphics.Rect;
import android.media.ExifInterface;

import androidx.annotation.Nullable;

import java.io.ByteArrayInputStream;
import java.io.IOException;

/**
 * Crop-rectangle geometry and EXIF orientation for captured images. The clone methods never change
 * their input, and a null rectangle gives null.
 */
public final class ImageUtil {

    private ImageUtil() {
    }

    @Nullable
    public static Rect cloneRect(@Nullable Rect rect) {
        return rect == null ? null : new Rect(rect);
    }

    /**
     * Flips the rectangle upside down inside an image of the given height.
     */
    @Nullable
    public static Rect cloneAndFlip(@Nullable Rect rect, int imageHeight) {
        return rect == null ? null : new Rect(rect.left, imageHeight - rect.bottom, rect.right, imageHeight - rect.top);
    }

    /**
     * Mirrors the rectangle left to right inside an image of the given width.
     */
    @Nullable
    public static Rect cloneAndMirror(@Nullable Rect rect, int imageWidth) {
        return rect == null ? null : new Rect(imageWidth - rect.right, rect.top, imageWidth - rect.left, rect.bottom);
    }

    /**
     * Multiplies every edge by ratio, rounding to the nearest pixel.
     */
    @Nullable
    public static Rect cloneAndScaleRect(@Nullable Rect rect, float ratio) {
        return rect == null ? null : new Rect(
                Math.round(rect.left * ratio),
                Math.round(rect.top * ratio),
                Math.round(rect.right * ratio),
                Math.round(rect.bottom * ratio));
    }

    /**
     * @return the ExifInterface.ORIENTATION_* value of the JPEG data, or ORIENTATION_UNDEFINED when
     * the data has none or cannot be read.
     */
    public static int getExifOrientation(@Nullable byte[] data) {
        if (data == null) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
        try {
            ExifInterface exif = new ExifInterface(new ByteArrayInputStream(data));
            return exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);
        } catch (IOException e) {
            return ExifInterface.ORIENTATION_UNDEFINED;
        }
    }

    /**
     * @return the clockwise rotation in degrees (0, 90, 180 or 270) for an EXIF orientation, or -1
     * when it names no rotation (undefined, or a flipped variant).
     */
    public static int getImageOrientation(int exifOrientation) {
        switch (exifOrientation) {
            case ExifInterface.ORIENTATION_NORMAL:
                return 0;
            case ExifInterface.ORIENTATION_ROTATE_90:
                return 90;
            case ExifInterface.ORIENTATION_ROTATE_180:
                return 180;
            case ExifInterface.ORIENTATION_ROTATE_270:
                return 270;
            default:
                return -1;
        }
    }
}
