/*
 * Feeds a cursor of gallery folders into a drawer list, one row per folder. getView moves the
 * shared cursor to the requested row. It inflates a row and attaches a view holder only when no
 * recycled view is supplied. It then fills the holder with the folder's display name and id, read
 * by column name. The holder keeps both values, so they can be read back from the row's tag.
 */
package com.valdato.snuppsdroid.gallery;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public class FolderListAdapter extends SimpleCursorAdapter {
	public static class FolderViewHolder {

		@BindView(R.id.folder_icon)
		ImageView folderIcon;

		@BindView(R.id.folder_name)
		TextView folderText;

		private String folderName;
		private Long folderId;

		public FolderViewHolder(final View view) {
			// The holder is built once per inflated row and reused as the row is recycled. The
			// icon is the same for every folder, so it is set once here.
			ButterKnife.bind(this, view);
			folderIcon.setImageResource(R.drawable.icon_library_folder);
		}

		public void setValues(final String folderName, final Long folderId) {

			this.folderName = folderName;
			this.folderId = folderId;
			folderText.setText(folderName);

		}

		public String getFolderName() {

			return folderName;

		}

		public Long getFolderId() {

			return folderId;

		}

	}

	private Context context;

	static public final int GALLERY_FOLDER_TAG_BUCKET_DISPLAY_NAME = 10001;
	static public final int GALLERY_FOLDER_TAG_BUCKET_ID = 10002;

	public FolderListAdapter(final Context context) {

		// A null cursor starts the adapter empty until changeCursor supplies data. getView below
		// fills each row itself instead of relying on the from/to mapping given here.
		super(context, R.layout.library_picker_drawer_item, null, new String[] {"GALLERY_FIELD_BUCKET_DISPLAY_NAME"}, new int[] {R.id.folder_name}, 0);
		this.context = context;
	}

	@Override
	public void changeCursor(final Cursor cursor) {

		super.changeCursor(cursor);

		// When the cursor is null, the base class alone handles the change and no extra refresh is
		// sent.
		if (cursor != null) {

			notifyDataSetChanged();

		}
	}

	@Override
	public View getView(final int position, View view, final ViewGroup parent) {

		final Cursor cursor = getCursor();
		// The adapter reports no rows while its cursor is null, so this runs only after
		// changeCursor has supplied one. Moving to the position is needed because every row reads
		// from the same cursor.
		cursor.moveToPosition(position);

		if (view == null) {

			// The context passed to the constructor must be an Activity, or this cast throws.
			final LayoutInflater inflater = ((Activity) context).getLayoutInflater();
			view = inflater.inflate(R.layout.library_picker_drawer_item, parent, false);

			final FolderViewHolder folderVH = new FolderViewHolder(view);
			view.setTag(folderVH);

		}

		final FolderViewHolder folderVH = (FolderViewHolder) view.getTag();
		// The column names must match the ones the folder loader builds; getColumnIndex returns -1
		// for a missing column.
		folderVH.setValues(cursor.getString(cursor.getColumnIndex("GALLERY_FIELD_BUCKET_DISPLAY_NAME")), cursor.getLong(cursor.getColumnIndex("GALLERY_FIELD_BUCKET_ID")));

		return view;

	}
}
