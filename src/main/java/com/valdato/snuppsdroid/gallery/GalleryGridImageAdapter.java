/*
 * Feeds the loader's joined image cursor into a RecyclerView grid and tracks which photos the user
 * has picked. Picks are kept as photo paths in selectedURIs in pick order; each GalleryViewHolder
 * reads that list to show its pick number, the deselect overlay, and a disabled overlay once the
 * limit is reached. toggleSelection changes the list, refreshes either the tapped cell or the
 * whole grid, and notifies the GalleryDelegate. Replacing the cursor clears all picks.
 */
package com.valdato.snuppsdroid.gallery;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class GalleryGridImageAdapter extends CursorRecyclerViewAdapter<GalleryGridImageAdapter.GalleryViewHolder> {
    private Context context;
    /**
     * Photo paths in pick order; an entry's index plus one is the number shown on its cell.
     */
    private List<String> selectedURIs;
    /**
     * Null allows any number of picks; 1 makes a new pick replace the previous one.
     */
    private Long maxSelectionCount;
    private GalleryDelegate delegate = null;

    public GalleryGridImageAdapter(Context context, Cursor cursor) {
        super(context, cursor);
        this.context = context;
        this.selectedURIs = new ArrayList<>();
    }

    public void setDelegate(GalleryDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public long getItemId(int position) {
        Cursor cursor = getCursor();
        if (cursor != null && cursor.moveToPosition(position)) {
            // The loader's joined cursor keys each row by the media _ID (the thumbnails' IMAGE_ID).
            return cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
        } else {
            // No cursor, or a position past its end, gives NO_ID.
            return RecyclerView.NO_ID;
        }
    }

    @Override
    public GalleryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.gallery_select_item, parent, false);
        return new GalleryViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final GalleryViewHolder viewHolder, Cursor data) {
        final Long imageId = data.getLong(data.getColumnIndex(MediaStore.Images.Media._ID));
        // The thumbnail path is null for images that had no thumbnail in the join.
        final String thumbFileUri = data.getString(data.getColumnIndex("GALLERY_FIELD_THUMB_DATA"));
        final String photoFileUri = data.getString(data.getColumnIndex("GALLERY_FIELD_PHOTO_DATA"));
        // The position is captured at bind time and used by both click listeners.
        final int position = data.getPosition();
        viewHolder.setImageURI(imageId, photoFileUri, thumbFileUri);

        viewHolder.galleryImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(position, viewHolder);
            }
        });

        viewHolder.deselectContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The container acts as a deselect only while its overlay is shown, that is while
                // this cell is selected.
                if (v.getVisibility() == View.VISIBLE) {
                    toggleSelection(position, viewHolder);
                }
            }
        });
    }

    @Override
    public void changeCursor(Cursor cursor) {
        super.changeCursor(cursor);
        // Picks from the old cursor may not exist in the new one, so they are dropped.
        removeSelection();
    }

    public void setMaxSelectionCount(Long maxSelectionNumber) {
        maxSelectionCount = maxSelectionNumber;
    }

    /**
     * Example with limit 3 and two picks: a third pick makes the size equal the limit, so the
     * whole grid refreshes to show the other cells disabled. Tapping an unpicked cell at the limit
     * adds nothing and refreshes only that cell.
     */
    public void toggleSelection(int position, GalleryViewHolder viewHolder) {
        boolean changedRefresh = false;
        boolean selected = viewHolder.isSelected();
        if (selected) {
            selectedURIs.remove(viewHolder.getImageURI());
            changedRefresh = true;  // removal shifts the numbers shown on later selections
        } else if (maxSelectionCount == null || maxSelectionCount == 1 || selectedURIs.size() < maxSelectionCount) {
            boolean clearUnselected = false;
            if(maxSelectionCount != null && maxSelectionCount == 1){
                selectedURIs.clear();
                clearUnselected = true;
            }
            selectedURIs.add(viewHolder.getImageURI());
            changedRefresh = maxSelectionCount != null && selectedURIs.size() == maxSelectionCount;
            // For a limit of 1 the full refresh clears the number and overlay from the previously
            // picked cell.
            changedRefresh = changedRefresh || clearUnselected;
        }
        // Updates the tapped cell's overlays at once, before the adapter's refresh rebinds it.
        viewHolder.checkSelected();
        if(changedRefresh){
            notifyDataSetChanged();
        }else{
            notifyItemChanged(position);
        }
        if(delegate != null){
            delegate.selectionsChanged();
        }
    }

    public int getSelectedCount() {
        return selectedURIs.size();
    }

    public Set<String> getSelectedURIs() {
        // Returns a copy so callers cannot change the selection; it keeps the pick order.
        Set<String> set = new LinkedHashSet<>();
        set.addAll(selectedURIs);
        return set;
    }

    /**
     * A full refresh so every cell drops its overlay and number.
     */
    public void removeSelection() {
        selectedURIs.clear();
        notifyDataSetChanged();
    }

    public class GalleryViewHolder extends RecyclerView.ViewHolder {
        private String imageURI;

        @BindView(R.id.positionNumber)
        TextView positionNumberTextView;
        @BindView(R.id.image_view)
        BaseSquareImageView galleryImage;
        @BindView(R.id.deselect_container)
        View deselectContainer;
        @BindView(R.id.disable_layout)
        View disabledLayout;

        public GalleryViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            galleryImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
            EventUtil.markScreenAsSensitive(R.id.image_view, R.id.deselect_container, R.id.disable_layout);
        }

        public boolean isSelected() {
            // Matched by photo path, so setImageURI must have run on this holder first.
            return selectedURIs.contains(imageURI);
        }

        public boolean isDisabled() {
            // Only limits above 1 disable cells; with a limit of 1 a new pick replaces the old
            // one, so no cell is blocked.
            return maxSelectionCount != null && maxSelectionCount > 1 && selectedURIs.size() >= maxSelectionCount;
        }

        public void checkSelected() {
            boolean isSelected = isSelected();
            deselectContainer.setVisibility(isSelected ? View.VISIBLE : View.GONE);
            if(isSelected){
                // Example: picks A, B, C show 1, 2, 3; removing A renumbers B to 1 and C to 2,
                // which is why a removal refreshes the whole grid.
                positionNumberTextView.setText(selectedURIs.indexOf(getImageURI()) + 1 + "");
            }
            checkDisabled(isSelected);
        }

        public void checkDisabled(boolean isSelected) {
            // Selected cells never show the disabled overlay, so they can still be deselected at
            // the limit.
            disabledLayout.setVisibility(!isSelected && isDisabled() ? View.VISIBLE : View.GONE);
        }

        public void setImageURI(Long imageId, String photoFileUri, String thumbFileUri) {
            galleryImage.setModel(GalleryImageObject.get(imageId, photoFileUri, thumbFileUri));

            // The photo path, not the thumbnail, is the key used for selection and the value
            // handed back to the fragment.
            imageURI = photoFileUri;
            checkSelected();
        }

        public String getImageURI() {
            return imageURI;
        }
    }

    public interface GalleryDelegate {
        void selectionsChanged();
    }
}
