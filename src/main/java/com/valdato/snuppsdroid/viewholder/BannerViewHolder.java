/*
 * Shows a one-line banner in a CardView and colours it by banner type. setText takes a string
 * resource or a nullable CharSequence. setType picks a background and text colour pair and applies
 * them to the card and its text. The five int constants are the values BannerType allows, and
 * DEFAULT_LAYOUT_RESOURCE names the layout the holder expects.
 */
package com.valdato.snuppsdroid.viewholder;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.IntDef;
import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;

public final class BannerViewHolder extends RecyclerView.ViewHolder {
    public static final int BANNER_TYPE_NOTICE = 0;
    public static final int BANNER_TYPE_NOTICE_SECONDARY = 1;
    public static final int BANNER_TYPE_TINT = 2;
    public static final int BANNER_TYPE_TINT_SECONDARY = 3;
    public static final int BANNER_ERROR = 4;

    /**
     * Parameters marked with this annotation are lint-checked to take one of the five constants
     * above.
     */
    @IntDef({BANNER_TYPE_NOTICE, BANNER_TYPE_NOTICE_SECONDARY, BANNER_TYPE_TINT, BANNER_TYPE_TINT_SECONDARY,
            BANNER_ERROR})
    public @interface BannerType {}

    public static @LayoutRes int DEFAULT_LAYOUT_RESOURCE = R.layout.banner_layout;

    @BindView(R.id.text) TextView textView;

    /**
     * Creates a new {@code BannerViewHolder}
     */
    public BannerViewHolder(View itemView) {
        super(itemView);

        ButterKnife.bind(this, itemView);
    }

    /**
     * Sets text
     */
    public final void setText(@StringRes int resId) {
        textView.setText(resId);
    }

    /**
     * Sets text
     */
    public final void setText(@Nullable CharSequence text) {
        textView.setText(text);
    }

    /**
     * Sets banner type
     */
    public final void setType(@BannerType int type) {
        // These hold colour resource ids, which are resolved to colour values only at the end,
        // through the card's context.
        final @ColorRes int backColor;
        final @ColorRes int textColor;

        switch (type) {
            case BANNER_TYPE_NOTICE:
                backColor = R.color.colorAction;
                textColor = R.color.colorTitleSecondary;
                break;
            case BANNER_TYPE_NOTICE_SECONDARY:
                backColor = R.color.colorActionTranslucent;
                textColor = R.color.colorAction;
                break;
            case BANNER_TYPE_TINT:
                backColor = R.color.colorTint;
                textColor = R.color.colorTitleSecondary;
                break;
            // Secondary variants swap the colour roles: for example, TINT_SECONDARY draws a
            // translucent tint background with tint-coloured text, while TINT puts secondary title
            // text on solid tint.
            case BANNER_TYPE_TINT_SECONDARY:
                backColor = R.color.colorTintTranslucent;
                textColor = R.color.colorTint;
                break;
            // Reached by BANNER_ERROR and by any int outside the constants, giving a destructive
            // background with secondary title text.
            default:
                backColor = R.color.colorDestructive;
                textColor = R.color.colorTitleSecondary;
        }

        // The item view must be a CardView, or this cast throws.
        CardView cardView = ((CardView) this.itemView);
        Context context = cardView.getContext();

        cardView.setCardBackgroundColor(ContextCompat.getColor(context, backColor));
        textView.setTextColor(ContextCompat.getColor(context, textColor));
    }
}
