/*
 * Finds each view of an InviteUserViewHolder by id in the source view and assigns it to the
 * matching field, then sets those fields back to null on unbind. If an id is missing or the view
 * has the wrong type, the lookup fails during construction with an error naming the field.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.InviteButton;

public class InviteUserViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only from construction until the first unbind; null marks the bindings as released.
     */
    private InviteUserViewHolder target;

    @UiThread
    public InviteUserViewHolder_ViewBinding(InviteUserViewHolder target, View source) {
        this.target = target;

        target.userCardInviteButton = Utils.findRequiredViewAsType(source, R.id.user_card_invite_button, "field 'userCardInviteButton'", InviteButton.class);
        target.userCardAvatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'userCardAvatar'", BaseImageView.class);
        target.userCardName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userCardName'", TextView.class);
        target.userCardSubtitle = Utils.findRequiredViewAsType(source, R.id.user_card_subtitle, "field 'userCardSubtitle'", TextView.class);
        target.userCardLayout = Utils.findRequiredViewAsType(source, R.id.user_card_layout, "field 'userCardLayout'", ConstraintLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        InviteUserViewHolder target = this.target;
        // A second unbind throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the guard above rejects any later call.
        this.target = null;

        target.userCardInviteButton = null;
        target.userCardAvatar = null;
        target.userCardName = null;
        target.userCardSubtitle = null;
        target.userCardLayout = null;
    }
}
