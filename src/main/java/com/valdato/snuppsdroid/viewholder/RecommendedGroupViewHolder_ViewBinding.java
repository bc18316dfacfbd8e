/*
 * Looks up the six views a group card needs in the item view and assigns them to
 * RecommendedGroupViewHolder's fields. Every one is required, so a layout that lacks any of them,
 * or holds one of another type, fails at bind time with an exception naming the field. unbind
 * nulls all six so the holder no longer references the view tree.
 */
package com.valdato.snuppsdroid.viewholder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class RecommendedGroupViewHolder_ViewBinding implements Unbinder {
    /**
     * The target stays non-null until unbind and serves as the guard against unbinding twice.
     */
    private RecommendedGroupViewHolder target;

    @UiThread
    public RecommendedGroupViewHolder_ViewBinding(RecommendedGroupViewHolder target, View source) {
        this.target = target;

        target.layoutRoot = Utils.findRequiredViewAsType(source, R.id.layout_root, "field 'layoutRoot'", ConstraintLayout.class);
        target.groupCover = Utils.findRequiredViewAsType(source, R.id.group_cover, "field 'groupCover'", SuperImageView.class);
        target.groupTitleTextView = Utils.findRequiredViewAsType(source, R.id.title, "field 'groupTitleTextView'", TextView.class);
        target.memberCountTextView = Utils.findRequiredViewAsType(source, R.id.member_count, "field 'memberCountTextView'", TextView.class);
        target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
        target.officialIndicator = Utils.findRequiredViewAsType(source, R.id.official_indicator, "field 'officialIndicator'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendedGroupViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is dropped before the fields are cleared, so a repeat call throws at the
        // check above.
        this.target = null;

        target.layoutRoot = null;
        target.groupCover = null;
        target.groupTitleTextView = null;
        target.memberCountTextView = null;
        target.privacyIndicator = null;
        target.officialIndicator = null;
    }
}
