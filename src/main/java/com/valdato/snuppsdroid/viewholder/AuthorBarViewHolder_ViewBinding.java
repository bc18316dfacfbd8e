/*
 * Looks up the five author bar views by id in a source view and stores them on an
 * AuthorBarViewHolder. On unbind it nulls them, so the holder no longer refers to the views.
 * Lookup order has no effect, since each field is set independently.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class AuthorBarViewHolder_ViewBinding implements Unbinder {
  private AuthorBarViewHolder target;

  @UiThread
  public AuthorBarViewHolder_ViewBinding(AuthorBarViewHolder target, View source) {
    this.target = target;

    // Each lookup is required and checked against its type, so a missing id or a view of another
    // class throws, naming the field in the message.
    target.authorImage = Utils.findRequiredViewAsType(source, R.id.shelf_item_author_avatar, "field 'authorImage'", RoundImageView.class);
    target.authorName = Utils.findRequiredViewAsType(source, R.id.shelf_item_author_name, "field 'authorName'", TextView.class);
    target.timeStamp = Utils.findRequiredViewAsType(source, R.id.timestamp_bottom, "field 'timeStamp'", TextView.class);
    target.postedOn = Utils.findRequiredViewAsType(source, R.id.posted_on, "field 'postedOn'", TextView.class);
    target.authorContainer = Utils.findRequiredViewAsType(source, R.id.snuppdate_author_box, "field 'authorContainer'", ViewGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AuthorBarViewHolder target = this.target;
    // Unbind may run only once; target is nulled before the fields, so a repeat call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authorImage = null;
    target.authorName = null;
    target.timeStamp = null;
    target.postedOn = null;
    target.authorContainer = null;
  }
}
