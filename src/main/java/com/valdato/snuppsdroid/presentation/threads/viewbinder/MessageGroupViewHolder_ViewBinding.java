/*
 * Fills and clears the view fields of a MessageGroupViewHolder. The avatar is looked up optionally
 * and left null when missing, while the cover, title and member-count views are required and their
 * lookup throws when absent. unbind nulls all four fields and may run only once.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class MessageGroupViewHolder_ViewBinding implements Unbinder {
    private MessageGroupViewHolder target;

    @UiThread
    public MessageGroupViewHolder_ViewBinding(MessageGroupViewHolder target, View source) {
        this.target = target;

        target.messageCardAvatar = Utils.findOptionalViewAsType(source, R.id.message_card_avatar, "field 'messageCardAvatar'", SuperImageView.class);
        target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", BaseImageView.class);
        target.groupTitle = Utils.findRequiredViewAsType(source, R.id.group_title, "field 'groupTitle'", TextView.class);
        target.groupMemberCount = Utils.findRequiredViewAsType(source, R.id.group_member_count, "field 'groupMemberCount'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MessageGroupViewHolder target = this.target;
        // Clearing target before the fields means a second unbind throws here instead of running
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.messageCardAvatar = null;
        target.groupCover = null;
        target.groupTitle = null;
        target.groupMemberCount = null;
    }
}
