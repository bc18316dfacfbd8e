/*
 * Holds the views of the item owner bar and applies the binder's values to them: avatar, title,
 * subtitle, click listeners, and the colours, title, enabled state and visibility of three
 * optional buttons. ButterKnife binds the annotated fields in the constructor, so every setter
 * relies on the layout containing all six ids. Each button setter takes a descriptor. A null
 * descriptor hides that button, while a non-null one has its colours picked by its type before its
 * state is applied and it is shown.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.presentation.common.ButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerAcceptOfferButtonDescriptor;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerMessageButtonType;
import com.valdato.snuppsdroid.presentation.item.model.owner.ItemOwnerShopButtonDescriptor;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DisplayUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.SuperImageView;

import org.jetbrains.annotations.Nullable;

public final class ItemOwnerViewHolder extends RecyclerView.ViewHolder {

  /**
   * Layout used for this holder; it must contain every id bound below.
   */
  public static final int DEFAULT_LAYOUT_RESOURCE = R.layout.item_author_bar_layout;

  @BindView(R.id.user_avatar)
  SuperImageView ownerAvatar;

  @BindView(R.id.title)
  TextView titleTextView;

  @BindView(R.id.subtitle)
  TextView subtitleTextView;

  @BindView(R.id.accept_offers)
  TitledImageButton acceptOfferButton;

  @BindView(R.id.shop_button)
  TitledImageButton shopButton;

  @BindView(R.id.message_button)
  TitledImageButton messageButton;

  public ItemOwnerViewHolder(View itemView) {
    super(itemView);
    // Binding here, before any setter runs, fills the package-private fields through the generated
    // ItemOwnerViewHolder_ViewBinding.
    ButterKnife.bind(this, itemView);
  }

  public void setOwnerAvatar(@Nullable AvatarImageObject avatar) {
    ownerAvatar.setModel(avatar);
  }

  public void setTitle(String title) {
    titleTextView.setText(title);
  }

  /**
   * Text is always set, so a recycled holder never keeps old text; a null, empty or
   * whitespace-only subtitle also hides the row with GONE.
   */
  public void setSubtitle(String subtitle) {
    subtitleTextView.setText(subtitle);
    subtitleTextView.setVisibility(StringUtil.isNullOrWhitespace(subtitle) ? View.GONE : View.VISIBLE);
  }

  public void setOnOwnerAvatarClickListener(View.OnClickListener ownerAvatarClickListener) {
    ownerAvatar.setOnClickListener(ownerAvatarClickListener);
  }

  public void setOnAcceptButtonClickListener(View.OnClickListener acceptButtonClickListener) {
    acceptOfferButton.setOnClickListener(acceptButtonClickListener);
  }

  public void setOnShopButtonClickListener(View.OnClickListener shopButtonClickListener) {
    shopButton.setOnClickListener(shopButtonClickListener);
  }

  public void setOnMessageButtonClickListener(View.OnClickListener messageButtonClickListener) {
    messageButton.setOnClickListener(messageButtonClickListener);
  }

  public void setAcceptButtonDescriptor(@Nullable ButtonDescriptor acceptButtonDescriptor) {
    if (acceptButtonDescriptor == null) {
      acceptOfferButton.setVisibility(View.GONE);
      return;
    }

    // SELLER_VALDATO_LISTING gets the solid action style, while the two offer-invitation types
    // share the translucent action style.
    switch (acceptButtonDescriptor.type) {
      case ItemOwnerAcceptOfferButtonDescriptor.SELLER_VALDATO_LISTING:
        acceptOfferButton.setBackgroundTint(R.color.colorAction);
        acceptOfferButton.setTitleColor(R.color.colorTitleSecondary);
        break;

      case ItemOwnerAcceptOfferButtonDescriptor.SELLER_NO_VALDATO_LISTING:
      case ItemOwnerAcceptOfferButtonDescriptor.BUYER_MAKE_OFFER:
        acceptOfferButton.setBackgroundTint(R.color.colorActionTranslucent);
        acceptOfferButton.setTitleColor(R.color.colorAction);
        break;
    }

    // Visibility has to be restored on every non-null descriptor, because a null descriptor in an
    // earlier bind left the button GONE.
    acceptOfferButton.setEnabled(acceptButtonDescriptor.enabled);
    acceptOfferButton.setTitle(acceptButtonDescriptor.title);
    acceptOfferButton.setVisibility(View.VISIBLE);
  }

  public void setShopButtonDescriptor(@Nullable ButtonDescriptor shopButtonDescriptor) {
    if (shopButtonDescriptor == null) {
      shopButton.setVisibility(View.GONE);
      return;
    }

    // Only these two types restyle the shop button; any other value leaves prior colors in place.
    switch (shopButtonDescriptor.type) {
      case ItemOwnerShopButtonDescriptor.BUYER_OFFERED:
        shopButton.setBackgroundTint(R.color.colorAction);
        shopButton.setTitleColor(R.color.colorTitleSecondary);
        break;

      case ItemOwnerShopButtonDescriptor.BUYER_MAKE_OFFER:
        shopButton.setBackgroundTint(R.color.colorSaleTranslucent);
        shopButton.setTitleColor(R.color.colorSale);
        break;
    }

    // Enabled state, title and visibility are applied for every non-null descriptor, whatever its
    // type.
    shopButton.setEnabled(shopButtonDescriptor.enabled);
    shopButton.setTitle(shopButtonDescriptor.title);
    shopButton.setVisibility(View.VISIBLE);
  }

  public void setMessageButtonDescriptor(@Nullable ButtonDescriptor messageButtonDescriptor) {
    if (messageButtonDescriptor == null) {
      messageButton.setVisibility(View.GONE);
      return;
    }

    // Here the title is set inside each case, not after the switch as for the other two buttons.
    switch (messageButtonDescriptor.type) {
      case ItemOwnerMessageButtonType.SIMPLE:
        messageButton.setBackgroundTint(R.color.colorActionTranslucentCell);
        // SIMPLE is icon-only: the title is cleared and the icon spacing removed.
        messageButton.setTitle(null);
        messageButton.setIconTint(R.color.colorAction);
        messageButton.setIconTitleSpace(0);
        break;

      case ItemOwnerMessageButtonType.BUYER_OFFER_ACCEPTED:
        messageButton.setBackgroundTint(R.color.colorTint);
        messageButton.setTitle(messageButtonDescriptor.title);
        messageButton.setIconTint(R.color.colorTitleSecondary);
        // This type shows a title, so 8dp of space is converted to pixels for the current density.
        messageButton.setIconTitleSpace(DisplayUtil.dpToPx(itemView.getContext(), 8));
        break;
    }

    // Enabled state and visibility are applied for every non-null descriptor, whatever its type.
    messageButton.setEnabled(messageButtonDescriptor.enabled);
    messageButton.setVisibility(View.VISIBLE);
  }
}
