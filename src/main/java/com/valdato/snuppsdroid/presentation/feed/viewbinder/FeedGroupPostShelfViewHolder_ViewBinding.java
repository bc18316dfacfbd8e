/*
 * Connects a FeedGroupPostShelfViewHolder to the views inside its item layout and later
 * disconnects them. The constructor looks up each id in the source view and writes the result
 * straight into the holder's package-private fields, so this class must stay in the holder's
 * package. unbind reverses that by clearing the same fields, and it works only once per binding,
 * since a second call throws.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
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

public class FeedGroupPostShelfViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind; null marks a binding that has already been
   * cleared.
   */
  private FeedGroupPostShelfViewHolder target;

  @UiThread
  public FeedGroupPostShelfViewHolder_ViewBinding(FeedGroupPostShelfViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails, naming the quoted field, when the id is absent or the view has
    // another type, so a layout lacking any of these ids fails here rather than at first use.
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
    target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", ExpandableTextView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image_view, "field 'imageView'", FrameLayout.class);
    target.titleUnavailable = Utils.findRequiredViewAsType(source, R.id.title_unavailable, "field 'titleUnavailable'", TextView.class);
    target.contentUnavailable = Utils.findRequiredViewAsType(source, R.id.content_unavailable, "field 'contentUnavailable'", ConstraintLayout.class);
    // The corner views are collected again into fourItemViews below, and both refer to the same
    // instances.
    target.imageViewTL = Utils.findRequiredViewAsType(source, R.id.imageViewTL, "field 'imageViewTL'", SuperImageView.class);
    target.imageViewTR = Utils.findRequiredViewAsType(source, R.id.imageViewTR, "field 'imageViewTR'", SuperImageView.class);
    target.imageViewBL = Utils.findRequiredViewAsType(source, R.id.imageViewBL, "field 'imageViewBL'", SuperImageView.class);
    target.imageViewBR = Utils.findRequiredViewAsType(source, R.id.imageViewBR, "field 'imageViewBR'", SuperImageView.class);
    target.shelfQuadView = Utils.findRequiredViewAsType(source, R.id.shelf_quad_view, "field 'shelfQuadView'", RelativeLayout.class);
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
    // The corners are looked up in TL, TR, BL, BR order, which becomes the slot order
    // setImageViews fills; listFilteringNull builds the list from the four results.
    target.fourItemViews = Utils.listFilteringNull(Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewTL, "field 'fourItemViews'", SuperImageView.class), Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewTR, "field 'fourItemViews'", SuperImageView.class), Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewBL, "field 'fourItemViews'", SuperImageView.class), Utils.<SuperImageView>findRequiredViewAsType(source, R.id.imageViewBR, "field 'fourItemViews'", SuperImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    // Working on a local copy lets this.target be nulled before the fields are cleared, so any
    // repeat call hits the exception.
    FeedGroupPostShelfViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping every view reference lets the view tree be freed while the holder object stays
    // alive; any setter called after this meets null fields.
    target.cardHeaderLayout = null;
    target.postContent = null;
    target.imageView = null;
    target.titleUnavailable = null;
    target.contentUnavailable = null;
    target.imageViewTL = null;
    target.imageViewTR = null;
    target.imageViewBL = null;
    target.imageViewBR = null;
    target.shelfQuadView = null;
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
    target.fourItemViews = null;
  }
}
