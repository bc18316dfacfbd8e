/*
 * Points the carousel holder's recyclerView field at the view with id recycler_view inside the
 * given item view, and clears that field again on unbind. The required lookup throws if that view
 * is missing or is not a BaseRecyclerView.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class GroupInvitePeopleAdapter$InvitedCarouselViewBinder$InvitedCarouselViewHolder_ViewBinding implements Unbinder {
  private GroupInvitePeopleAdapter.InvitedCarouselViewBinder.InvitedCarouselViewHolder target;

  @UiThread
  public GroupInvitePeopleAdapter$InvitedCarouselViewBinder$InvitedCarouselViewHolder_ViewBinding(GroupInvitePeopleAdapter.InvitedCarouselViewBinder.InvitedCarouselViewHolder target,
      View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupInvitePeopleAdapter.InvitedCarouselViewBinder.InvitedCarouselViewHolder target = this.target;
    // Target is nulled before the field is cleared, so a second unbind finds nothing and throws
    // instead of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
