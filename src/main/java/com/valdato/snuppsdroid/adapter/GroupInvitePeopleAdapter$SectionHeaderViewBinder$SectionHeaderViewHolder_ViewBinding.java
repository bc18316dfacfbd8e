/*
 * Points the section header holder's title TextView field at the interest_header_title view of the
 * item view, and releases it on unbind. The required lookup throws when that view is absent or is
 * not a TextView.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public final class GroupInvitePeopleAdapter$SectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding implements Unbinder {
  private GroupInvitePeopleAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target;

  @UiThread
  public GroupInvitePeopleAdapter$SectionHeaderViewBinder$SectionHeaderViewHolder_ViewBinding(GroupInvitePeopleAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target,
      View source) {
    this.target = target;

    target.interestHeaderTitleTextView = Utils.findRequiredViewAsType(source, R.id.interest_header_title, "field 'interestHeaderTitleTextView'", TextView.class);
  }

  @Override
  public final void unbind() {
    GroupInvitePeopleAdapter.SectionHeaderViewBinder.SectionHeaderViewHolder target = this.target;
    // Unbinding twice throws, because the first call already nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestHeaderTitleTextView = null;
  }
}
