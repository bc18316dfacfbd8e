/*
 * Copies views from an inflated single-image card into the holder's fields, and nulls them on
 * unbind. Three views are required and throw if missing. The avatar alone is optional.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class MessageSingleImageViewHolder_ViewBinding implements Unbinder {

    private MessageSingleImageViewHolder target;

    @UiThread
    public MessageSingleImageViewHolder_ViewBinding(MessageSingleImageViewHolder messageSingleImageViewHolder, View view) {
        this.target = messageSingleImageViewHolder;
        // Required lookups throw when the id is missing from the layout, so both layouts must
        // carry the image, title and username views.
        messageSingleImageViewHolder.messageItemImageView = Utils.findRequiredViewAsType(view, R.id.message_item_image_view, "field 'messageItemImageView'", SuperImageView.class);
        messageSingleImageViewHolder.messageItemTitle = Utils.findRequiredViewAsType(view, R.id.message_item_title, "field 'messageItemTitle'", TextView.class);
        messageSingleImageViewHolder.messageItemUsername = Utils.findRequiredViewAsType(view, R.id.message_item_username, "field 'messageItemUsername'", TextView.class);
        // The avatar comes back null when absent, which the holder's checks allow for.
        messageSingleImageViewHolder.messageCardAvatar = Utils.findOptionalViewAsType(view, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
    }

    @Override
    public final void unbind() {
        MessageSingleImageViewHolder target = this.target;
        // Unbinding twice throws. The first call clears the target before nulling the view fields.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;

            target.messageItemImageView = null;
            target.messageItemTitle = null;
            target.messageItemUsername = null;
            target.messageCardAvatar = null;
        }
    }
}
