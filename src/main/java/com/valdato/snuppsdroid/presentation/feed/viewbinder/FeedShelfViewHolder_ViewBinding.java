/*
 * Connects a FeedShelfViewHolder to the views inside its item view and later lets go of them. The
 * constructor looks up each bound view by id and type, then stores it in the holder's
 * package-visible fields. unbind sets those same fields back to null. unbind must follow
 * construction and may run only once.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.CardHeaderView;
import com.valdato.snuppsdroid.widget.SuperImageView;
import com.valdato.snuppsdroid.widget.WatchButton;

public class FeedShelfViewHolder_ViewBinding implements Unbinder {
    /**
     * Holder whose fields get filled; set to null by unbind, which is how a repeated unbind is
     * detected.
     */
    private FeedShelfViewHolder target;

    @UiThread
    public FeedShelfViewHolder_ViewBinding(FeedShelfViewHolder target, View source) {
        this.target = target;

        // Each lookup requires a view of the given type under that id; the quoted field
        // description goes into the exception thrown when it is missing or of another type.
        target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", CardHeaderView.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
        target.titleShelf = Utils.findRequiredViewAsType(source, R.id.title_shelf, "field 'titleShelf'", TextView.class);
        target.subtitleShelf = Utils.findRequiredViewAsType(source, R.id.subtitle_shelf, "field 'subtitleShelf'", TextView.class);
        target.imageFirst = Utils.findRequiredViewAsType(source, R.id.image_first, "field 'imageFirst'", SuperImageView.class);
        target.imageTL = Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'imageTL'", SuperImageView.class);
        target.imageTR = Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'imageTR'", SuperImageView.class);
        target.imageBL = Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'imageBL'", SuperImageView.class);
        target.imageBR = Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'imageBR'", SuperImageView.class);
        target.titleMoreIndicator = Utils.findRequiredViewAsType(source, R.id.title_more_indicator, "field 'titleMoreIndicator'", TextView.class);
        target.containerItemMore = Utils.findRequiredViewAsType(source, R.id.container_item_more, "field 'containerItemMore'", FrameLayout.class);
        target.itemsCountText = Utils.findRequiredViewAsType(source, R.id.items_count_text, "field 'itemsCountText'", TextView.class);
        target.watchingCountText = Utils.findRequiredViewAsType(source, R.id.watching_count_text, "field 'watchingCountText'", TextView.class);
        target.shareButtonIcon = Utils.findRequiredViewAsType(source, R.id.share_button_icon, "field 'shareButtonIcon'", ImageButton.class);
        target.watchButton = Utils.findRequiredViewAsType(source, R.id.watch_button, "field 'watchButton'", WatchButton.class);
        // The four grid views are found again by the same ids. The list therefore holds the very
        // objects already stored in imageTL, imageTR, imageBL and imageBR, in that order.
        // FeedShelfViewHolder.setShelfImages relies on this order for its slot positions.
        target.fourItemViews = Utils.listFilteringNull(
                Utils.findRequiredViewAsType(source, R.id.image_TL, "field 'fourItemViews'", SuperImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_TR, "field 'fourItemViews'", SuperImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_BL, "field 'fourItemViews'", SuperImageView.class),
                Utils.findRequiredViewAsType(source, R.id.image_BR, "field 'fourItemViews'", SuperImageView.class));
    }

    /**
     * Subclasses overriding this must call it so the holder's fields still get cleared.
     */
    @Override
    @CallSuper
    public void unbind() {
        FeedShelfViewHolder target = this.target;
        // Target is cleared before the fields, so a second unbind call throws instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every field drops the holder's references to the views of its item view.
        target.cardHeaderLayout = null;
        target.privacyIndicator = null;
        target.titleShelf = null;
        target.subtitleShelf = null;
        target.imageFirst = null;
        target.imageTL = null;
        target.imageTR = null;
        target.imageBL = null;
        target.imageBR = null;
        target.titleMoreIndicator = null;
        target.containerItemMore = null;
        target.itemsCountText = null;
        target.watchingCountText = null;
        target.shareButtonIcon = null;
        target.watchButton = null;
        target.fourItemViews = null;
    }
}
