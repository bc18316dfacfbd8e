/*
 * Connects SmallSnuppdateCardViewHolder's six view fields to views in the card layout by id and
 * clears them on unbind. Each findRequiredViewAsType fails during construction if its id is
 * missing or the view has another type, and the message names the field. The layout ids and the
 * field types must therefore stay in step.
 */
package com.valdato.snuppsdroid.presentation.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class SmallSnuppdateCardViewHolder_ViewBinding implements Unbinder {
    private SmallSnuppdateCardViewHolder target;

    @UiThread
    public SmallSnuppdateCardViewHolder_ViewBinding(SmallSnuppdateCardViewHolder target, View source) {
        this.target = target;

        // Views are looked up under source, the row view passed in.
        target.cardView = Utils.findRequiredViewAsType(source, R.id.card_view, "field 'cardView'", CardView.class);
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
        target.titleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleTextView'", TextView.class);
        target.subtitleTextView = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitleTextView'", TextView.class);
        target.imageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_image, "field 'imageView'", SuperImageView.class);
        target.tagImageView = Utils.findRequiredViewAsType(source, R.id.snuppdate_tag, "field 'tagImageView'", ImageView.class);
    }

    @Override
    public final void unbind() {
        SmallSnuppdateCardViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means a second unbind hits the null check and throws.
        this.target = null;

        // Dropping each reference stops the holder from pointing at views it no longer uses.
        target.cardView = null;
        target.layoutRoot = null;
        target.titleTextView = null;
        target.subtitleTextView = null;
        target.imageView = null;
        target.tagImageView = null;
    }
}
