/*
 * Fills SnuppdateFragment's six bound view fields from a root view and clears them again. The
 * constructor looks up each id with Utils.findRequiredView or findRequiredViewAsType, and the
 * quoted field name labels the error raised when a view is missing or of the wrong type. unbind
 * nulls the same fields and drops the target.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.CommentInputBottomView;

public class SnuppdateFragment_ViewBinding implements Unbinder {
  private SnuppdateFragment target;

  @UiThread
  public SnuppdateFragment_ViewBinding(SnuppdateFragment target, View source) {
    this.target = target;

    // Each lookup must succeed; a layout without one of these ids fails here rather than later in
    // the fragment.
    target.darkBackground = Utils.findRequiredViewAsType(source, R.id.toolbar_dark_background, "field 'darkBackground'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.darkTitle = Utils.findRequiredViewAsType(source, R.id.item_title_toolbar, "field 'darkTitle'", TextView.class);
    target.ownerBuffer = Utils.findRequiredView(source, R.id.owner_buffer, "field 'ownerBuffer'");
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.comment_bottom_sheet, "field 'bottomCommentView'", CommentInputBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SnuppdateFragment target = this.target;
    // The target is cleared on the first unbind, so a second call throws instead of quietly
    // nulling fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.darkBackground = null;
    target.recyclerView = null;
    target.darkTitle = null;
    target.ownerBuffer = null;
    target.coordinatorLayout = null;
    target.bottomCommentView = null;
  }
}
