/*
 * Loads JPEG and PNG images from the external and internal MediaStore volumes on a background
 * thread, optionally limited to one bucket, and pairs each image with its thumbnail path in one
 * MatrixCursor. loadInBackground queries thumbnails and images for each volume, both sorted by
 * descending id, and walks them with CursorReversedLongJoiner, adding a row for every image
 * whether or not a thumbnail matched. The loader owns the last delivered cursor: deliverResult
 * swaps it in and closes the old one, onStartLoading redelivers it and reloads only when content
 * changed or none exists, and onReset closes it. mCancellationSignal exists only while a load runs
 * and is guarded by the loader's lock.
 */
package com.valdato.snuppsdroid.gallery;

import android.content.AsyncTaskLoader;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.os.OperationCanceledException;
import android.provider.MediaStore;

public class GalleryCursorLoader extends AsyncTaskLoader<Cursor> {

    /**
     * Last delivered cursor, kept so onStartLoading can redeliver it; this class closes it when a
     * newer cursor replaces it or on reset.
     */
    private Cursor mCursor;
    /**
     * Set only while loadInBackground runs, and always read and written under synchronized (this)
     * so cancelLoadInBackground sees a consistent value.
     */
    private CancellationSignal mCancellationSignal;

    /**
     * Bucket filter for the image queries; null means images from every bucket.
     */
    private Long bucketId = null;

    /**
     * Takes the bucket from PARAM_BUCKET_ID, the key GalleryFragment.onFolderSelected fills; a
     * null bundle or a missing key keeps every bucket.
     */
    public GalleryCursorLoader(Context context, Bundle args) {
        super(context);
        if (args != null && args.containsKey("PARAM_BUCKET_ID")) {
            bucketId = args.getLong("PARAM_BUCKET_ID");
        }
    }

    @Override
    public Cursor loadInBackground() {
        // Checking for cancellation and creating the signal under one lock means a cancel either
        // comes first and aborts here, or finds a signal to cancel.
        synchronized (this) {
            if (isLoadInBackgroundCanceled()) {
                throw new OperationCanceledException();
            }
            mCancellationSignal = new CancellationSignal();
        }
        try {
            // Thumbnails of all images on each volume, index 0 external and 1 internal to match
            // mediaCursor. Sorting by IMAGE_ID*(-1) orders ids from largest to smallest: ids 5, 9,
            // 7 sort as -9, -7, -5, giving 9, 7, 5.
            Cursor[] thumbCursor = {
                    getContext().getContentResolver()
                            .query(
                                    MediaStore.Images.Thumbnails.EXTERNAL_CONTENT_URI,
                                    new String[]{MediaStore.Images.Thumbnails._ID,
                                            MediaStore.Images.Thumbnails.IMAGE_ID,
                                            MediaStore.Images.Thumbnails.DATA},
                                    null, null, MediaStore.Images.Thumbnails.IMAGE_ID + "*(-1)"),
                    getContext().getContentResolver().query(
                            MediaStore.Images.Thumbnails.INTERNAL_CONTENT_URI,
                            new String[]{MediaStore.Images.Thumbnails._ID,
                                    MediaStore.Images.Thumbnails.IMAGE_ID,
                                    MediaStore.Images.Thumbnails.DATA},
                            null, null, MediaStore.Images.Thumbnails.IMAGE_ID + "*(-1)")
            };
            Cursor mediaCursor[] = new Cursor[2];
            // Only rows whose MIME type is one of the three listed are kept; other image types
            // never reach the grid.
            String selection = "(" + MediaStore.Images.Media.MIME_TYPE + " = \"image/jpg\" or " +
                    MediaStore.Images.Media.MIME_TYPE + " = \"image/jpeg\" or " +
                    MediaStore.Images.Media.MIME_TYPE + " = \"image/png\")";
            if(bucketId != null){
                // The bucket id is appended as a quoted literal, so bucketId 42 adds the condition
                // BUCKET_ID = "42" after the MIME test.
                selection = selection + " and " + MediaStore.Images.Media.BUCKET_ID + " = \"" + bucketId + "\"";
            }
            // Both volumes use the same columns and descending _ID order, so each media cursor
            // lines up with its own volume's thumbnail cursor in the join.
            mediaCursor[0] = getContext().getContentResolver().query(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.ORIENTATION,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.MIME_TYPE
                    }, selection, null, MediaStore.Images.Media._ID + "*(-1)");

            mediaCursor[1] = getContext().getContentResolver().query(
                    MediaStore.Images.Media.INTERNAL_CONTENT_URI,
                    new String[]{
                            MediaStore.Images.Media._ID,
                            MediaStore.Images.Media.DATA,
                            MediaStore.Images.Media.ORIENTATION,
                            MediaStore.Images.Media.BUCKET_DISPLAY_NAME,
                            MediaStore.Images.Media.BUCKET_ID,
                            MediaStore.Images.Media.MIME_TYPE
                    }, selection, null, MediaStore.Images.Media._ID + "*(-1)");

            // Output schema read by GalleryGridImageAdapter: _ID keeps its MediaStore name for
            // getItemId, and the thumbnail and photo paths go to GALLERY_FIELD_THUMB_DATA and
            // GALLERY_FIELD_PHOTO_DATA.
            MatrixCursor joinedCursor = new MatrixCursor(new String[]{
                        MediaStore.Images.Media._ID,
                        "GALLERY_FIELD_ORIENTATION",
                        "GALLERY_FIELD_BUCKET_DISPLAY_NAME",
                        "GALLERY_FIELD_BUCKET_ID",
                        "GALLERY_FIELD_MIME_TYPE",
                        "GALLERY_FIELD_THUMB_DATA",
                        "GALLERY_FIELD_PHOTO_DATA"
                     });
            // Each volume is joined on its own: ids are sorted and unique only within one volume.
            // External rows come first, then internal.
            for (int volume = 0; volume < 2; volume++) {
            // A volume whose query gave no cursor (e.g. unmounted) adds no rows; a missing
            // thumbnail cursor leaves its images without thumbnails.
            if (mediaCursor[volume] == null) {
                // Closed here because no join runs for this volume to close it later.
                if (thumbCursor[volume] != null) thumbCursor[volume].close();
                continue;
            }
            // With no thumbnail cursor, an empty cursor carrying the IMAGE_ID and DATA columns
            // still lets the join run and report every image as RIGHT.
            Cursor tableThumb = new MergeCursor(new Cursor[]{thumbCursor[volume] != null ? thumbCursor[volume]
                    : new MatrixCursor(new String[]{MediaStore.Images.Thumbnails.IMAGE_ID, MediaStore.Images.Thumbnails.DATA})});
            Cursor tableMedia = new MergeCursor(new Cursor[]{mediaCursor[volume]});
            // Thumbnails are the left side keyed by IMAGE_ID and images the right side keyed by
            // _ID; after each result the code below reads whichever rows the two cursors stand on.
            CursorReversedLongJoiner cursorJoiner = new CursorReversedLongJoiner(tableThumb,
                    new String[]{MediaStore.Images.Thumbnails.IMAGE_ID}, tableMedia,
                    new String[]{MediaStore.Images.Media._ID});
            for (CursorReversedLongJoiner.Result joinerResult : cursorJoiner) {
                switch (joinerResult) {
                    case BOTH:
                        // handle case where a row with the same key is in both cursors
                        joinedCursor.addRow(new Object[]{
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media._ID)),
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media.ORIENTATION)),
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)),
                            tableThumb.getString(tableThumb.getColumnIndex(MediaStore.Images.Thumbnails.DATA)),
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.DATA))
                        });
                        break;
                    // An image with no matching thumbnail still gets a row, with a null thumbnail
                    // path.
                    case RIGHT:
                        joinedCursor.addRow(new Object[]{
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media._ID)),
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media.ORIENTATION)),
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_DISPLAY_NAME)),
                            tableMedia.getLong(tableMedia.getColumnIndex(MediaStore.Images.Media.BUCKET_ID)),
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.MIME_TYPE)),
                            null,
                            tableMedia.getString(tableMedia.getColumnIndex(MediaStore.Images.Media.DATA))
                        });
                        break;
                    default:
                        // rows found only in the thumbnail cursor are skipped
                        break;
                }
            }
            // Closing each MergeCursor also closes the query cursor it wraps; its rows were
            // already copied into joinedCursor.
            tableMedia.close();
            tableThumb.close();
            }

            // If neither image query gave a cursor, this is an empty cursor rather than null.
            return joinedCursor;
        } finally {
            synchronized (this) {
                // Cleared in finally, even when the load threw, so a later cancelLoadInBackground
                // cannot cancel the signal of a load that has already ended.
                mCancellationSignal = null;
            }
        }
    }

    @Override
    public void cancelLoadInBackground() {
        // The superclass call cancels the task; the signal is then cancelled under the same lock
        // loadInBackground uses to create and clear it.
        super.cancelLoadInBackground();

        synchronized (this) {
            if (mCancellationSignal != null) {
                mCancellationSignal.cancel();
            }
        }
    }

    @Override
    public void deliverResult(final Cursor data) {
        // After reset nobody will receive this cursor, so it is closed instead of being left open.
        if (isReset()) {
            if (data != null) {
                data.close();
            }
            return;
        }
        // The new cursor is stored and delivered before the old one is closed, so the client has
        // already switched away from the old cursor when it closes.
        Cursor oldCursor = mCursor;
        mCursor = data;

        // While stopped the cursor is only cached; onStartLoading delivers it later.
        if (isStarted()) {
            super.deliverResult(data);
        }

        // The identity check keeps a redelivery of the same cursor from closing what was just
        // handed out.
        if (oldCursor != null && oldCursor != data && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    public void onCanceled(Cursor cursor) {
        // A result that finished after its load was cancelled is never delivered, so it is closed
        // here.
        if (cursor != null && !cursor.isClosed()) {
            cursor.close();
        }
    }

    /**
     * Starts an asynchronous load of the gallery image data. When the result is ready the callbacks
     * will be called on the UI thread. If a previous load has been completed and is still valid
     * the result may be passed to the callbacks immediately.
     * <p/>
     * Must be called from the UI thread
     */
    @Override
    protected void onStartLoading() {
        // A cached cursor is shown at once, even when a reload follows.
        if (mCursor != null) {
            deliverResult(mCursor);
        }
        // Reloads when content changed while stopped or nothing has loaded yet; otherwise the
        // cached cursor stands.
        if (takeContentChanged() || mCursor == null) {
            forceLoad();
        }
    }

    /**
     * Must be called from the UI thread
     */
    @Override
    protected void onStopLoading() {
        // Attempt to cancel the current load task if possible.
        cancelLoad();
    }

    @Override
    protected void onReset() {
        // Stops any running load first, then closes and drops the cached cursor so the next start
        // loads afresh.
        super.onReset();

        // Ensure the loader is stopped
        onStopLoading();

        if (mCursor != null && !mCursor.isClosed()) {
            mCursor.close();
        }
        mCursor = null;
    }


}
