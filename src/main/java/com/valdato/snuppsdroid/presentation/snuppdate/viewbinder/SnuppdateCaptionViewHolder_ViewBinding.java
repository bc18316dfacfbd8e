/*
 * Links a SnuppdateCaptionViewHolder's five view fields to views in a source layout, and unbind
 * cuts those links again. The constructor looks up each id together with its expected type. unbind
 * clears the stored target first, so a second call throws.
 */
package com.valdato.snuppsdroid.presentation.snuppdate.viewbinder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SnuppdateCaptionViewHolder_ViewBinding implements Unbinder {
    private SnuppdateCaptionViewHolder target;

    @UiThread
    public SnuppdateCaptionViewHolder_ViewBinding(SnuppdateCaptionViewHolder target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field when the id is missing or
        // the view has a different class, so a layout without any one of the five ids fails here
        // rather than later.
        target.privateSnuppdateIndicator = Utils.findRequiredViewAsType(source, R.id.private_snuppdate_indicator, "field 'privateSnuppdateIndicator'", ImageView.class);
        target.itemTitleText = Utils.findRequiredViewAsType(source, R.id.item_title_text, "field 'itemTitleText'", TextView.class);
        target.wowsCountText = Utils.findRequiredViewAsType(source, R.id.wows_count_text, "field 'wowsCountText'", TextView.class);
        target.commentCountText = Utils.findRequiredViewAsType(source, R.id.comment_count_text, "field 'commentCountText'", TextView.class);
        target.postCountText = Utils.findRequiredViewAsType(source, R.id.post_count_text, "field 'postCountText'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SnuppdateCaptionViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are, so the check above catches any repeated
        // call.
        this.target = null;

        target.privateSnuppdateIndicator = null;
        target.itemTitleText = null;
        target.wowsCountText = null;
        target.commentCountText = null;
        target.postCountText = null;
    }
}
