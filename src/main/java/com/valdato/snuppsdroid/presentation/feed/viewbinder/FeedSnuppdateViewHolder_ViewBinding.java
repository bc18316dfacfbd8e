/*
 * Connects each view field of FeedSnuppdateViewHolder to the view with the matching id inside a
 * source view, and clears those fields again on unbind. The constructor looks up all thirteen
 * views through Utils.findRequiredViewAsType, so the layout must contain every id with a view of
 * the expected type. The holder is usable only between construction and unbind. unbind may run
 * once, because it nulls its target before clearing the fields.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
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

public class FeedSnuppdateViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder whose fields are filled. It becomes null after unbind, which marks the bindings
     * as cleared.
     */
    private FeedSnuppdateViewHolder target;

    @UiThread
    public FeedSnuppdateViewHolder_ViewBinding(FeedSnuppdateViewHolder target, View source) {
        this.target = target;

        // When an id is missing or the view is of another type, the lookup fails with an error
        // naming the field from the quoted description. The class argument sets the cast, for
        // example CardHeaderView here.
        target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
        target.snuppdateImageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_image_view, "field 'snuppdateImageView'", BaseSquareImageView.class);
        target.snuppdateViewLayout = Utils.findRequiredViewAsType(source, R.id.snuppdate_view_layout, "field 'snuppdateViewLayout'", SnuppdateViewLayout.class);
        target.showTagsButton = Utils.findRequiredViewAsType(source, R.id.show_tags_button, "field 'showTagsButton'", Button.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
        target.captionText = Utils.findRequiredViewAsType(source, R.id.caption_text, "field 'captionText'", ExpandableTextView.class);
        target.itemWowsText = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'itemWowsText'", TextView.class);
        target.itemCommentsText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'itemCommentsText'", TextView.class);
        target.itemPostsText = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'itemPostsText'", TextView.class);
        target.placeholderNoWows = Utils.findRequiredViewAsType(source, R.id.placeholder_no_wows, "field 'placeholderNoWows'", TextView.class);
        target.wowButton = Utils.findRequiredViewAsType(source, R.id.wow_button, "field 'wowButton'", WowButton.class);
        target.commentsButton = Utils.findRequiredViewAsType(source, R.id.comments_button, "field 'commentsButton'", IconButton.class);
        target.shareButton = Utils.findRequiredViewAsType(source, R.id.share_button, "field 'shareButton'", IconButton.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedSnuppdateViewHolder target = this.target;
        // A second unbind finds target already null and throws instead of clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Clearing every field drops the holder's references to the views, so it keeps none after
        // unbind.
        target.cardHeaderLayout = null;
        target.snuppdateImageView = null;
        target.snuppdateViewLayout = null;
        target.showTagsButton = null;
        target.privacyIndicator = null;
        target.captionText = null;
        target.itemWowsText = null;
        target.itemCommentsText = null;
        target.itemPostsText = null;
        target.placeholderNoWows = null;
        target.wowButton = null;
        target.commentsButton = null;
        target.shareButton = null;
    }
}
