/*
 * Fills the holder's three view fields by looking up their ids in the source view, and clears them
 * again in unbind.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class FeedDateHeaderViewHolder_ViewBinding implements Unbinder {
    private FeedDateHeaderViewHolder target;

    @UiThread
    public FeedDateHeaderViewHolder_ViewBinding(FeedDateHeaderViewHolder target, View source) {
        this.target = target;

        // Throws when a view with this id is missing or is not of the requested type, so the
        // layout must contain all three ids.
        target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", RoundImageView.class);
        target.dateText = Utils.findRequiredViewAsType(source, R.id.date_text, "field 'dateText'", TextView.class);
        target.dateSubtitle = Utils.findRequiredViewAsType(source, R.id.date_subtitle, "field 'dateSubtitle'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        FeedDateHeaderViewHolder target = this.target;
        // Clearing target before nulling the fields makes a second unbind call fail instead of
        // silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the holder's references to the views once they are unbound.
        target.userAvatar = null;
        target.dateText = null;
        target.dateSubtitle = null;
    }
}
