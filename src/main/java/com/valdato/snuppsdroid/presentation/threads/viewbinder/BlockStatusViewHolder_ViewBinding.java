/*
 * Fills and clears the block-status holder's text-view field for ButterKnife. The constructor
 * looks the view up by id and fails if it is missing or of another type, and unbind drops the
 * reference.
 */
package com.valdato.snuppsdroid.presentation.threads.viewbinder;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class BlockStatusViewHolder_ViewBinding implements Unbinder {
    private BlockStatusViewHolder target;

    @UiThread
    public BlockStatusViewHolder_ViewBinding(BlockStatusViewHolder target, View source) {
        this.target = target;

        target.userBlockStatus = Utils.findRequiredViewAsType(source, R.id.user_block_status, "field 'userBlockStatus'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        BlockStatusViewHolder target = this.target;
        // A second unbind throws, because the first one already cleared the target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.userBlockStatus = null;
    }
}
