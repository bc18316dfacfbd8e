/*
 * Reduces the parent loader's media rows to one row per folder, keyed by bucket id. The result is
 * a new in-memory cursor whose _ID and bucket id columns both carry the folder id. Folders appear
 * in the order they are first met.
 */
package com.valdato.snuppsdroid.gallery;

import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.provider.BaseColumns;

import java.util.HashSet;
import java.util.Set;

/**
 * Loads folder information for gallery
 */

public class GalleryBucketCursorLoader extends GalleryCursorLoader {

	public GalleryBucketCursorLoader(final Context context) {

		super(context, null);

	}

	@Override
	public Cursor loadInBackground() {

		final Cursor unfilteredCursor = super.loadInBackground();
		final MatrixCursor cursor = new MatrixCursor(new String[]{
				BaseColumns._ID,
				"GALLERY_FIELD_BUCKET_DISPLAY_NAME",
				"GALLERY_FIELD_BUCKET_ID",
		});

		final Set<Long> uniqueFolders = new HashSet<>();
		if (unfilteredCursor != null) {

			// For rows with bucket ids 5, 7, 5, the result holds folders 5 and 7. The second 5 is
			// skipped by the set check, so the first row's name is the one kept.
			for (int i = 0; i < unfilteredCursor.getCount(); i++) {

				unfilteredCursor.moveToPosition(i);

				final Long folderId = unfilteredCursor.getLong(unfilteredCursor.getColumnIndex("GALLERY_FIELD_BUCKET_ID"));
				final String folderName = unfilteredCursor.getString(unfilteredCursor.getColumnIndex("GALLERY_FIELD_BUCKET_DISPLAY_NAME"));
				if (!uniqueFolders.contains(folderId)) {

					cursor.addRow(new Object[]{folderId, folderName, folderId});
					uniqueFolders.add(folderId);

				}
			}

			// The source cursor is closed once copied, so callers see only the in-memory cursor.
			// If the parent returned null, an empty cursor is returned instead of null.
			unfilteredCursor.close();
		}

		return cursor;
	}

}
