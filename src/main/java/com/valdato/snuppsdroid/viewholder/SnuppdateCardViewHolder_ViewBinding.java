/*
 * Wires a SnuppdateCardViewHolder to its layout: the constructor looks up thirteen views by id
 * under source and stores each one in a field of the holder, and unbind sets the same fields back
 * to null. Construction must come before unbind. unbind works only once per instance, because it
 * drops the stored holder reference as it runs.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SnuppdateViewLayout;
import com.valdato.snuppsdroid.widget.WowButton;

public final class SnuppdateCardViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled in; it becomes null after unbind, which is how a repeated
   * unbind is detected.
   */
  private SnuppdateCardViewHolder target;

  @UiThread
  public SnuppdateCardViewHolder_ViewBinding(SnuppdateCardViewHolder target, View source) {
    this.target = target;

    // Each lookup is required: a view missing from source, or not of the named class, fails here
    // with an IllegalStateException whose message quotes the field description, so the holder
    // never ends up with a null or wrongly typed view.
    target.caption = Utils.findRequiredViewAsType(source, R.id.caption_text, "field 'caption'", ExpandableTextView.class);
    target.snuppdateImageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_image_view, "field 'snuppdateImageView'", BaseSquareImageView.class);
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
    target.commentButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentButton'", IconButton.class);
    target.wowsCountTextView = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'wowsCountTextView'", TextView.class);
    target.commentsCountTextView = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'commentsCountTextView'", TextView.class);
    target.postCountTextView = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'postCountTextView'", TextView.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", IconButton.class);
    // Field and id names differ here: tagsContainer takes the view whose id is
    // snuppdate_view_layout, so that id must keep pointing to a SnuppdateViewLayout.
    target.tagsContainer = Utils.findRequiredViewAsType(source, R.id.snuppdate_view_layout, "field 'tagsContainer'", SnuppdateViewLayout.class);
    target.showTagsButton = Utils.findRequiredViewAsType(source, R.id.show_tags_button, "field 'showTagsButton'", Button.class);
    target.privacyIndicatorImageView = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicatorImageView'", ImageView.class);
    target.noWowsPlaceHolderTextView = Utils.findRequiredViewAsType(source, R.id.placeholder_no_wows, "field 'noWowsPlaceHolderTextView'", TextView.class);
    target.headerView = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'headerView'", CardHeaderView.class);
  }

  @Override
  public final void unbind() {
    SnuppdateCardViewHolder target = this.target;
    // A second unbind on the same instance throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this object no longer holds the
    // holder afterwards.
    this.target = null;

    // Nulling every view field lets the views be released while the holder object lives on; holder
    // code run after this would read null.
    target.caption = null;
    target.snuppdateImageView = null;
    target.wowButton = null;
    target.commentButton = null;
    target.wowsCountTextView = null;
    target.commentsCountTextView = null;
    target.postCountTextView = null;
    target.shareButton = null;
    target.tagsContainer = null;
    target.showTagsButton = null;
    target.privacyIndicatorImageView = null;
    target.noWowsPlaceHolderTextView = null;
    target.headerView = null;
  }
}
