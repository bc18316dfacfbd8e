/*
 * Fills and clears the view fields of a MessageGroupPostViewHolder: the constructor looks up each
 * id in the source view and assigns it, and unbind nulls the same fields and may run only once.
 * Optional lookups return null for absent ids, while the two required TextViews throw when their
 * ids are missing from the layout.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

/**
 * BindView annotated fields in {@link MessageGroupPostViewHolder}.
 */
public class MessageGroupPostViewHolder_ViewBinding implements Unbinder {
    private MessageGroupPostViewHolder target;

    @UiThread
    public MessageGroupPostViewHolder_ViewBinding(MessageGroupPostViewHolder target, View source) {
        this.target = target;

        target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
        target.text = Utils.findRequiredViewAsType(source, R.id.text, "field 'text'", TextView.class);
        target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
        target.imageView = Utils.findOptionalViewAsType(source, R.id.imageView, "field 'imageView'", SuperImageView.class);
        // The four shelf ids are looked up optionally and nulls are filtered out, so in a layout
        // lacking some slots the list holds fewer than four views.
        target.imageViews = Utils.listFilteringNull(
                Utils.findOptionalViewAsType(source, R.id.imageViewTL, "field 'imageViews'", SuperImageView.class),
                Utils.findOptionalViewAsType(source, R.id.imageViewTR, "field 'imageViews'", SuperImageView.class),
                Utils.findOptionalViewAsType(source, R.id.imageViewBL, "field 'imageViews'", SuperImageView.class),
                Utils.findOptionalViewAsType(source, R.id.imageViewBR, "field 'imageViews'", SuperImageView.class)
        );
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageGroupPostViewHolder target = this.target;
        // Clearing target first makes a second unbind fail here with this exception instead of
        // nulling the fields again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageCardAvatar = null;
        target.text = null;
        target.username = null;
        target.imageView = null;
        target.imageViews = null;
    }
}
