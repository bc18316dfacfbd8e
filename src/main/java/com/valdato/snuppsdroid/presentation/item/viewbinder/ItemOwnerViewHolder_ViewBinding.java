/*
 * Binds and later releases the six owner bar views of an ItemOwnerViewHolder: the constructor
 * finds each required child of the source view by id, checks its class and assigns it to the
 * holder's field, and unbind nulls those fields. Unbind may run once per binding; a second call
 * throws.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * Generated class from Butter Knife. Do not modify; changes will be overwritten by the processor.
 */
public final class ItemOwnerViewHolder_ViewBinding implements Unbinder {
  /**
   * Holds the bound holder until unbind; null afterwards marks the binding as cleared.
   */
  private ItemOwnerViewHolder target;

  @UiThread
  public ItemOwnerViewHolder_ViewBinding(ItemOwnerViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, when the id is absent or the view has another class,
    // so the layout must contain all six views.
    target.ownerAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'ownerAvatar'", SuperImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
    target.acceptOfferButton = Utils.findRequiredViewAsType(source, R.id.accept_offers, "field 'acceptOfferButton'", TitledImageButton.class);
    target.shopButton = Utils.findRequiredViewAsType(source, R.id.shop_button, "field 'shopButton'", TitledImageButton.class);
    target.messageButton = Utils.findRequiredViewAsType(source, R.id.message_button, "field 'messageButton'", TitledImageButton.class);
  }

  @Override
  public void unbind() {
    // The target field is nulled before the views are released, so any repeated unbind reaches the
    // exception.
    final ItemOwnerViewHolder target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    } else {
      this.target = null;
    }

    target.ownerAvatar = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.acceptOfferButton = null;
    target.shopButton = null;
    target.messageButton = null;
  }
}
