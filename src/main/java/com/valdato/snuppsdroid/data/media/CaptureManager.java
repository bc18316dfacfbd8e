/*
 * Stores camera captures and imported images as files in a per-user folder, each with a matching
 * database image record, and builds cropped, rotated and scaled bitmaps or JPEG bytes from them.
 * Many public operations do their database and file work in an AsyncTask. Those that report back
 * do so on the main thread, either by posting a CaptureManagerEvent to the Bus or by calling the
 * listener they were given. A record's crop rect is set when the record is created (a square on
 * the short side) and replaced by recropImage or rewriteAsNewImage. bitmapForImageRecord reads it,
 * maps a square crop into the decoder's unrotated coordinates, decodes that region and applies
 * orientation, user rotation and scale through one Matrix. Every database step goes through
 * getDBHelper, and each creation path deletes its new record again when the file write fails.
 */
package com.valdato.snuppsdroid.data.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapRegionDecoder;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.DisplayMetrics;

import com.commonsware.cwac.camera.PictureTransaction;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.Configuration;
import com.valdato.snuppsdroid.ValdatoApplication;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.db.ImageRecord;
import com.valdato.snuppsdroid.data.db.ValdatoDBHelper;
import com.valdato.snuppsdroid.event.CaptureManagerEvent;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.FileUtil;
import com.valdato.snuppsdroid.util.ImageUtil;
import com.valdato.snuppsdroid.util.LogUtil;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import static com.valdato.snuppsdroid.data.db.ImageState.IMAGE_STATE_ADDED;
import static com.valdato.snuppsdroid.data.db.ImageState.IMAGE_STATE_UPLOAD_HIRES;
import static com.valdato.snuppsdroid.data.db.ImageState.IMAGE_STATE_UPLOAD_THUMB;
import static com.valdato.snuppsdroid.event.CaptureManagerEvent.CaptureManagerEventState.ADDED;
import static com.valdato.snuppsdroid.event.CaptureManagerEvent.CaptureManagerEventState.DISALLOWED;
import static com.valdato.snuppsdroid.event.CaptureManagerEvent.CaptureManagerEventState.FAILED;
import static com.valdato.snuppsdroid.event.CaptureManagerEvent.CaptureManagerEventState.REPLACED;

public class CaptureManager {
    private final static int FIX_MARGIN_OF_ERROR = 10;

    /**
     * Defines a listener for operations on the CaptureManager
     */
    public static interface OnCaptureManagerRequestListener {
        /**
         * Called from onPostExecute of retrieveImage, so on the main thread, with the id that was
         * requested. A missing database helper, a missing record or a failed decode all end here.
         */
        void onImageProcessFailed(Long imageId);
        /**
         * Receives the bitmap from bitmapForImageRecord, already cropped, oriented, rotated and
         * scaled so its height is the requested size.
         */
        void onImageProcessed(Long imageId, Bitmap bitmap);
    }

    /**
     * Defines a listener for operations on the CaptureManager
     */
    public static interface OnCaptureManagerRawRequestListener {
        /**
         * Called by retrieveRawImage on the main thread with the requested id when the record
         * lookup, the decode or the scaling step does not produce a bitmap.
         */
        void onRawImageProcessFailed(Long imageId);
        /**
         * Receives the record itself, with bitmap, imageWidth, imageHeight and displayRatio filled
         * in and blob cached from disk.
         */
        void onRawImageProcessed(ImageRecord imageRecord);
    }

    /**
     * Defines a listener for operations on the CaptureManager
     */
    public static interface OnCaptureManagerDataRequestListener {
        /**
         * Called from the asynchronous retrieveImageData with the requested id, the encoded JPEG,
         * and the bitmap too when one was asked for.
         */
        void onImageDataProcessed(Long imageId, ImageData imageData);
        void onImageDataProcessFailed(Long imageId);
    }

    /**
     * Used for the content resolver, the application's database helper and the external files
     * folder where image files are kept.
     */
    private final Context context;
    private final int displayWidth;

    /**
     * Reads the screen width once, when the manager is constructed.
     */
    public CaptureManager(Context ctx) {
        super();
        this.context = ctx;
        final DisplayMetrics displayMetrics = ctx.getResources().getDisplayMetrics();
        displayWidth = displayMetrics.widthPixels;
    }

    /**
     * Resolves the orientation of captured JPEG bytes and remembers it per camera. When the EXIF
     * tag maps to a known angle, that angle is stored in Configuration as the camera's new default
     * and returned. When the mapping yields -1, the last stored default for that camera is
     * returned, so a later capture without usable EXIF reuses the angle of an earlier one.
     */
    public static int imageOrientation(byte[] data, int cameraId) {
        int defaultOrientation = Configuration.getInstance().getDefaultImageOrientation(cameraId);
        int exifData = ImageUtil.getExifOrientation(data);
        int imageOrientation = ImageUtil.getImageOrientation(exifData);
        if (imageOrientation == -1) {
            return defaultOrientation;
        }

        Configuration.getInstance().setDefaultImageOrientation(cameraId, imageOrientation);
        return imageOrientation;
    }

    /**
     * Maps a crop rect from oriented-image coordinates back into the stored, unrotated bitmap,
     * where size is the stored width and height the stored height. Any angle other than 90, 180 or
     * 270 returns the same Rect object. Example for 90 with a stored 4000x3000 image and crop
     * (0,500,3000,3500): left=500, top=3000-3000=0, right=3500, bottom=3000-0=3000, giving
     * (500,0,3500,3000), the same 3000-pixel square in stored coordinates.
     */
    public static Rect rotateRectIfNeeded(Rect baseCropRect, final int size, final int height, final int imageOrientation) {
        Rect rect;
        switch(imageOrientation) {
            default:
            case 0:
                return baseCropRect;
            case 90:
                rect = new Rect(baseCropRect.top, height - baseCropRect.right, baseCropRect.bottom, height - baseCropRect.left);
                break;
            case 180:
                // 180 measures each edge from the opposite side of the stored image, so the crop
                // keeps its size and is mirrored on both axes.
                rect = new Rect(size-baseCropRect.right,height-baseCropRect.bottom,size-baseCropRect.left,height-baseCropRect.top);
                break;
            case 270:
                // With the same crop (0,500,3000,3500) and size 4000, 270 gives (4000-3500, 0,
                // 4000-500, 3000) = (500,0,3500,3000).
                rect = new Rect(size - baseCropRect.bottom, baseCropRect.left, size - baseCropRect.top, baseCropRect.right);
                break;
        }
        return rect;
    }

    /**
     * Saves the captured image to disk and creates its image record in the background
     * @param sessionId - capture session id
     */
    public void saveCapturedImage(final String sessionId, final float verticalAdjustment, final byte[] data, final PictureTransaction pictureTransaction) {
        // Creates the record and its file on a background thread. onPostExecute then posts ADDED
        // with the new id, or FAILED with a null id, on the main thread.
        final AsyncTask<Object, Void, ImageRecord> task = new AsyncTask<Object, Void, ImageRecord> () {

            @Override
            protected ImageRecord doInBackground(Object... params) {
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }

                ImageRecord imageRecord = dbHelper.createImageRecord(sessionId);
                if( imageRecord == null ) {
                    return null;
                }

                // Keeping the captured bytes on this in-memory record lets saveToGallery, through
                // bitmapForImageRecord, decode from memory instead of reading the file back.
                imageRecord.blob = data;
                String filePath = saveToDisk(imageRecord.localImageId, imageRecord.blob);
                if( filePath == null) {
                    // A record without a file cannot be decoded later, so it is removed before
                    // failure is reported.
                    dbHelper.deleteImageRecord(imageRecord.localImageId);
                    return null;
                }

                imageRecord.filePath = filePath;
                // Both paths start out equal, and deleteImage removes the file at deleteFilePath.
                imageRecord.deleteFilePath = imageRecord.filePath;

                // Determine if we need to flip on front facing cameras.
                Camera.CameraInfo info = new Camera.CameraInfo();
                Camera.getCameraInfo(pictureTransaction.host.getCameraId(), info);
                // A front-camera shot gets at most one of the two flags. It gets a flip when the
                // device profile says portrait front-camera images come out flipped and the
                // display is at 90 or 270. Otherwise it gets a mirror if the transaction asks for
                // one.
                if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                    final boolean needFlip = pictureTransaction.host.getDeviceProfile().portraitFFCFlipped() &&
                            (pictureTransaction.displayOrientation == 90 || pictureTransaction.displayOrientation == 270);
                    if (needFlip) {
                        imageRecord.shouldFlip = true;
                    } else if (pictureTransaction.mirrorFFC()) {
                        imageRecord.shouldMirror = true;
                    }
                }

                // The raw EXIF tag is kept apart because the crop below branches on it, while
                // imageOrientation stores the angle resolved through the per-camera default.
                final int exifOrientation = ImageUtil.getExifOrientation( data );
                imageRecord.imageOrientation = imageOrientation(data, pictureTransaction.host.getCameraId());
                imageRecord.useDeviceOrientation = pictureTransaction.host.getDeviceProfile().useDeviceOrientation();
                // displayOrientation is filled only when the device profile says to use it, and
                // matrix() then reads it instead of imageOrientation.
                if( imageRecord.useDeviceOrientation ) {
                    imageRecord.displayOrientation = pictureTransaction.displayOrientation;
                }

                BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels.
                bitmapOptions.inJustDecodeBounds = true;
                BitmapFactory.decodeByteArray( data, 0, data.length, bitmapOptions );

                // These are the dimensions as encoded in the JPEG, before any EXIF rotation is
                // applied.
                imageRecord.imageWidth = bitmapOptions.outWidth;
                imageRecord.imageHeight = bitmapOptions.outHeight;

                int size, x, y;
                // The crop is a square on the shorter side. verticalAdjustment is a fraction of
                // the height that shifts the square along the longer side.
                size = bitmapOptions.outWidth > bitmapOptions.outHeight ? bitmapOptions.outHeight : bitmapOptions.outWidth;
                x = 0;
                y = (int)(bitmapOptions.outHeight * verticalAdjustment);
                // Which axis and which end the offset is taken from depends on the EXIF tag. For a
                // 4000x3000 image with verticalAdjustment 0.1, size is 3000 and y is 300. NORMAL
                // gives x=300, y=0, rect (300,0,3300,3000). ROTATE_180 gives x=4000-3000-300=700,
                // rect (700,0,3700,3000), measured from the far end. Tags not listed keep x=0 and
                // the computed y.
                if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    x = Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth) - size - y;
                    y = 0;
                } else if (exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    x = 0;
                    y = Math.max(bitmapOptions.outHeight, bitmapOptions.outWidth) - size - y;
                } else if (exifOrientation == ExifInterface.ORIENTATION_NORMAL) {
                    x = y;
                    y = 0;
                }

                imageRecord.baseImageCropRect = new Rect(x, y, x+size, y+size);
                // The final crop starts equal to the base crop. Later crop edits change the final
                // rect, and discardChangesForRecord resets it from the base.
                imageRecord.baseImageFinalCropRect = ImageUtil.cloneRect(imageRecord.baseImageCropRect);

                // A failed update yields null, which onPostExecute reports as FAILED.
                boolean update = dbHelper.updateImageRecord(imageRecord);
                if( !update ) {
                    imageRecord = null;
                }

                return imageRecord;
            }

            @Override
            protected void onPostExecute(ImageRecord imageRecord) {
                if( imageRecord != null ) {
                    Bus.post(new CaptureManagerEvent(imageRecord.localImageId, ADDED));
                    // The gallery copy is started only after the ADDED event and runs as its own
                    // task, so its outcome does not change the event.
                    saveToGallery(imageRecord);
                } else {
                    Bus.post(new CaptureManagerEvent(null, FAILED));
                }
            }
        };

        task.execute();
    }

    /**
     * Imports an image from a content Uri. It copies the bytes to a new record's file, refuses
     * types other than PNG or JPEG and sets a centered square crop. The result is reported only as
     * a Bus event: ADDED with the new id, or FAILED or DISALLOWED with a null id.
     */
    public void saveAsset(final String sessionIdNew, final Uri assetUri) {
        AsyncTask<Object, Void, ImageRecord> task = new AsyncTask<Object, Void, ImageRecord>() {
            @Override
            protected ImageRecord doInBackground(Object... params) {
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null) {
                    return null;
                }

                ImageRecord imageRecordNew = null;
                try {
                    imageRecordNew = dbHelper.createImageRecord(sessionIdNew);
                    if( imageRecordNew == null ) {
                        return null;
                    }

                    InputStream ins = context.getContentResolver().openInputStream(assetUri);
                    if( ins == null ) {
                        LogUtil.warn("Unable to open stream for reading from " + assetUri);
                        dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                        return null;
                    }

                    // The stream is copied in 32 KB chunks into a buffer that starts at 1 MB and
                    // grows as needed. The input is closed even when a read throws.
                    ByteArrayOutputStream outs = new ByteArrayOutputStream(1048576);
                    byte[] data = new byte[32768];
                    int len = 0;
                    try {
                        while( (len = ins.read(data, 0, data.length)) != -1 ) {
                            outs.write(data, 0, len);
                        }
                    } finally {
                        ins.close();
                    }
                    data = outs.toByteArray();
                    // The file is written before the type check, so a disallowed asset has its
                    // file removed along with its record.
                    String filePath = saveToDisk(imageRecordNew.localImageId, data);
                    if( filePath == null ) {
                        dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                        return null;
                    }

                    // A null MIME type passes the check, so only a reported type other than
                    // image/png, image/jpeg or image/jpg is refused.
                    String fileType = context.getContentResolver().getType(assetUri);
                    if(fileType != null && (!fileType.equals("image/png") && !fileType.equals("image/jpeg") && !fileType.equals("image/jpg"))) {
                        LogUtil.warn("Disallowed image type = " + fileType);
                        dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                        deleteImageFromDisk(filePath);
                        // Returning the record non-null with eventState set tells onPostExecute to
                        // post DISALLOWED rather than FAILED or ADDED. The database row is already
                        // deleted at this point.
                        imageRecordNew.eventState = DISALLOWED;

                        return imageRecordNew;
                    }

                    imageRecordNew.filePath = filePath;
                    imageRecordNew.deleteFilePath = filePath;
                    int exifOrientation = ImageUtil.getExifOrientation(data);
                    // Imported images take their angle from EXIF alone, without the per-camera
                    // default used for captures, and this path does not set useDeviceOrientation.
                    imageRecordNew.imageOrientation = ImageUtil.getImageOrientation(exifOrientation);

                    BitmapFactory.Options bitmapOptions = new BitmapFactory.Options();
                    bitmapOptions.inJustDecodeBounds = true;
                    BitmapFactory.decodeByteArray(data, 0, data.length, bitmapOptions);

                    imageRecordNew.imageWidth = bitmapOptions.outWidth;
                    imageRecordNew.imageHeight = bitmapOptions.outHeight;
                    int size = Math.min(bitmapOptions.outWidth, bitmapOptions.outHeight);

                    int x;
                    int y;
                    // For EXIF 90 or 270 the square sits at the origin, and otherwise it is
                    // centered. Example: a 3000x2000 image gives size 2000, x=(3000-2000)/2=500
                    // and y=0, so the rect is (500,0,2500,2000).
                    if( exifOrientation == ExifInterface.ORIENTATION_ROTATE_90 || exifOrientation == ExifInterface.ORIENTATION_ROTATE_270) {
                        x = y = 0;
                    } else {
                        x = (bitmapOptions.outWidth - size) / 2;
                        y = (bitmapOptions.outHeight - size) / 2;
                    }

                    imageRecordNew.baseImageCropRect = new Rect(x, y, x+size, y+size);
                    imageRecordNew.baseImageFinalCropRect = ImageUtil.cloneRect(imageRecordNew.baseImageCropRect);

                    // Here a failed update also deletes the new record, and then null is returned.
                    boolean update = dbHelper.updateImageRecord( imageRecordNew );
                    if (!update) {
                        dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                        imageRecordNew = null;
                    }
                } catch( OutOfMemoryError e){
                    ModelObject.cacheManager.respondToMemoryPressure("Unable to open stream for reading from " + assetUri);
                    dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                    imageRecordNew = null;
                    e.printStackTrace();
                } catch( FileNotFoundException e ) {
                    LogUtil.warn("Unable to open stream for reading from " + assetUri);
                    dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                    imageRecordNew = null;
                    e.printStackTrace();
                } catch (IOException e) {
                    dbHelper.deleteImageRecord(imageRecordNew.localImageId);
                    imageRecordNew = null;
                    e.printStackTrace();
                }
                return imageRecordNew;
            }

            @Override
            protected void onPostExecute(ImageRecord imageRecord) {
                // eventState is set only on the disallowed path, so a non-null state means the
                // record is reported without its id.
                if( imageRecord == null || imageRecord.eventState != null){
                    CaptureManagerEvent.CaptureManagerEventState eventState = FAILED;
                    if( imageRecord != null && imageRecord.eventState != null ) {
                        eventState = imageRecord.eventState;
                    }
                    Bus.post(new CaptureManagerEvent(null, eventState));
                } else {
                    Bus.post(new CaptureManagerEvent(imageRecord.localImageId, ADDED));
                }
            }
        };

        task.execute();
    }

    /**
     * Replaces the crop rect and rotation of an existing record in place, keeping its id and file.
     * The listener is called with true whatever the outcome, before REPLACED with the same id or
     * FAILED is posted.
     */
    public void recropImage(final Long localImageId, final Rect previewScreenCropRect, final int rotation, final Listeners.CompletionListener listener) {

        AsyncTask<Object, Void, Long> task = new AsyncTask<Object, Void, Long>() {
            @Override
            protected Long doInBackground(Object... params) {
                Long imageId = null;
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }
                ImageRecord imageRecord  = dbHelper.getImageRecord(localImageId);

                if( imageRecord == null ) {
                    return null;
                }

                // Base and final crop are reset together, so any earlier final-crop edit is
                // discarded.
                imageRecord.baseImageCropRect = ImageUtil.cloneRect(previewScreenCropRect);
                imageRecord.baseImageFinalCropRect = ImageUtil.cloneRect(imageRecord.baseImageCropRect);
                imageRecord.imageRotation = rotation;

                boolean update = dbHelper.updateImageRecord( imageRecord );
                if (!update) {
                    return null;
                }
                imageId = localImageId;
                return imageId;
            }

            @Override
            protected void onPostExecute(Long imageId) {
                if (listener != null) {
                    listener.onCompletion(true);
                }
                if(imageId != null) {
                    Bus.post(new CaptureManagerEvent(imageId, REPLACED));
                } else {
                    Bus.post(new CaptureManagerEvent(null, FAILED));
                }
            }
        };

        task.execute();
    }

    /**
     * Delegates with shouldUploadThumb set to true.
     */
    public void rewriteAsNewImage( final Long localImageId, final Rect previewScreenCropRect, final int rotation, final Listeners.ReplaceImageListener listener ) {
        rewriteAsNewImage(localImageId, previewScreenCropRect, rotation, true, listener);
    }

    /**
     * Delegates with rotation set to 0.
     */
    public void rewriteAsNewImage( final Long localImageId, final Rect previewScreenCropRect, final boolean shouldUploadThumb, final Listeners.ReplaceImageListener listener) {
        rewriteAsNewImage(localImageId, previewScreenCropRect, 0, shouldUploadThumb, listener);
    }

    /**
     * Replaces an image with a new record under a new id. The old record's fields go to a new
     * record in the same capture session, the file is copied to a path named by the new id, and
     * the new crop, rotation and state are applied. The old record and its file are deleted only
     * after the new record is stored. An earlier failure removes whatever was created and leaves
     * the old image untouched; the listener then gets null, and otherwise it gets the new id.
     */
    public void rewriteAsNewImage( final Long localImageId, final Rect previewScreenCropRect, final int rotation, final boolean shouldUploadThumb, final Listeners.ReplaceImageListener listener) {
        AsyncTask<Object, Void, Long> task = new AsyncTask<Object, Void, Long>() {
            @Override
            protected Long doInBackground(Object... params) {
                Long newLocalImageId = null;
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }

                ImageRecord oldImageRecord = dbHelper.getImageRecord(localImageId);
                if( oldImageRecord == null ) {
                    return null;
                }

                ImageRecord newImageRecord = dbHelper.createImageRecord(oldImageRecord.captureSessionId);
                if( newImageRecord ==  null ) {
                    return null;
                }

                // The assignments after cloneTo overwrite the paths, state, crop and rotation, so
                // the new record refers to its own copied file. This matters because deleteImage
                // below removes the file at the old record's deleteFilePath.
                oldImageRecord.cloneTo(newImageRecord);

                String sourceFilePath = oldImageRecord.filePath;
                File destFilePath = generateFilePath(newImageRecord.localImageId);
                if( destFilePath == null ) {
                    dbHelper.deleteImageRecord(newImageRecord.localImageId);
                    return null;
                }
                String targetFilePath = destFilePath.toString();
                boolean copied = FileUtil.copyFile(sourceFilePath, targetFilePath);
                if( !copied ) {
                    dbHelper.deleteImageRecord(newImageRecord.localImageId);
                    return null;
                }

                newImageRecord.filePath = targetFilePath;
                newImageRecord.deleteFilePath = targetFilePath;
                newImageRecord.state = shouldUploadThumb ? IMAGE_STATE_UPLOAD_THUMB : IMAGE_STATE_UPLOAD_HIRES;
                newImageRecord.baseImageCropRect = ImageUtil.cloneRect(previewScreenCropRect);
                newImageRecord.baseImageFinalCropRect = ImageUtil.cloneRect(newImageRecord.baseImageCropRect);
                newImageRecord.imageRotation = rotation;

                boolean update = dbHelper.updateImageRecord(newImageRecord);
                // Both the new row and the copied file are removed, so no stray file stays in the
                // user's folder.
                if (!update) {
                    dbHelper.deleteImageRecord(newImageRecord.localImageId);
                    deleteImageFromDisk(targetFilePath);
                    return null;
                }

                // The old image is removed last, once the new record is stored. deleteImage's
                // result is not checked, so the new id is returned either way.
                deleteImage(localImageId);
                newLocalImageId = newImageRecord.localImageId;
                return newLocalImageId;
            }

            @Override
            protected void onPostExecute(Long imageId) {
                if (listener != null) {
                    listener.onCompletion(imageId);
                }
            }
        };

        task.execute();
    }

    // delete the image file and its record in the background
    public void deleteImageAsync(final Long imageId) {
        // Deletes on a background thread, then posts DELETED or FAILED, both carrying the
        // requested id.
        AsyncTask<Object, Void, Boolean> task = new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object... params) {
                return deleteImage(imageId);
            }

            @Override
            protected void onPostExecute(Boolean deleted) {
                if( deleted ) {
                    Bus.post(new CaptureManagerEvent(imageId, CaptureManagerEvent.CaptureManagerEventState.DELETED));
                } else {
                    Bus.post(new CaptureManagerEvent(imageId, CaptureManagerEvent.CaptureManagerEventState.FAILED));
                }
            }
        };

        task.execute();
    }

    /**
     * Runs on the calling thread. The file at deleteFilePath is removed first and its result
     * ignored. The return value is the result of deleting the record, and false when there is no
     * helper or no record with that id.
     */
    public boolean deleteImage(Long imageId) {
        ImageRecord imageRecord = null;
        ValdatoDBHelper dbHelper = getDBHelper();
        if( dbHelper == null ) {
            return false;
        }

        imageRecord = dbHelper.getImageRecord(imageId);
        if( imageRecord == null ) {
            return false;
        }

        deleteImageFromDisk( imageRecord.deleteFilePath );

        return dbHelper.deleteImageRecord( imageRecord.localImageId );
    }

    /**
     * Builds the record's cropped bitmap with its height scaled to size on a background thread and
     * hands it to the listener.
     */
    public void retrieveImage(final Long localImageId, final int size, final boolean useCenterCrop, final OnCaptureManagerRequestListener listener) {
        AsyncTask<Object, Void, Bitmap> task = new AsyncTask<Object, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Object[] params) {
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }
                final ImageRecord imageRecord = dbHelper.getImageRecord(localImageId);
                if( imageRecord == null ) {
                    return null;
                }

                return bitmapForImageRecord( imageRecord, size, useCenterCrop );
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if( listener != null) {
                    if( bitmap != null ) {
                        listener.onImageProcessed(localImageId, bitmap);
                    } else {
                        listener.onImageProcessFailed(localImageId);
                    }
                }
            }
        };

        task.execute();
    }

    /**
     * Decodes the whole stored image rather than the crop and rotates it by the record's
     * orientation. When either side is above 3379 pixels, it shrinks the image so no side exceeds
     * 3369.
     */
    public void retrieveRawImage(final Long localImageId, final OnCaptureManagerRawRequestListener listener) {


        AsyncTask<Object, Void, ImageRecord> task = new AsyncTask<Object, Void, ImageRecord>() {
            @Override
            protected ImageRecord doInBackground(Object[] params) {
                final ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }

                ImageRecord imageRecord = dbHelper.getImageRecord(localImageId);
                if( imageRecord == null ) {
                    return null;
                }

                try {
                    imageRecord.bitmap = bitmapForRawImageRecord(imageRecord);
                    if (imageRecord.bitmap == null) {
                        return null;
                    }
                    imageRecord.imageWidth = imageRecord.bitmap.getWidth();
                    imageRecord.imageHeight = imageRecord.bitmap.getHeight();
                    // scale is the smaller of the two per-side factors, each 1.0 unless that side
                    // is above 3379. Example: 4000x3000 gives min(1.0, 3369/4000) = 0.842, so the
                    // result is about 3369x2527. A 3300x2000 image keeps scale 1.0.
                    float scale = Math.min(imageRecord.imageHeight > 3379 ? 3369 / (float) imageRecord.imageHeight : 1.0f, imageRecord.imageWidth > 3379 ? 3369 / (float) imageRecord.imageWidth : 1.0f);

                    // The rotation comes first and the scale is appended after it. When there is
                    // neither, the decoded bitmap is returned as it is.
                    Matrix matrix = matrix(imageRecord);

                    if (scale < 1.0f) {
                        if (matrix == null) {
                            matrix = new Matrix();
                        }
                        matrix.postScale(scale, scale);
                    }
                    if (matrix != null) {
                        imageRecord.bitmap = Bitmap.createBitmap(imageRecord.bitmap, 0, 0, imageRecord.bitmap.getWidth(), imageRecord.bitmap.getHeight(), matrix, true);
                    }
                    // displayRatio records how much the returned bitmap was shrunk relative to
                    // imageWidth and imageHeight, which hold the decoded, unscaled size.
                    imageRecord.displayRatio = scale;
                } catch (OutOfMemoryError e) {
                    ModelObject.cacheManager.respondToMemoryPressure("retrieveRawImage()");
                    return null;
                } catch (Exception e) {
                    LogUtil.warn("Exception in retrieveRawImage() " + e.toString());
                    e.printStackTrace();
                    return null;
                }
                return imageRecord;
            }

            @Override
            protected void onPostExecute(ImageRecord imageRecord) {
                if(listener != null) {
                    if( imageRecord != null ) {
                        listener.onRawImageProcessed(imageRecord);
                    } else {
                        listener.onRawImageProcessFailed(localImageId);
                    }
                }
            }
        };

        task.execute();
    }

    /**
     * Runs the synchronous retrieveImageData by id on a background thread and reports to the
     * listener on the main thread.
     */
    public void retrieveImageData(final Long localImageId, final int size, final int compression, final boolean shouldReturnBitmap, final boolean useCenterCrop, final OnCaptureManagerDataRequestListener listener) {
        AsyncTask<Object, Void, ImageData> task = new AsyncTask<Object, Void, ImageData>() {
            @Override
            protected ImageData doInBackground(Object[] params) {
                return retrieveImageData(localImageId, size, compression, shouldReturnBitmap, useCenterCrop);
            }

            @Override
            protected void onPostExecute(ImageData imageData) {
                if( listener != null) {
                    if( imageData != null ) {
                        listener.onImageDataProcessed(localImageId, imageData);
                    } else {
                        listener.onImageDataProcessFailed(localImageId);
                    }
                }
            }
        };

        task.execute();
    }

    /**
     * Looks the record up by id and delegates, returning null when there is no such record.
     */
    public ImageData retrieveImageData(Long localImageId, int size, int compression, boolean shouldReturnBitmap, boolean useCenterCrop) {
        final ValdatoDBHelper dbHelper = getDBHelper();
        final ImageRecord imageRecord = dbHelper.getImageRecord(localImageId);
        if( imageRecord == null ) {
            return null;
        }

        return retrieveImageData(imageRecord, size, compression, shouldReturnBitmap, useCenterCrop);
    }

    /**
     * Encodes the record's cropped bitmap as JPEG, with compression as the quality from 0 to 100.
     * When shouldReturnBitmap is false, ImageData carries only the bytes.
     */
    public ImageData retrieveImageData(ImageRecord imageRecord, int size, int compression, boolean shouldReturnBitmap, boolean useCenterCrop) {
        Bitmap bitmap = bitmapForImageRecord(imageRecord, size, useCenterCrop);
        byte[] blob;
        if( bitmap == null ) {
            return null;
        }

        try {
            Bitmap bitmapCopy = bitmap;
            // When a bitmap is wanted and either side exceeds size, the JPEG is encoded from a
            // size x size copy scaled without filtering, while ImageData keeps the unscaled
            // bitmap. When no bitmap is wanted, the local reference is cleared but bitmapCopy
            // still holds the decoded bitmap for encoding.
            if (shouldReturnBitmap) {
                if (bitmap.getWidth() > size || bitmap.getHeight() > size) {
                    bitmapCopy = Bitmap.createScaledBitmap(bitmap, size, size, false);
                }
            } else {
                bitmap = null;
            }

            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            bitmapCopy.compress(Bitmap.CompressFormat.JPEG, compression, outputStream);
            blob = outputStream.toByteArray();
        } catch( Exception e ) {
            LogUtil.warn("Exception " + e.toString());
            e.printStackTrace();
            return null;
        } catch( OutOfMemoryError e ) {
            ModelObject.cacheManager.respondToMemoryPressure("retrieveImageData()");
            return null;
        }

        return new ImageData(bitmap, blob);
    }

    /**
     * Returns the ids in the order the helper lists the session's records, or null when there is
     * no helper.
     */
    public List<Long> getImageIdsForSession(String sessionId) {
        ValdatoDBHelper dbHelper = getDBHelper();

        if( dbHelper == null ) {
            return null;
        }

        final List<ImageRecord> sessionImageRecords = dbHelper.getImageRecordsForSession(sessionId);
        final List<Long> list = new ArrayList<Long>();
        for( ImageRecord imageRecord : sessionImageRecords ) {
            list.add(imageRecord.localImageId);
        }
        return list;
    }

    public List<ImageRecord> getImageRecordsForSession(String sessionId) {
        ValdatoDBHelper dbHelper = getDBHelper();
        if( dbHelper == null ) {
            return null;
        }
        return dbHelper.getImageRecordsForSession(sessionId);
    }

    public ImageRecord getImageRecord(Long imageId) {
        ValdatoDBHelper dbHelper = getDBHelper();
        if( dbHelper == null ) {
            return null;
        }
        return dbHelper.getImageRecord(imageId);
    }

    public boolean updateImageRecord(ImageRecord imageRecord) {
        ValdatoDBHelper dbHelper = getDBHelper();
        if( dbHelper == null ) {
            return false;
        }
        return dbHelper.updateImageRecord( imageRecord );
    }

    /**
     * Puts the record back in IMAGE_STATE_ADDED, resets the final crop from the base crop, clears
     * snuppdateId, itemId and viewId, and stores the record. The update result is not reported,
     * and a null record is ignored.
     */
    public void discardChangesForRecord(ImageRecord imageRecord) {
        if( imageRecord == null ) {return;}
        imageRecord.state = IMAGE_STATE_ADDED;
        imageRecord.baseImageFinalCropRect = ImageUtil.cloneRect(imageRecord.baseImageCropRect);
        imageRecord.snuppdateId = null;
        imageRecord.itemId = null;
        imageRecord.viewId = null;
        updateImageRecord(imageRecord);
    }

    public void discardChanges(Long imageId) {
        ImageRecord imageRecord = getImageRecord(imageId);
        if( imageRecord == null ) {return;}
        discardChangesForRecord(imageRecord);
    }

    /**
     * Discards the whole capture session through the helper on a background thread. Nothing is
     * posted or returned to the caller.
     */
    public void deleteSession(final String sessionId) {
        AsyncTask<Object, Void, Boolean> task = new AsyncTask<Object, Void, Boolean>() {
            @Override
            protected Boolean doInBackground(Object[] params) {
                ValdatoDBHelper dbHelper = getDBHelper();
                if( dbHelper == null ) {
                    return null;
                }
                return dbHelper.discardCaptureSession(sessionId);
            }
        };

        task.execute();
    }

    /**
     * Every database operation here goes through the helper held by the application object. If the
     * application is not a ValdatoApplication, the cast throws ClassCastException.
     */
    public ValdatoDBHelper getDBHelper() {
        return ((ValdatoApplication) context.getApplicationContext()).getDBHelper();
    }

    /**
     * Returns true when the file is already absent, so a missing file counts as deleted. Returns
     * false for a null path or when File.delete fails.
     */
    public boolean deleteImageFromDisk(final String absolutePath) {
        if(absolutePath == null) {
            return false;
        }

        final File file = new File(absolutePath);
        if (file.exists()) {
            return file.delete();
        }

        return true;
    }

    /**
     * Writes a JPEG copy of a new capture to the shared image folder, but only when the user's
     * store-in-camera-roll setting is true. A null setting counts as false.
     */
    private void saveToGallery( final ImageRecord imageRecord ) {
        User me = User.getMe();

        final boolean shouldSaveImage = me.getSettings().getStoreImagesInCameraRoll() == null ? false : me.getSettings().getStoreImagesInCameraRoll();
        if (shouldSaveImage) {
            final String filenameToSave = FileUtil.getImageFilenameToSave(me.getUserId(), imageRecord.localImageId.toString(), imageRecord.localImageId.toString());

            AsyncTask<Object, Void, String> task = new AsyncTask<Object, Void, String>() {

                @Override
                protected String doInBackground(Object... params) {
                    FileOutputStream outStream = null;
                    try {
                        // Requests 1536 pixels at quality 85, with no bitmap kept and center crop
                        // on. The record still holds the captured bytes in blob, so no disk read
                        // is needed.
                        final ImageData retrievedImageData = retrieveImageData(imageRecord, 1536, 85, false, true);

                        if (filenameToSave != null) {
                            final File dir = FileUtil.getImageFolder();
                            final File file = new File(dir, filenameToSave);
                            outStream = new FileOutputStream(file);
                            outStream.write(retrievedImageData.getBlob());
                            FileUtil.notifyGalleryToRefresh(context, file.getPath());
                            return file.toString();
                        } else {
                            return "(file path failed)";
                        }
                    } catch (Exception e) {
                        LogUtil.warn("Exception " + e.toString());
                        e.printStackTrace();
                    } catch( OutOfMemoryError e ) {
                        ModelObject.cacheManager.respondToMemoryPressure("Unable to SaveToGallery");
                        return null;
                    } finally {
                        if (outStream != null) {
                            try {
                                outStream.flush();
                                outStream.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    return null;
                }

                @Override
                protected void onPostExecute(String outString) {
                    if(outString != null) {
                        LogUtil.warn("Unable to save image " + outString + " to gallery");
                    }
                }
            };

            task.execute();
        }
    }

    /**
     * Decodes only the final crop region of the stored image, then orients, rotates and scales it
     * so its height equals size. The blob is read from disk once and cached on the record. size
     * must be positive, since it divides both the sample size and the scale.
     */
    private Bitmap bitmapForImageRecord( ImageRecord imageRecord, int size, boolean useCenterCrop ) {
        byte[] blob = imageRecord.blob;
        if( blob == null ) {
            blob = getImageDataFromDisk( imageRecord.filePath );
            if( blob == null ) {
                return null;
            }
            imageRecord.blob = blob;
        }

        Rect sourceRect = imageRecord.baseImageFinalCropRect;

        BitmapFactory.Options options = new BitmapFactory.Options();
        // inSampleSize is the integer ratio of crop height to target size. BitmapFactory rounds it
        // down to a power of two and treats 1 or less as 1. Example: a 3000-pixel crop for size
        // 640 gives 4 (decoded at 750 pixels), for size 1536 gives 1, and for size 4000 gives 0,
        // which decodes at full size.
        options.inSampleSize = sourceRect.height() / size;

        BitmapRegionDecoder decoder = null;
        try {
            // Passing true for isShareable allows the decoder to keep a reference to the byte
            // array instead of copying it.
            decoder = BitmapRegionDecoder.newInstance(blob, 0, blob.length, true);
        } catch (IOException e) {
            e.printStackTrace();
        }
        if( decoder == null ){
            return null;
        }
        // A (nearly) square crop rect is mapped into the decoder's unrotated coordinates
        boolean adjusted = false;
        // Only a crop that is square within one pixel is mapped through rotateRectIfNeeded. A
        // non-square rect is used as stored and center-cropped instead. For orientation 0, the
        // mapping returns the record's own Rect.
        if (Math.abs(sourceRect.width() - sourceRect.height()) <= 1) {
            adjusted = true;
            sourceRect = rotateRectIfNeeded(sourceRect, decoder.getWidth(), decoder.getHeight(), imageRecord.imageOrientation);
        }

        if( useCenterCrop && !adjusted) {
            // Shrinks the rect to a centered square on its short side. Example: (0,0,3000,2000)
            // gives squareSize 2000, fixX 500 and fixY 0, so the rect becomes (500,0,2500,2000).
            // sourceRect still refers to the record's baseImageFinalCropRect here, so that Rect
            // itself is changed in memory.
            final int squareSize = Math.min(sourceRect.right-sourceRect.left, sourceRect.bottom - sourceRect.top);
            final int fixX = (sourceRect.right - sourceRect.left - squareSize)/2;
            final int fixY = (sourceRect.bottom - sourceRect.top - squareSize)/2;

            sourceRect.left += fixX;
            sourceRect.right = sourceRect.left + squareSize;
            sourceRect.top += fixY;
            sourceRect.bottom = sourceRect.top + squareSize;
        }

        Bitmap bitmap = null;
        try {
            bitmap = decoder.decodeRegion( sourceRect, options );
        }  catch( OutOfMemoryError e ) {
            decoder.recycle();
            ModelObject.cacheManager.respondToMemoryPressure("bitmapForImageRecord()");
            return null;
        } catch( Exception e ) {
            decoder.recycle();
            return null;
        }

        // The decoder is released once decodeRegion returns; the exception paths above recycle it
        // before returning.
        decoder.recycle();
        if( bitmap == null ){
            return null;
        }

        // The orientation rotation goes in first, then the scale that brings the height to size,
        // then the user rotation, applied as 360 minus imageRotation about the bitmap's
        // bottom-right corner.
        Matrix matrix = matrix(imageRecord);

        if(matrix == null) {
            matrix = new Matrix();
        }

        // Example: a 750-pixel-tall region for size 640 gets scale 640/750, about 0.853.
        final float scale = (float) size / bitmap.getHeight();
        matrix.postScale(scale, scale);
        matrix.postRotate(360 - imageRecord.imageRotation, bitmap.getWidth(), bitmap.getHeight());

        String.format("Bitmap for image record: %d for size: %d, post rotation: %d", imageRecord.localImageId, size, imageRecord.imageRotation);

        try {
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        } catch (OutOfMemoryError e) {
            ModelObject.cacheManager.respondToMemoryPressure("bitmapForImageRecord()");
            return null;
        }
        // A non-square crop ends with a centered size x size thumbnail, so center-cropped results
        // come out square whether or not the rect was adjusted.
        if(!adjusted && useCenterCrop) {
            bitmap = ThumbnailUtils.extractThumbnail(bitmap, size, size);
        }

        return bitmap;
    }

    /**
     * Decodes the stored bytes in full, with no crop, sampling or orientation. The blob is cached
     * on the record, as in bitmapForImageRecord.
     */
    private Bitmap bitmapForRawImageRecord(ImageRecord imageRecord) {
        byte[] blob = imageRecord.blob;
        if(blob == null) {
            blob = getImageDataFromDisk(imageRecord.filePath);
            if(blob == null) {
                return null;
            }
            imageRecord.blob = blob;
        }

        Bitmap bitmap = BitmapFactory.decodeByteArray(imageRecord.blob, 0, imageRecord.blob.length);

        return bitmap;
    }

    /**
     * Builds the path from the external files folder, then a folder named by the current session's
     * user id, then the local image id as the file name. Returns null when external storage is
     * unavailable or on an error. The file itself is not created here.
     */
    private File generateFilePath( Long localImageId ) {
        File imageDir = context.getExternalFilesDir(null);
        if(imageDir == null) {
            return null;
        }
        final String currUserId = ModelObject.restApiManager.getSession().getUserId();
        String dirPath = String.format("%s/%s/", imageDir.getAbsolutePath(), currUserId);
        imageDir = new File(dirPath);
        try{
            // The result of mkdirs is not checked. An existing folder is fine, and a folder that
            // cannot be made shows up when saveToDisk opens the file and catches the exception.
            imageDir.mkdirs();

            return new File(imageDir, localImageId.toString());

        } catch( OutOfMemoryError e){
            ModelObject.cacheManager.respondToMemoryPressure("generateFilePath()");
            return null;
        } catch( Exception e ){
            LogUtil.warn("Exception " + e.toString());
            e.printStackTrace();
        }

        return null;
    }

    /**
     * Writes the bytes to the path from generateFilePath and returns its absolute path, or null on
     * any failure. The finally block closes the stream on every path.
     */
    private String saveToDisk( Long localImageId, byte[] blob ) {
        OutputStream outputStream = null;
        try {
            try {
                File imageFile = generateFilePath ( localImageId );
                if( imageFile == null ) {
                    return null;
                }
                outputStream = new FileOutputStream( imageFile );
                outputStream.write(blob);

                return imageFile.getAbsolutePath();
            } catch (OutOfMemoryError e) {
                ModelObject.cacheManager.respondToMemoryPressure("saveToDisk()");
            } catch (Exception e) {
                LogUtil.warn("Exception " + e.toString());
                e.printStackTrace();
            }
            return null;
        } finally {
            if( outputStream != null ) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private byte[] getImageDataFromDisk(String path) {
        // Reads a whole file into a byte array sized from File.length. Returns null when external
        // storage is unavailable, the path is null or the read throws.
        if( context.getExternalFilesDir(null) == null || path == null ) {
            return null;
        }

        File absolutePath = new File(path);

        byte[] blob;
        InputStream fs = null;
        try {
            fs = new FileInputStream(absolutePath);
            blob = new byte[(int) absolutePath.length()];
            fs.read(blob);
            return blob;
        } catch (OutOfMemoryError e) {
            ModelObject.cacheManager.respondToMemoryPressure("getImageDataFromDisk()");
            return null;
        } catch (Exception e) {
            LogUtil.warn("Exception " + e.toString());
            e.printStackTrace();
        } finally {
            if( fs != null ) {
                try {
                    fs.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return null;
    }

    /**
     * Returns null for orientation 0, so callers can skip the transform. Otherwise it rotates
     * about the origin, by displayOrientation when the record uses device orientation and by
     * imageOrientation when it does not.
     */
    private static Matrix matrix( ImageRecord imageRecord ) {
        Matrix matrix = null;

        int imageOrientation = imageRecord.useDeviceOrientation ? imageRecord.displayOrientation : imageRecord.imageOrientation;

        if (imageOrientation != 0 ) {
            matrix = rotate( new Matrix(), imageOrientation );
        }

        return matrix;
    }

    private static Matrix rotate( Matrix matrix, int orientation ) {
        matrix.postRotate( orientation );
        return matrix;
    }
}
