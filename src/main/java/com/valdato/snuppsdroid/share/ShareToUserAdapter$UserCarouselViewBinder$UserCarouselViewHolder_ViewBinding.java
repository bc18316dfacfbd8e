/*
 * Connects and disconnects the two view fields of a UserCarouselViewHolder. The constructor looks
 * up each view by id under source and assigns it to the holder, and unbind sets both fields back
 * to null so the holder stops referencing them. ButterKnife.bind in the holder's constructor
 * resolves to this class.
 */
package com.valdato.snuppsdroid.share;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public final class ShareToUserAdapter$UserCarouselViewBinder$UserCarouselViewHolder_ViewBinding implements Unbinder {
  private ShareToUserAdapter.UserCarouselViewBinder.UserCarouselViewHolder target;

  @UiThread
  public ShareToUserAdapter$UserCarouselViewBinder$UserCarouselViewHolder_ViewBinding(ShareToUserAdapter.UserCarouselViewBinder.UserCarouselViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has another class; the
    // quoted string names the field in that error.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.avatar, "field 'avatar'", RoundImageView.class);
    target.userDisplayname = Utils.findRequiredViewAsType(source, R.id.user_displayname, "field 'userDisplayname'", TextView.class);
  }

  @Override
  public final void unbind() {
    ShareToUserAdapter.UserCarouselViewBinder.UserCarouselViewHolder target = this.target;
    // unbind works only once: target is cleared right away, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.avatar = null;
    target.userDisplayname = null;
  }
}
