/*
 * Holds the views of an offer card and applies display state to them. It offers two layout
 * choices, title and subtitle setters that take either text or a string resource, a price tag that
 * can carry an accepted-offer icon, and an avatar with a shared-element transition name.
 * setSelected swaps the whole colour scheme in both directions, so a recycled card never keeps the
 * other state's look.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.LayoutRes;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.Owner;
import com.valdato.snuppsdroid.transitions.ImageLauncherAnimationStrategy;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.UiUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class OfferListCardViewHolder extends RecyclerView.ViewHolder {
    /**
     * The offer binder picks one of these two layouts depending on whether it has an offer model.
     */
    @LayoutRes public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.offer_list_card_layout;
    @LayoutRes public static final int OTHER_BUYER_LAYOUT_RESOURCE = R.layout.other_offer_list_card_layout;

    @BindView(R.id.title) TextView titleTextView;
    @BindView(R.id.subtitle) TextView subtitleTextView;
    @BindView(R.id.price_tag) TitledImageButton priceTagButton;
    @BindView(R.id.user_avatar) SuperImageView userAvatar;
    @BindView(R.id.selector_bg) View selectorBackgroundView;
    /**
     * Changed only through setAsProtected.
     */
    @BindView(R.id.privacy_indicator) ImageView privacyIndicator;

    public OfferListCardViewHolder(View itemView) {
        super(itemView);
        // Fills every @BindView field; setters called before this would hit null views.
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void setTitle(@StringRes int titleResId) {
        titleTextView.setText(titleResId);
    }

    public void setSubtitle(String subtitle) {
        subtitleTextView.setText(subtitle);
    }

    public void setSubtitle(@StringRes int subtitleResId) {
        subtitleTextView.setText(subtitleResId);
    }

    public void setPriceTag(String priceTag, boolean displayAsAcceptedOffer) {
        priceTagButton.setTitle(priceTag);
        // An accepted offer gets an icon with a 4dp gap before the title. Otherwise icon 0 and gap
        // 0 clear both, so a recycled card loses the icon.
        if (displayAsAcceptedOffer) {
            priceTagButton.setIconView(R.drawable.icon_item_message_owner);
            priceTagButton.setIconTitleSpace(DisplayUtil.dpToPx(itemView.getContext(), 4));
        } else {
            priceTagButton.setIconView(0);
            priceTagButton.setIconTitleSpace(0);
        }
    }

    public void setOnClickListener(@Nullable View.OnClickListener clickListener) {
        itemView.setOnClickListener(clickListener);
    }

    public void setPriceTagButtonClickListener(@Nullable View.OnClickListener clickListener) {
        priceTagButton.setOnClickListener(clickListener);
    }

    public void setAvatarClickListener(@Nullable View.OnClickListener clickListener) {
        userAvatar.setOnClickListener(clickListener);
    }

    public void setUserAvatar(@Nullable Owner owner) {
        // A null owner clears the avatar image; the transition name is left unchanged.
        if (owner == null) {
            userAvatar.setModel(null);
        } else {
            userAvatar.setModel(AvatarImageObject.get(owner.getUserId(), owner.getAvatarId()));
            // Transition names exist on views only from Lollipop; the name built from the owner
            // lets the avatar act as a shared element when an image screen opens.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                final String imageTransitionName = ImageLauncherAnimationStrategy.createImageTransitionName(owner.toString());
                userAvatar.setTransitionName(imageTransitionName);
            }
        }
    }

    public void setSelected(boolean selected) {
        Context context = itemView.getContext();
        // Selected cards show the selector background, swap the price tag to a light background
        // with tinted text and icon, and dim the subtitle to 0.8 alpha. The other branch restores
        // every one of these values.
        if (selected) {
            selectorBackgroundView.setVisibility(View.VISIBLE);
            priceTagButton.setBackgroundTint(R.color.colorBackgroundPrimary);
            priceTagButton.setTitleColor(R.color.colorTint);
            priceTagButton.setIconTint(R.color.colorTint);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitleSecondary));
            subtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitleSecondary));
            subtitleTextView.setAlpha(0.8f);
        } else {
            selectorBackgroundView.setVisibility(View.GONE);
            priceTagButton.setBackgroundTint(R.color.colorAction);
            priceTagButton.setTitleColor(R.color.colorTitleSecondary);
            priceTagButton.setIconTint(R.color.colorTitleSecondary);
            titleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorTitle));
            subtitleTextView.setTextColor(ContextCompat.getColor(context, R.color.colorSubtitle));
            subtitleTextView.setAlpha(1f);
        }
    }

    public void setAsProtected(boolean asProtected) {
        // UiUtil.toVisibility turns the flag into the indicator's visibility constant.
        privacyIndicator.setVisibility(UiUtil.toVisibility(asProtected));
    }
}
