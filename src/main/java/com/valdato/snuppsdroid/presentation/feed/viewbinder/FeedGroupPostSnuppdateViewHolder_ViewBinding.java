/*
 * Connects a group-post card holder to its layout by looking up each of its view fields by
 * resource ID in the given root view, and later releases them. The constructor fills every field
 * at once, and `unbind` clears them and detaches the holder. The two must run in that order, once
 * each.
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

public class FeedGroupPostSnuppdateViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder whose fields are filled; it stays set until `unbind`, and null afterwards marks the
   * bindings as cleared.
   */
  private FeedGroupPostSnuppdateViewHolder target;

  /**
   * `source` must be the inflated card root. Each lookup searches it for the ID and casts the view
   * to the given class, failing with an exception that quotes the field description if the view is
   * absent or of another type.
   */
  @UiThread
  public FeedGroupPostSnuppdateViewHolder_ViewBinding(FeedGroupPostSnuppdateViewHolder target,
      View source) {
    this.target = target;

    // The quoted "field '…'" text only labels the error message; it has no effect on which view is
    // found.
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", ExpandableTextView.class);
    // `imageView` is looked up as a `FrameLayout`, so the view with this ID in the layout must be
    // one, or binding fails here.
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

  /**
   * Callers that override this must still reach this body, and a second call on the same binding
   * throws.
   */
  @Override
  @CallSuper
  public void unbind() {
    // The target is read into a local and the field nulled before the views are cleared. Any later
    // `unbind` call therefore sees null and throws instead of clearing twice.
    FeedGroupPostSnuppdateViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the holder's references into the view tree, so the views are no
    // longer reachable through the holder after unbinding.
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
