package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class OfferViewHolder_ViewBinding implements Unbinder {
  private OfferViewHolder target;

  @UiThread
  public OfferViewHolder_ViewBinding(OfferViewHolder target, View source) {
    this.target = target;

    target.offerPrice = Utils.findRequiredViewAsType(source, R.id.offer_price, "field 'offerPrice'", TitledImageButton.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", SuperImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OfferViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.offerPrice = null;
    target.username = null;
    target.imageView = null;
  }
}
