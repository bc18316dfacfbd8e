package com.valdato.snuppsdroid.presentation.viewbinder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DimenRes;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.BaseImageObject;
import com.valdato.snuppsdroid.model.Snuppdate;
import com.valdato.snuppsdroid.presentation.common.CarouselUtil;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * Holds the views of a small snuppdate card and offers the setters the binder calls. Layout
 * setters run once when the holder is made, and content setters run on every bind.
 * ButterKnife.bind in the constructor fills the views by their R.id ids in
 * DEFAULT_LAYOUT_RESOURCE, so every setter relies on construction having finished.
 */
public final class SmallSnuppdateCardViewHolder extends RecyclerView.ViewHolder {
    @LayoutRes
    public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.small_snuppdate_card_layout;

    @BindView(R.id.card_view)
    CardView cardView;
    @BindView(R.id.layout_root)
    ConstraintLayout layoutRoot;
    @BindView(R.id.title)
    TextView titleTextView;
    @BindView(R.id.subtitle)
    TextView subtitleTextView;
    @BindView(R.id.snuppdate_image)
    SuperImageView imageView;
    @BindView(R.id.snuppdate_tag)
    ImageView tagImageView;

    public SmallSnuppdateCardViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    /**
     * The carousel branch leaves the styling to CarouselUtil with these values. The flat branch
     * removes the root's background, gives the card the secondary background colour, and sets an
     * 8dp radius and 8dp of bottom padding on the root.
     */
    public final void setElevation(boolean carouselItem) {
        Context context = itemView.getContext();
        int padDp = 8;
        // The one 8dp value, converted to pixels once, serves as both the radius and the bottom
        // padding in the flat branch.
        int paddingPixels = DisplayUtil.dpToPx(context, padDp);

        if (carouselItem) {
            CarouselUtil.elevateCarouselItem(itemView, layoutRoot,
                    padDp,
                    12,
                    padDp,
                    18);
        } else {
            layoutRoot.setBackground(null);
            cardView.setCardBackgroundColor(ContextCompat.getColor(context, R.color.colorBackgroundSecondary));
            cardView.setRadius(paddingPixels);

            layoutRoot.setPadding(0, 0, 0, paddingPixels);
        }
    }

    public final void setCornerRadius(float radius) {
        cardView.setRadius(radius);
    }

    public final void setWidth(@DimenRes int width) {
        // Casts to RecyclerView.LayoutParams, so the item view must already carry that type of
        // layout params, or the cast throws. The dimension resource is converted to whole pixels.
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) itemView.getLayoutParams();
        layoutParams.width = itemView.getResources().getDimensionPixelSize(width);
        itemView.setLayoutParams(layoutParams);
    }

    public final void setSnuppdateImage(BaseImageObject baseImageObject) {
        imageView.setModel(baseImageObject);
    }

    public final void setTitle(String title) {
        titleTextView.setText(title);
        // INVISIBLE, not GONE, keeps the title's space in the layout. Null, empty or
        // whitespace-only text hides it.
        titleTextView.setVisibility(StringUtil.isNullOrWhitespace(title) ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setSubtitle(@Nullable String subtitle) {
        subtitleTextView.setText(subtitle);
        // Follows the same rule as setTitle: blank text hides the view but keeps its space.
        subtitleTextView.setVisibility(StringUtil.isNullOrWhitespace(subtitle) ? View.INVISIBLE : View.VISIBLE);
    }

    public final void setHasTags(Snuppdate model) {
        // The icon needs both item tags and user tags to be non-empty. A snuppdate with only one
        // kind of tag shows no icon, and a null model shows none either.
        boolean hasTags = model != null && model.getItemTags().size() > 0 && model.getUserTags().size() > 0;
        setHasTags(hasTags);
    }

    public final void setHasTags(boolean hasTags) {
        // Unlike the text views, GONE frees the icon's space when it is hidden.
        tagImageView.setVisibility(hasTags ? View.VISIBLE : View.GONE);
    }

    public final void setOnClickListener(View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
        // Passing null also turns clickability and focus off, so the card stops reacting to taps.
        if (clickListener != null) {
            itemView.setClickable(true);
            itemView.setFocusable(true);
        } else {
            itemView.setClickable(false);
            itemView.setFocusable(false);
        }
    }
}
