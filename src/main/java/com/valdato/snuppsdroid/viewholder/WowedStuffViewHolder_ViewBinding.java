/*
 * Fills all six view fields of a WowedStuffViewHolder by id, checking that each view exists and
 * has its field's type. A layout missing one fails at bind time instead of at first use. Unbind
 * nulls the same six fields and drops the target, and it must be called at most once.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public class WowedStuffViewHolder_ViewBinding implements Unbinder {
  private WowedStuffViewHolder target;

  @UiThread
  public WowedStuffViewHolder_ViewBinding(WowedStuffViewHolder target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_image_view, "field 'imageView'", BaseSquareImageView.class);
    target.momentTagIcon = Utils.findRequiredViewAsType(source, R.id.moment_tag_icon, "field 'momentTagIcon'", ImageView.class);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.moment_caption, "field 'titleTextView'", TextView.class);
    // The subtitle field takes the view with id username, just as the holder's annotation says.
    target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.username, "field 'subtitleTextView'", TextView.class);
    target.wowsButton = Utils.findRequiredViewAsType(source, R.id.wows_button, "field 'wowsButton'", WowButton.class);
    // The comments button has to be an IconButton, since the holder calls setText on that type.
    target.commentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentsButton'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WowedStuffViewHolder target = this.target;
    // A second call throws, because the target was set to null on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.momentTagIcon = null;
    target.titleTextView = null;
    target.subtitleTextView = null;
    target.wowsButton = null;
    target.commentsButton = null;
  }
}
