/*
 * Binds the fragment's two view fields to views found by id in the given root, failing when either
 * view is missing or of the wrong type, and clears the fields again on unbind.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.CommentInputBottomView;

public class GroupPostFragment_ViewBinding implements Unbinder {

    private GroupPostFragment target;

    @UiThread
    public GroupPostFragment_ViewBinding(GroupPostFragment target, View source) {
        this.target = target;
        target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
        target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.comment_bottom_sheet, "field 'bottomCommentView'", CommentInputBottomView.class);
    }

    @Override
    @CallSuper public void unbind() {
        GroupPostFragment target = this.target;
        // The target is nulled on the first call, so a second unbind throws; the fragment's view
        // fields are also nulled so it keeps no references to the old views.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.coordinatorLayout = null;
        target.bottomCommentView = null;
    }
}
