/*
 * Assigns each view of the offer-status row to its field in the holder by id, and on unbind sets
 * those fields back to null. The holder's views must not be used after unbind, and unbind works
 * only once.
 */
package com.valdato.snuppsdroid.presentation.activity.notification.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class NotificationUserOfferViewHolder_ViewBinding implements Unbinder {
    private NotificationUserOfferViewHolder target;

    @UiThread
    public NotificationUserOfferViewHolder_ViewBinding(NotificationUserOfferViewHolder target, View source) {
        this.target = target;

        // Each lookup throws an IllegalStateException naming the field if the id is absent from
        // the row or the view is not of the given type.
        target.itemImage = Utils.findRequiredViewAsType(source, R.id.item_image, "field 'itemImage'", SuperImageView.class);
        // The badge field is filled from the activity_badge id, the same id the single-image row
        // uses.
        target.badgeImage = Utils.findRequiredViewAsType(source, R.id.activity_badge, "field 'badgeImage'", SuperImageView.class);
        target.offerButton = Utils.findRequiredViewAsType(source, R.id.offer_button, "field 'offerButton'", TitledImageButton.class);

        target.notificationText = Utils.findRequiredViewAsType(source, R.id.notification_text, "field 'notificationText'", TextView.class);
        target.priceText = Utils.findRequiredViewAsType(source, R.id.price_text, "field 'priceText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationUserOfferViewHolder target = this.target;
        // Guards against a second unbind after the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.itemImage = null;
        target.badgeImage = null;
        target.offerButton = null;

        target.notificationText = null;
        target.priceText = null;
        target.timeText = null;
    }
}
