/*
 * Binds the nine view fields of a FeedGroupPostTextViewHolder to child views of a given root view,
 * looking each one up by resource id, and clears them again on unbind. The constructor fills every
 * field, and unbind nulls them along with the stored holder reference. Unbinding works only once,
 * because a second call finds the target already null and throws.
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
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.WowButton;

public class FeedGroupPostTextViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound. It is set by the constructor and nulled by unbind, which treats null
     * as the marker for bindings already cleared.
     */
    private FeedGroupPostTextViewHolder target;

    @UiThread
    public FeedGroupPostTextViewHolder_ViewBinding(FeedGroupPostTextViewHolder feedGroupPostTextViewHolder, View view) {
        this.target = feedGroupPostTextViewHolder;
        // Each lookup is required, so a missing id or a view of a different class fails here with
        // an exception that names the field. The layout must therefore contain all nine ids with
        // matching view types.
        feedGroupPostTextViewHolder.cardHeaderLayout = Utils.findRequiredViewAsType(view, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
        feedGroupPostTextViewHolder.postContent = Utils.findRequiredViewAsType(view, R.id.post_content, "field 'postContent'", ExpandableTextView.class);
        feedGroupPostTextViewHolder.wowsCountText = Utils.findRequiredViewAsType(view, R.id.wows_count_text, "field 'wowsCountText'", TextView.class);
        feedGroupPostTextViewHolder.commentCountText = Utils.findRequiredViewAsType(view, R.id.comment_count_text, "field 'commentCountText'", TextView.class);
        feedGroupPostTextViewHolder.postCountText = Utils.findRequiredViewAsType(view, R.id.post_count_text, "field 'postCountText'", TextView.class);
        feedGroupPostTextViewHolder.placeholderNoWows = Utils.findRequiredViewAsType(view, R.id.placeholder_no_wows, "field 'placeholderNoWows'", TextView.class);
        feedGroupPostTextViewHolder.wowButton = Utils.findRequiredViewAsType(view, R.id.wow_button, "field 'wowButton'", WowButton.class);
        feedGroupPostTextViewHolder.commentsButton = Utils.findRequiredViewAsType(view, R.id.comments_button, "field 'commentsButton'", IconButton.class);
        feedGroupPostTextViewHolder.shareButton = Utils.findRequiredViewAsType(view, R.id.share_button, "field 'shareButton'", IconButton.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        FeedGroupPostTextViewHolder feedGroupPostTextViewHolder = this.target;
        if (feedGroupPostTextViewHolder != null) {
            // Nulling the target means a repeated call reaches the throw below. Nulling each view
            // field drops the holder's references into the view tree.
            this.target = null;
            feedGroupPostTextViewHolder.cardHeaderLayout = null;
            feedGroupPostTextViewHolder.postContent = null;
            feedGroupPostTextViewHolder.wowsCountText = null;
            feedGroupPostTextViewHolder.commentCountText = null;
            feedGroupPostTextViewHolder.postCountText = null;
            feedGroupPostTextViewHolder.placeholderNoWows = null;
            feedGroupPostTextViewHolder.wowButton = null;
            feedGroupPostTextViewHolder.commentsButton = null;
            feedGroupPostTextViewHolder.shareButton = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
