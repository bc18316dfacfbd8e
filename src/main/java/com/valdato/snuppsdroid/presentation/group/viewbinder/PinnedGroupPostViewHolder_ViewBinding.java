/*
 * Finds the six views of a PinnedGroupPostViewHolder by id in the source view, assigns them to its
 * fields, and sets them back to null on unbind. Each lookup requires the view to exist and to have
 * the stated type; otherwise construction fails with a message naming the field.
 */
package com.valdato.snuppsdroid.presentation.group.viewbinder;

import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ExpandableTextView;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class PinnedGroupPostViewHolder_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and the first unbind.
     */
    private PinnedGroupPostViewHolder target;

    @UiThread
    public PinnedGroupPostViewHolder_ViewBinding(PinnedGroupPostViewHolder target, View source) {
        this.target = target;

        target.userImage = Utils.findRequiredViewAsType(source, R.id.user_image, "field 'userImage'", RoundImageView.class);
        target.userEventText = Utils.findRequiredViewAsType(source, R.id.user_event_text, "field 'userEventText'", TextView.class);
        target.timeText = Utils.findRequiredViewAsType(source, R.id.time_text, "field 'timeText'", TextView.class);
        target.actionManagePost = Utils.findRequiredViewAsType(source, R.id.action_manage_post, "field 'actionManagePost'", ImageButton.class);
        target.cardHeaderLayout = Utils.findRequiredViewAsType(source, R.id.card_header_layout, "field 'cardHeaderLayout'", LinearLayout.class);
        target.postContent = Utils.findRequiredViewAsType(source, R.id.post_content, "field 'postContent'", ExpandableTextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PinnedGroupPostViewHolder target = this.target;
        // A second unbind is rejected with an exception.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropped before the fields are cleared, so this object no longer refers to the holder and
        // the guard above rejects any later call.
        this.target = null;

        target.userImage = null;
        target.userEventText = null;
        target.timeText = null;
        target.actionManagePost = null;
        target.cardHeaderLayout = null;
        target.postContent = null;
    }
}
