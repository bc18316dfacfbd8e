/*
 * Binds a shelf card: title, subtitle, privacy indicator, watch and view-all buttons, and a
 * two-by-two grid of item thumbnails, along with its size, loading placeholders and listeners. The
 * constructor binds the views, sizes the card, then applies an appearance type that sets colors
 * and which buttons are visible. The watch and view-all listener setters switch the appearance
 * again, so the order of calls decides the final look. Thumbnails come either from items or, for
 * an empty template shelf, from drawables looked up by the shelf name. A nested drag-and-drop
 * drawable lifts a card while it is being dragged.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.os.Build;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.DrawableRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.helper.DragAndDropDrawable;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.TemplateShelf;
import com.valdato.snuppsdroid.model.TemplateShelves;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

import java.util.List;

public class ShelfCardViewHolder extends RecyclerView.ViewHolder {

    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.shelf_card_layout;

    @BindView(R.id.layout_root) ConstraintLayout layoutRoot;
    @BindView(R.id.title) TextView titleTextView;
    @BindView(R.id.subtitle) TextView subtitleTextView;
    @BindView(R.id.private_indicator) ImageView privateIndicator;
    @BindView(R.id.watch_button) WatchButton watchButton;
    @BindView(R.id.view_all) Button viewAllButton;
    @BindViews({R.id.image_top_left, R.id.image_top_right, R.id.image_bottom_left, R.id.image_bottom_right})
    List<SuperImageView> imageViews;

    private boolean isTemplate;

    public ShelfCardViewHolder(View itemView) {
        // Uses the default appearance and a width of -1, which leaves the card at full parent
        // width with content height.
        this(itemView, AppearanceType.DEFAULT);
    }

    public ShelfCardViewHolder(View itemView, AppearanceType appearanceType) {
        this(itemView, appearanceType, -1);
    }

    public ShelfCardViewHolder(View itemView, AppearanceType appearanceType, int width) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        // setAspectRatio reads itemView's layout params, so the view must already have them at
        // construction; null params would throw here.
        setAspectRatio(width);
        setAppearanceType(appearanceType);
    }

    public void setAppearanceType(AppearanceType appearanceType) {
        Resources r = itemView.getResources();

        Context context = itemView.getContext();
        // Colors and the view-all button are reset at the start of every call, so switching away
        // from a listed type restores the title colors; padding, card color and elevation set by a
        // case are not undone.
        titleTextView.setTextColor(r.getColor(R.color.colorTitle));
        subtitleTextView.setTextColor(r.getColor(R.color.colorSubtitle));
        viewAllButton.setVisibility(View.GONE);
        switch (appearanceType) {
            case DEFAULT:
                watchButton.setVisibility(View.GONE);
                break;
            case DEFAULT_COMPACT:
                watchButton.setVisibility(View.GONE);
                itemView.setPadding(0, 0, 0, 0);
                break;
            case DEFAULT_ELEVATED:
                // The elevated case leaves the watch button's visibility as it was before this
                // call.
                CarouselUtil.elevateCarouselItem(itemView, layoutRoot, 14, 18);
                break;
            case DEFAULT_SECONDARY_BACKGROUND:
                watchButton.setVisibility(View.GONE);
                // This requires the root view to be a CardView; see getItemCardView.
                getItemCardView().setCardBackgroundColor(ContextCompat.getColor(itemView.getContext(), R.color.colorBackgroundSecondary));
                getItemCardView().setRadius(DisplayUtil.dpToPx(itemView.getContext(),8));
                break;
            case WATCHABLE:
                watchButton.setVisibility(View.VISIBLE);
                break;
            case LISTED:
                viewAllButton.setVisibility(View.VISIBLE);
                // INVISIBLE rather than GONE keeps the watch button's space in the listed layout.
                watchButton.setVisibility(View.INVISIBLE);
                titleTextView.setTextColor(r.getColor(R.color.colorSale));
                subtitleTextView.setTextColor(r.getColor(R.color.colorSale));
                break;
            case LISTED_COMPACT:
                watchButton.setVisibility(View.GONE);
                viewAllButton.setVisibility(View.GONE);
                titleTextView.setTextColor(r.getColor(R.color.colorSale));
                subtitleTextView.setTextColor(r.getColor(R.color.colorSale));
                break;
        }
    }

    public void setTemplate(boolean isTemplate) {
        this.isTemplate = isTemplate;
    }

    public void setTitle(CharSequence title) {
        titleTextView.setText(title);
        // Null or whitespace-only titles are hidden but keep their space, so the views below do
        // not shift.
        titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setSubtitle(@Nullable String subtitle) {
        subtitleTextView.setText(subtitle);
        subtitleTextView.setVisibility(StringUtil.isNullOrWhitespace(subtitle) ? View.INVISIBLE : View.VISIBLE);
    }

    public void setPrivacy(boolean isPublic) {
        // Private shelves show the indicator; for public shelves GONE frees its space.
        privateIndicator.setVisibility(isPublic ? View.GONE : View.VISIBLE);
    }

    public void setOnLongClickListener(@Nullable View.OnLongClickListener longClickListener) {
        if (longClickListener != null) {
            // A non-null listener also makes the view long-clickable, because Android does this
            // when the listener is assigned.
            itemView.setOnLongClickListener(longClickListener);
        }
        else {
            itemView.setLongClickable(false);
            itemView.setOnLongClickListener(null);
        }
    }

    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        if (clickListener != null) {
            // With a non-null listener, the same listener handles taps on both the card and the
            // view-all button; assigning it to the card also makes the card clickable.
            itemView.setFocusable(true);
            viewAllButton.setOnClickListener(clickListener);
            itemView.setOnClickListener(clickListener);
        }
        else {
            // The listener is cleared before clickable is turned off, because assigning any
            // listener marks the view clickable again.
            itemView.setOnClickListener(null);
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }

    public void setOnViewAllButtonClickListener(@Nullable View.OnClickListener clickListener) {
        viewAllButton.setOnClickListener(clickListener);
        if (clickListener != null) {
            // A non-null listener switches to LISTED, which shows view-all and hides the watch
            // button; a later non-null setOnWatchButtonClickListener switches to WATCHABLE and
            // hides view-all again. A null listener keeps the current appearance.
            setAppearanceType(AppearanceType.LISTED);
        }
    }

    public void setOnWatchButtonClickListener(@Nullable View.OnClickListener clickListener) {
        watchButton.setOnClickListener(clickListener);
        if (clickListener != null) {
            // A non-null listener switches to WATCHABLE; a null one leaves the appearance
            // unchanged.
            setAppearanceType(AppearanceType.WATCHABLE);
        }
    }

    public void setWatched(boolean watched) {
        watchButton.setWatched(watched);
    }

    public void setItems(@NonNull List<Item> itemList, Shelf shelf) {
        // Template pictures are used only when the shelf is a template and has no items. A
        // non-template empty shelf gets four blank slots, and a template with 3 items shows those
        // items.
        if (itemList.size() != 0 || !isTemplate) {
            setItemImages(itemList);
        }
        else {
            // shelf is read only on this path, so it is dereferenced only for an empty template
            // shelf.
            setTemplateImages(shelf.getName());
        }
    }

    public void setItems(@NonNull List<Item> itemList) {
        setItemImages(itemList);
    }

    public void setAspectRatio(int width) {
        DisplayMetrics displayMetrics = itemView.getContext().getResources().getDisplayMetrics();

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Width is in dp. Example: a width of 100 at density 2.0 gives 200 px wide and 200 ×
        // 1.294871 ≈ 258.97, truncated to 258 px high.
        if (width >= 0) {
            float widthPx = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, width, displayMetrics);
            layoutParams.width = (int) widthPx;
            layoutParams.height = (int) (widthPx * ASPECT_RATIO);
        } else {
            // Any negative width, such as the -1 passed by the shorter constructors, makes the
            // card fill its parent's width and size its height to its content.
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        itemView.setLayoutParams(layoutParams);
    }

    /**
     * Resets the width of the ShelfCardViewHolder. This resets the default behavior that the Layout sets.
     *
     * @param widthResource The width of the ShelfCardViewHolder.
     */
    public void setWidth(@DimenRes int widthResource) {
        // The cast requires RecyclerView layout params; only the width changes, and the height set
        // by setAspectRatio is kept.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = itemView.getResources().getDimensionPixelSize(widthResource);
        itemView.setLayoutParams(layoutParams);
    }

    public void setLoading(boolean isLoading) {
        if (isLoading) {
            titleTextView.setBackgroundResource(R.drawable.card_empty_title_placeholder);
            // Loading mode shows fixed-height placeholder bars, 12 dp and 10 dp tall, instead of
            // text; normal mode returns to wrap-content height with top margins of 4 dp and 2 dp.
            setLayoutParams(titleTextView, 12, 5);

            subtitleTextView.setBackgroundResource(R.drawable.card_empty_subtitle_placeholder);
            setLayoutParams(subtitleTextView, 10, 6);
        }
        else {
            titleTextView.setBackground(null);
            setLayoutParams(titleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, 4);

            subtitleTextView.setBackground(null);
            setLayoutParams(subtitleTextView, ViewGroup.LayoutParams.WRAP_CONTENT, 2);
        }
    }

    private void setBackgroundResource(@DrawableRes int drawableResId) {
        getItemCardView().setBackgroundResource(drawableResId);
    }

    @NonNull
    private CardView getItemCardView() {
        // Throws ClassCastException if the layout root is not a CardView.
        return ((CardView)itemView);
    }

    private void setItemImages(@NonNull List<Item> itemList) {
        // Fixed at four to match the four bound image views; imageViews must hold at least that
        // many.
        int imageViewCount= 4;
        int numItems = itemList.size();
        for (int i=0; i < imageViewCount; ++i) {
            SuperImageView imageView = imageViews.get(i);

            // Clear the old icons
            imageView.setImageDrawable(null);

            // null out the model so it doesn't reload an old item
            imageView.setModel(null);

            // Example: with 2 items, slots 0 and 1 get models and slots 2 and 3 stay empty; a
            // fifth or later item is ignored.
            if (i < numItems) {
                imageView.setModel(itemList.get(i).getDefaultItemView().getView());
            }
        }
    }

    /**
     * Factor that turns a given width into the card height in setAspectRatio.
     */
    private static final float ASPECT_RATIO = 1.294871F;

    private void setTemplateImages(String name) {
        for (SuperImageView imageView : imageViews) {
            // All slots are cleared first, so a missing template, or one with fewer pictures than
            // slots, leaves those slots blank instead of showing old images.
            imageView.setImageDrawable(null);
            imageView.setModel(null);
        }
        TemplateShelf templateShelf = TemplateShelves.find(itemView.getContext(), name);
        // If no template matches the shelf name, the grid stays blank.
        if (templateShelf == null)
            return;

        int[] items = templateShelf.getItemViews();
        for (int i=0; i < items.length; ++i) {
            // Each entry is a drawable resource id placed in the slot with the same index.
            imageViews.get(i).setImageResource(items[i]);
        }
    }

    private void setLayoutParams(View view, int height, int topMarginDp) {
        // The cast requires the view to be a direct child of a ConstraintLayout.
        ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) view.getLayoutParams();
        // Positive heights are in dp and are converted to pixels; zero and negative values such as
        // WRAP_CONTENT (-2) pass through unchanged as layout constants. The top margin is always
        // converted from dp.
        layoutParams.height = (height > 0) ? DisplayUtil.dpToPx(itemView.getContext(), height) : height;
        layoutParams.topMargin = DisplayUtil.dpToPx(itemView.getContext(), topMarginDp);
        view.setLayoutParams(layoutParams);
    }

    /**
     * Card styles applied by setAppearanceType; each one decides button visibility, text colors,
     * padding or card look.
     */
    public enum AppearanceType {
        DEFAULT,
        DEFAULT_COMPACT,
        DEFAULT_ELEVATED,
        DEFAULT_SECONDARY_BACKGROUND,
        WATCHABLE,
        LISTED_COMPACT,
        LISTED
    }

    /**
     * Lifts a shelf card while an ItemTouchHelper drags it and drops it back when the touch is no
     * longer active. The elevating flag belongs to the instance, so one instance tracks one drag
     * at a time.
     */
    public static class ShelfCardDragAndDropDrawable implements DragAndDropDrawable {

        private boolean elevating;

        @Override
        public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            // This runs on every frame of a swipe or drag; once the touch is inactive, the flag
            // and the elevation both reset to zero.
            if (isCurrentlyActive == false) {
                elevating = false;
                setElevation(viewHolder.itemView, 0F);
            }
            else if (elevating == false && actionState == ItemTouchHelper.ACTION_STATE_DRAG) {
                // The flag makes the lift happen once per drag instead of on every frame; swipes
                // are never elevated.
                elevating = true;

                // 20 dp converted to pixels.
                setElevation(viewHolder.itemView, DisplayUtil.dpToPx(20));
            }
        }

        @Override
        public void onClearView(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        }

        private void setElevation(View view, float elevationValue) {
            // View.setElevation is available from Lollipop on; older versions go through
            // ViewCompat.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                view.setElevation(elevationValue);
            }
            else {
                ViewCompat.setElevation(view, elevationValue);
            }
        }
    }
}
