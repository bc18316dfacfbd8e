/*
 * Shows a compact text post card whose body can come with one item image or with a row of shelf
 * images, but never both at once. The constructor hides both media views and lets the text use its
 * full eight lines. setItemImage and setShelfImage each show their own media, hide the other one
 * and cut the text to five lines. When passed null, they hide their own media and give the text
 * its full space back only if the other media is also hidden. The visibility of the two media
 * views is the shared state that decides the text layout, so the last non-null media setter wins.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import java.util.List;

/**
 * ViewHolder for a smaller size text-based Post card UI.
 */
public class SmallPostCardViewHolder extends RecyclerView.ViewHolder {

    /**
     * Line limit when no media is shown, so the text fills the card.
     */
    private static final int CONTENT_MAX_LINES = 8;
    /**
     * Line limit while either media view is shown. For example, setting a shelf drops the body
     * from eight to five lines.
     */
    private static final int CONTENT_MIN_LINES = 5;

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_post_card_layout;

    @BindView(R.id.layout_root)
    ViewGroup layoutRoot;

    @BindView(R.id.shelf_image_container)
    ViewGroup shelfImageContainer;

    @BindView(R.id.subtitle)
    TextView subtitleTextView;

    @BindView(R.id.content)
    TextView contentTextView;

    @BindView(R.id.image_view)
    SuperImageView itemImageView;

    public SmallPostCardViewHolder(@NonNull View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);

        itemImageView.setVisibility(View.GONE);
        shelfImageContainer.setVisibility(View.GONE);
        // Matches the hidden media set just above, so a card that is never given media keeps the
        // full text height.
        contentTextView.setMaxLines(CONTENT_MAX_LINES);
    }

    public void setElevation(boolean isElevated) {
        Context context = itemView.getContext();
        // Padding is set in both branches, so a recycled holder never keeps the other state's
        // spacing: 16dp sides and 20dp top and bottom when elevated, or an even 8dp when flat.
        if (isElevated) {
            final int paddingHorizontal = DisplayUtil.dpToPx(context, 16);
            final int paddingVertical = DisplayUtil.dpToPx(context, 20);

            layoutRoot.setBackgroundResource(R.drawable.carousel_card_background_elevated);
            layoutRoot.setPadding(
                    paddingHorizontal, paddingVertical, paddingHorizontal, paddingVertical);
        } else {
            final int padding = DisplayUtil.dpToPx(context, 8);
            // Remove the background drawable so it will show the default solid background color.
            layoutRoot.setBackground(null);
            layoutRoot.setPadding(padding, padding, padding, padding);
        }
    }

    public void setItemImage(@Nullable BaseImageObject imageModel) {
        itemImageView.setModel(imageModel);

        // Shelf and (standalone) Item are not meant to accompany each other.
        if (imageModel != null) {
            shelfImageContainer.setVisibility(View.GONE);
            itemImageView.setVisibility(View.VISIBLE);
            // Only the line limit changes here; the content padding keeps whatever
            // updateContentTextViewLayout last set.
            contentTextView.setMaxLines(CONTENT_MIN_LINES);
        } else {
            itemImageView.setVisibility(View.GONE);
            // A null model gives the text eight lines and no top padding only when no shelf is
            // showing. Otherwise the text stays at five lines with 8dp top padding.
            updateContentTextViewLayout(shelfImageContainer.getVisibility() == View.GONE);
        }
    }

    public void setShelfImage(@Nullable List<Item> itemShelf) {
        // The child images are filled before visibility changes, so a null shelf also passes null
        // to every child.
        setShelfImageViews(itemShelf);

        // Shelf and (standalone) Item are not meant to accompany each other.
        if (itemShelf != null) {
            shelfImageContainer.setVisibility(View.VISIBLE);
            itemImageView.setVisibility(View.GONE);
            contentTextView.setMaxLines(CONTENT_MIN_LINES);
        } else {
            shelfImageContainer.setVisibility(View.GONE);
            // Mirrors setItemImage: the full text space returns only if no standalone item image
            // is visible.
            updateContentTextViewLayout(itemImageView.getVisibility() == View.GONE);
        }
    }

    public void setText(CharSequence text) {
        contentTextView.setText(text);
    }

    public void setSubtitle(CharSequence subtitleText) {
        subtitleTextView.setText(subtitleText);
    }

    /**
     * Clickable and focusable follow whether a listener is present, so passing null also stops the
     * row from taking focus.
     */
    public void setOnClickListener(@Nullable View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            itemView.setClickable(true);
            itemView.setFocusable(true);
            itemView.setOnClickListener(onClickListener);
        } else {
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

    /**
     * Converts the dimension resource to whole pixels. The cast assumes the item view already has
     * RecyclerView layout params and throws for any other kind.
     */
    public void setWidth(@DimenRes int dimensionId) {
        RecyclerView.LayoutParams layoutParams =
                (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = itemView.getResources().getDimensionPixelSize(dimensionId);
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * True gives eight lines with no top padding; false gives five lines with 8dp top padding to
     * keep the text apart from the media above it.
     */
    private void updateContentTextViewLayout(boolean useFullSpace) {
        if (useFullSpace) {
            contentTextView.setMaxLines(CONTENT_MAX_LINES);
            contentTextView.setPadding(0, 0, 0, 0);
        } else {
            contentTextView.setMaxLines(CONTENT_MIN_LINES);
            contentTextView.setPadding(
                    0, DisplayUtil.dpToPx(itemView.getContext(), 8), 0, 0);
        }
    }

    /**
     * Fills the container's children in order: child i gets the default view image of item i, and
     * children past the list's end get null. For example, three children and two items leave the
     * third child empty. Every child must be a SuperImageView or the cast fails.
     */
    private void setShelfImageViews(@Nullable List<Item> itemShelf) {
        SuperImageView view;
        for (int i = 0; i < shelfImageContainer.getChildCount(); i++) {
            view = (SuperImageView) shelfImageContainer.getChildAt(i);
            view.setModel((itemShelf != null && itemShelf.size() > i)
                    ? itemShelf.get(i).getDefaultItemView().getView() : null);
        }
    }
}
