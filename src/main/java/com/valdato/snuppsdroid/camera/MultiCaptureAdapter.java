/*
 * Feeds a horizontal strip of square thumbnails from a list of image ids, one SquareImageView per
 * id, each thumbSize by thumbSize pixels. addItem and removeItem change the list that was passed
 * in, in place, and send the matching insert or remove notification. getData hands out a read-only
 * view of that same list. A tap on a thumbnail goes from its holder through dispatchImageClick to
 * the optional listener, carrying the position and id stored at the last bind.
 */
package com.valdato.snuppsdroid.camera;

import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.LocalViewImageObject;
import com.valdato.snuppsdroid.widget.SquareImageView;

import java.util.Collections;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MultiCaptureAdapter extends RecyclerView.Adapter<MultiCaptureAdapter.ImageViewHolder> {

    public interface OnPictureClickListener {
        void onImageClick(View v, int position, Long identifier);
    }

    private Context context;
    /**
     * The caller's list itself, not a copy, so changes made here also show in the caller's list.
     */
    private List<Long> data;
    /**
     * Edge length in pixels, used for both the width and the height of each cell.
     */
    private int thumbSize;

    private OnPictureClickListener clickListener;

    public MultiCaptureAdapter(@NotNull Context context,
                               int thumbSize,
                               @NotNull List<Long> data,
                               @Nullable OnPictureClickListener clickListener) {
        super();

        this.context = context;
        this.data = data;
        this.clickListener = clickListener;
        this.thumbSize = thumbSize;

        notifyDataSetChanged();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        Resources resources = context.getResources();

        int padding = resources.getDimensionPixelSize(R.dimen.screen_padding_half);
        SquareImageView imageView = onCreateImageView(context);

        return new ImageViewHolder(imageView);
    }

    @Override
    public void onBindViewHolder(ImageViewHolder holder, int index) {
        // Position and id are stored at bind time and reported exactly as stored when the cell is
        // clicked.
        holder.position = index;

        final Long identifier = data.get(index);

        // Clears the recycled cell's old bitmap before the new model is set, so the previous
        // thumbnail does not stay visible.
        holder.imageView.setImageBitmap(null);
        holder.imageView.setModel(LocalViewImageObject.getNew(identifier));
        holder.identifier = identifier;
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    public void addItem(Long identifier) {
        data.add(identifier);
        // The new id is always appended last, so the inserted position is size minus one; for
        // example, a third id is inserted at position 2.
        notifyItemInserted(data.size() - 1);
    }

    public void removeItem(Long identifier) {
        // indexOf finds the first matching id, and because index is an int, remove(int) deletes by
        // position rather than by value.
        int index = data.indexOf(identifier);

        data.remove(index);
        notifyItemRemoved(index);
    }

    public void reloadItem(Long identifier) {
        // Rebinds the cell at the id's current index, for an image whose content changed under the
        // same id.
        notifyItemChanged(data.indexOf(identifier));
    }

    public void setClickListener(OnPictureClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public List<Long> getData() {
        // A read-only view backed by the live list, so later adds and removes show through it.
        return Collections.unmodifiableList(data);
    }

    protected void dispatchImageClick(ImageViewHolder holder) {
        if (clickListener != null) {
            clickListener.onImageClick(holder.imageView, holder.position, holder.identifier);
        }
    }

    private SquareImageView onCreateImageView(Context context) {
        SquareImageView view = new SquareImageView(context);

        // RecyclerView.LayoutParams gives each cell a fixed square size whatever the height of the
        // strip.
        view.setLayoutParams(new RecyclerView.LayoutParams(
                thumbSize,
                thumbSize));

        return view;
    }

    class ImageViewHolder extends RecyclerView.ViewHolder {
        int position;
        SquareImageView imageView;
        Long identifier;

        public ImageViewHolder(SquareImageView itemView) {
            super(itemView);

            this.imageView = itemView;
            this.imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dispatchImageClick(ImageViewHolder.this);
                }
            });
        }
    }
}
