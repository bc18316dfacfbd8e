/*
 * Connects a ThreadViewHolder to its row views. The constructor looks up each id in the source
 * view and stores the result in the holder's package-visible fields. unbind sets those fields to
 * null and drops the holder reference, so a second unbind fails instead of passing silently.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class ThreadViewHolder_ViewBinding implements Unbinder {
  private ThreadViewHolder target;

  @UiThread
  public ThreadViewHolder_ViewBinding(ThreadViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws, with the quoted field description in its message, when the id
    // is missing or the view is not of the given class.
    target.threadLayout = Utils.findRequiredViewAsType(source, R.id.thread_layout, "field 'threadLayout'", ConstraintLayout.class);
    target.avatar = Utils.findRequiredViewAsType(source, R.id.thread_card_avatar, "field 'avatar'", SuperImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.thread_card_name, "field 'titleTextView'", TextView.class);
    target.threadMessage = Utils.findRequiredViewAsType(source, R.id.thread_card_message, "field 'threadMessage'", TextView.class);
    target.timestampTextView = Utils.findRequiredViewAsType(source, R.id.thread_card_time_text, "field 'timestampTextView'", TextView.class);
    target.badge = Utils.findRequiredViewAsType(source, R.id.unread_badge, "field 'badge'", SuperImageView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.listing_item_image_view, "field 'itemImageView'", SuperImageView.class);
    // A plain View field needs no type check, so only the presence of the id is verified.
    target.avatarShadowView = Utils.findRequiredView(source, R.id.avatar_shadow, "field 'avatarShadowView'");
  }

  @Override
  public final void unbind() {
    ThreadViewHolder target = this.target;
    // A null target means unbind has already run; this is the only guard against clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.threadLayout = null;
    target.avatar = null;
    target.titleTextView = null;
    target.threadMessage = null;
    target.timestampTextView = null;
    target.badge = null;
    target.subtitle = null;
    target.itemImageView = null;
    target.avatarShadowView = null;
  }
}
