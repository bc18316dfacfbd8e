/*
 * Connects an OfferListCardViewHolder's view fields to the views inside one card's item view, then
 * clears them again. The constructor looks up each view by id under source and stores it on the
 * target. unbind nulls every field the constructor set and detaches the target, so one binding can
 * be released only once.
 */
package com.valdato.snuppsdroid.presentation.item.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class OfferListCardViewHolder_ViewBinding implements Unbinder {
    private OfferListCardViewHolder target;

    @UiThread
    public OfferListCardViewHolder_ViewBinding(OfferListCardViewHolder target, View source) {
        this.target = target;

        // Each required lookup throws IllegalStateException, quoting the field text, when the id
        // is absent under source or the view found is not of the requested class.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SuperImageView.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
        target.priceTagButton = Utils.findRequiredViewAsType(source, R.id.price_tag, "field 'priceTagButton'", TitledImageButton.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
        // A plain View is enough here, so no class check is made.
        target.selectorBackgroundView = Utils.findRequiredView(source, R.id.selector_bg, "field 'selectorBackgroundView'");
    }

    @Override
    public final void unbind() {
        OfferListCardViewHolder target = this.target;
        // A second unbind call lands here because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userAvatar = null;
        target.titleTextView = null;
        target.subtitleTextView = null;
        target.priceTagButton = null;
        target.privacyIndicator = null;
        target.selectorBackgroundView = null;
    }
}
