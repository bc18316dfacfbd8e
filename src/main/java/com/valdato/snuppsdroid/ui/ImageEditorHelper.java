/*
 * Links a stored image record to a zoomable crop view: setBaseRect turns the record's saved crop
 * rectangle into a zoom and centre for the view, and getBaseRect turns the view's current zoomed
 * area back into a rectangle in stored coordinates. Both sides scale by the record's display ratio
 * and apply its flip and mirror against the bitmap size, in opposite order, and share the image
 * size cached by setBaseRect. Rotation is read from and added to the record itself.
 */
package com.valdato.snuppsdroid.ui;

import android.graphics.Rect;
import android.graphics.RectF;

import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.util.ImageUtil;
import com.valdato.snuppsdroid.widget.TouchImageView;

public class ImageEditorHelper {
    private ImageRecord imageRecord;
    private TouchImageView cropperImageView;

    private Rect baseRect;
    private int imageWidth;
    private int imageHeight;
    private boolean isSquare;

    public ImageEditorHelper(ImageRecord imageRecord, TouchImageView cropperImageView) {
        this.imageRecord = imageRecord;
        this.cropperImageView = cropperImageView;
        setBaseRect();
    }

    /**
     * isSquare is set after the chained constructor has called setBaseRect, so the zoom is applied
     * again once isSquare is known.
     */
    public ImageEditorHelper(ImageRecord imageRecord, TouchImageView cropperImageView, boolean isSquare) {
        this(imageRecord, cropperImageView);
        this.isSquare = isSquare;
        setBaseRect();
    }

    public void setBaseRect() {
        imageWidth = imageRecord.bitmap.getWidth();
        imageHeight = imageRecord.bitmap.getHeight();

        baseRect = ImageUtil.cloneAndScaleRect(imageRecord.baseImageCropRect, imageRecord.displayRatio);

        if (imageRecord.shouldFlip) {
            baseRect = ImageUtil.cloneAndFlip(baseRect, imageHeight);
        }

        if (imageRecord.shouldMirror) {
            baseRect = ImageUtil.cloneAndMirror(baseRect, imageWidth);
        }

        // Non-square mode fits the rectangle's width to the image width; square mode fits its
        // shorter side to the image's shorter side. For example, a 1000 by 800 image with a 400
        // wide, 600 high crop gives a square zoom of 800 / 400 = 2, and a width zoom of 1000 / 400
        // = 2.5.
        float displayZoom = isSquare
                ? Math.min(imageHeight, imageWidth) / (float) Math.min(baseRect.height(), baseRect.width())
                : imageWidth / (float) baseRect.width();

        float offsetXRatio = baseRect.left + baseRect.width() / 2f;
        float offsetYRatio = (float) baseRect.top + baseRect.height() / 2f;

        // The centre becomes a fraction of the image size; a crop starting at left 250 with width
        // 500 on a 1000 pixel wide image centres at 0.5.
        offsetXRatio /= (float) imageWidth;
        offsetYRatio /= (float) imageHeight;

        cropperImageView.setZoom(displayZoom, offsetXRatio, offsetYRatio);
    }

    public Rect getBaseRect() {
        RectF rect = cropperImageView.getZoomedRect();
        // Reverses setBaseRect: the zoomed fractions are scaled to pixels, flipped and mirrored,
        // then divided back into stored coordinates.
        Rect rect_final = new Rect(
                (int) ((float) imageWidth * rect.left),
                (int) ((float) imageHeight * rect.top),
                (int) ((float) imageWidth * rect.right),
                (int) ((float) imageHeight * rect.bottom));

        if (imageRecord.shouldFlip) {
            rect_final = ImageUtil.cloneAndFlip(rect_final, imageHeight);
        }

        if (imageRecord.shouldMirror) {
            rect_final = ImageUtil.cloneAndMirror(rect_final, imageWidth);
        }

        // Scaling back divides by the display ratio and truncates toward zero; a zoomed left of
        // 0.25 on a 1000 pixel wide image gives 250 pixels, which a ratio of 0.5 turns into 500.
        rect_final = new Rect(
                (int) ((float) rect_final.left / imageRecord.displayRatio),
                (int) ((float) rect_final.top / imageRecord.displayRatio),
                (int) ((float) rect_final.right / imageRecord.displayRatio),
                (int) ((float) rect_final.bottom / imageRecord.displayRatio));

        return rect_final;
    }

    public int getImageRotation() {
        return imageRecord.imageRotation;
    }

    public void setImageRotation(int newRotation) {
        // The sum wraps at 360, so 270 plus 180 gives 90; Java's remainder keeps the sign, so a
        // negative sum such as 0 plus -90 stays -90.
        imageRecord.imageRotation = (imageRecord.imageRotation + newRotation) % 360;
    }
}
