/*
 * Fills BaseNewsViewHolder's two view fields from a source view and clears them on unbind. The
 * card header must be in the layout, while a missing user image leaves that field null.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class BaseNewsViewHolder_ViewBinding implements Unbinder {
  private BaseNewsViewHolder target;

  @UiThread
  public BaseNewsViewHolder_ViewBinding(BaseNewsViewHolder target, View source) {
    this.target = target;

    target.userImage = Utils.findOptionalViewAsType(source, R.id.user_image, "field 'userImage'", RoundImageView.class);
    target.cardHeaderView = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderView'", CardHeaderView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseNewsViewHolder target = this.target;
    // Unbinding twice throws, because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userImage = null;
    target.cardHeaderView = null;
  }
}
