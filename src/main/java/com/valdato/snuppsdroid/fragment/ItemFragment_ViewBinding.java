/*
 * Generated ButterKnife binding that assigns ItemFragment's view fields from views found by id in
 * its layout and clears them on unbind. No listeners are attached, so unbind only nulls the
 * fields, and a second call throws. Each lookup throws if its view is missing or has the wrong
 * type.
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

public class ItemFragment_ViewBinding implements Unbinder {
  private ItemFragment target;

  @UiThread
  public ItemFragment_ViewBinding(ItemFragment target, View source) {
    this.target = target;

    target.darkBackground = Utils.findRequiredViewAsType(source, R.id.toolbar_dark_background, "field 'darkBackground'", ViewGroup.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.darkTitle = Utils.findRequiredViewAsType(source, R.id.item_title_toolbar, "field 'darkTitle'", TextView.class);
    target.ownerBuffer = Utils.findRequiredView(source, R.id.owner_buffer, "field 'ownerBuffer'");
    target.listingBuffer = Utils.findRequiredView(source, R.id.listing_buffer, "field 'listingBuffer'");
    target.coordinatorLayout = Utils.findRequiredViewAsType(source, R.id.coordinator_layout, "field 'coordinatorLayout'", CoordinatorLayout.class);
    target.bottomCommentView = Utils.findRequiredViewAsType(source, R.id.comment_bottom_sheet, "field 'bottomCommentView'", CommentInputBottomView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ItemFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.darkBackground = null;
    target.recyclerView = null;
    target.darkTitle = null;
    target.ownerBuffer = null;
    target.listingBuffer = null;
    target.coordinatorLayout = null;
    target.bottomCommentView = null;
  }
}
