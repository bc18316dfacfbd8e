/*
 * Binds the child views of a feed group-post card to the fields of a FeedGroupPostItemViewHolder
 * and releases them later. The constructor looks up each required view in the source view by
 * resource id and stores it, cast to its expected type, in the matching holder field. unbind()
 * drops the binder's reference to the holder and nulls every field it filled. The intended order
 * is one construction on the UI thread, then at most one unbind(); a second unbind() throws.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedGroupPostItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it is set to null by unbind(), and that null is how a repeated
   * unbind is detected.
   */
  private FeedGroupPostItemViewHolder target;

  /**
   * Butter Knife's findRequiredViewAsType fails with an exception whose message includes the given
   * field description when a view is missing or has the wrong type, so a layout without any of
   * these ids cannot produce a half-bound holder.
   */
  @UiThread
  public FeedGroupPostItemViewHolder_ViewBinding(FeedGroupPostItemViewHolder target, View source) {
    this.target = target;

    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", ExpandableTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", FrameLayout.class);
    target.titleUnavailable = Utils.findRequiredViewAsType(source, R.id.title_unavailable, "field 'titleUnavailable'", TextView.class);
    target.contentUnavailable = Utils.findRequiredViewAsType(source, R.id.content_unavailable, "field 'contentUnavailable'", ConstraintLayout.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", SuperImageView.class);
    target.imagesContainer = Utils.findRequiredViewAsType(source, R.id.images_container, "field 'imagesContainer'", FrameLayout.class);
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.content_title, "field 'contentTitle'", TextView.class);
    target.contentSubtitle = Utils.findRequiredViewAsType(source, R.id.content_subtitle, "field 'contentSubtitle'", TextView.class);
    target.contentAvailable = Utils.findRequiredViewAsType(source, R.id.content_available, "field 'contentAvailable'", ConstraintLayout.class);
    target.contentCard = Utils.findRequiredViewAsType(source, R.id.content_card, "field 'contentCard'", CardView.class);
    target.wowsCountText = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'wowsCountText'", TextView.class);
    target.commentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'commentCountText'", TextView.class);
    target.postCountText = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'postCountText'", TextView.class);
    target.placeholderNoWows = Utils.findRequiredViewAsType(source, R.id.placeholder_no_wows, "field 'placeholderNoWows'", TextView.class);
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
    target.commentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentsButton'", IconButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", IconButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The holder is copied to a local before the field is cleared so the field nulling below still
    // has a target after this.target becomes null.
    FeedGroupPostItemViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the view fields lets the holder stop referencing the views once the binding is
    // cleared; the fields and their order match the constructor.
    target.cardHeaderLayout = null;
    target.postContent = null;
    target.imageView = null;
    target.titleUnavailable = null;
    target.contentUnavailable = null;
    target.itemImageView = null;
    target.imagesContainer = null;
    target.contentTitle = null;
    target.contentSubtitle = null;
    target.contentAvailable = null;
    target.contentCard = null;
    target.wowsCountText = null;
    target.commentCountText = null;
    target.postCountText = null;
    target.placeholderNoWows = null;
    target.wowButton = null;
    target.commentsButton = null;
    target.shareButton = null;
  }
}
