/*
 * Binds the view fields of a FeedSingleItemViewHolder to child views found under a layout root,
 * and clears them again. The constructor looks up each child by resource id and casts it to the
 * field's type before storing it on the holder. unbind nulls all twelve fields and drops the
 * stored holder, so each binding can be cleared only once.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.phillipcalvin.iconbutton.IconButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedSingleItemViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binding fills; it stays set until unbind, and null afterwards marks
   * the binding as cleared.
   */
  private FeedSingleItemViewHolder target;

  @UiThread
  public FeedSingleItemViewHolder_ViewBinding(FeedSingleItemViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent under source or the view has another type;
    // the quoted field name goes into that error message.
    target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", BaseSquareImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.shopButton = Utils.findRequiredViewAsType(source, R.id.shop_button, "field 'shopButton'", TitledImageButton.class);
    target.bidsCountLabel = Utils.findRequiredViewAsType(source, R.id.bids_count_label, "field 'bidsCountLabel'", TextView.class);
    target.itemWowsText = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'itemWowsText'", TextView.class);
    target.itemCommentsText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'itemCommentsText'", TextView.class);
    target.itemPostsText = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'itemPostsText'", TextView.class);
    target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
    target.commentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentsButton'", IconButton.class);
    target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", IconButton.class);
    target.placeholderNoWows = Utils.findRequiredViewAsType(source, R.id.placeholder_no_wows, "field 'placeholderNoWows'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedSingleItemViewHolder target = this.target;
    // A second unbind on the same binding fails here rather than silently nulling fields of a
    // holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so this binding no longer holds the
    // holder even though the lines below still use the local copy.
    this.target = null;

    target.cardHeaderLayout = null;
    target.itemImageView = null;
    target.title = null;
    target.shopButton = null;
    target.bidsCountLabel = null;
    target.itemWowsText = null;
    target.itemCommentsText = null;
    target.itemPostsText = null;
    target.wowButton = null;
    target.commentsButton = null;
    target.shareButton = null;
    target.placeholderNoWows = null;
  }
}
