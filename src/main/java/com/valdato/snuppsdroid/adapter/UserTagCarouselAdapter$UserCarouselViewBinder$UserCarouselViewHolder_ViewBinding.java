/*
 * Looks up the avatar, name and follower-count views of one carousel row by id, casts each to its
 * field's type and stores it on the holder. unbind() clears those fields and the stored target, so
 * a second unbind throws.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public final class UserTagCarouselAdapter$UserCarouselViewBinder$UserCarouselViewHolder_ViewBinding implements Unbinder {
  private UserTagCarouselAdapter.UserCarouselViewBinder.UserCarouselViewHolder target;

  @UiThread
  public UserTagCarouselAdapter$UserCarouselViewBinder$UserCarouselViewHolder_ViewBinding(UserTagCarouselAdapter.UserCarouselViewBinder.UserCarouselViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is missing from the row layout or the view has
    // another type; the quoted text names the field in that error.
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", RoundImageView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.followersCount = Utils.findRequiredViewAsType(source, R.id.followers_count, "field 'followersCount'", TextView.class);
  }

  @Override
  public void unbind() {
    UserTagCarouselAdapter.UserCarouselViewBinder.UserCarouselViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.username = null;
    target.followersCount = null;
  }
}
