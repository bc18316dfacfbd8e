/*
 * Fills each view field of a GroupCardViewHolder from the item view by id and expected type, and
 * clears all of them again on unbind.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public final class GroupCardViewHolder_ViewBinding implements Unbinder {
    /**
     * The holder being bound; it is null after unbind, which is how a repeated unbind is detected.
     */
    private GroupCardViewHolder target;

    @UiThread
    public GroupCardViewHolder_ViewBinding(GroupCardViewHolder target, View source) {
        this.target = target;

        // Each lookup checks both that the id exists and that the view has the stated type; the
        // quoted field name goes into the error message when either check fails.
        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ViewGroup.class);
        target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", SuperImageView.class);
        target.groupTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'groupTitleTextView'", TextView.class);
        target.memberCountTextView = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCountTextView'", TextView.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
        target.officialIndicator = Utils.findRequiredViewAsType(source, R.id.official_indicator, "field 'officialIndicator'", ImageView.class);
        target.notificationIndicator = Utils.findRequiredViewAsType(source, R.id.notification_indicator, "field 'notificationIndicator'", ViewGroup.class);
        target.notificationCountTextView = Utils.findRequiredViewAsType(source, R.id.notification_count, "field 'notificationCountTextView'", TextView.class);
    }

    @Override
    public void unbind() {
        GroupCardViewHolder target = this.target;
        // A second unbind throws, since the target reference is dropped on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields releases the views from the holder; any holder setter called after
        // this would meet a null field.
        target.layoutRoot = null;
        target.groupCover = null;
        target.groupTitleTextView = null;
        target.memberCountTextView = null;
        target.privacyIndicator = null;
        target.officialIndicator = null;
        target.notificationIndicator = null;
        target.notificationCountTextView = null;
    }
}
