/*
 * Assigns the section header holder's title text view and right button from the views with
 * matching ids under a source view, and nulls both again on unbind. A missing id or wrong view
 * class fails in the constructor. A second unbind throws because the target is cleared first.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class InviteFriendsSearchAdapter$FindInviteSectionTitleViewBinder$FindInviteSectionTitleViewHolder_ViewBinding implements Unbinder {
  private InviteFriendsSearchAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target;

  @UiThread
  public InviteFriendsSearchAdapter$FindInviteSectionTitleViewBinder$FindInviteSectionTitleViewHolder_ViewBinding(InviteFriendsSearchAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target,
      View source) {
    this.target = target;

    // Both lookups are typed, so the layout must supply a TextView and a Button under these ids.
    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'sectionHeader'", TextView.class);
    target.followAllButton = Utils.findRequiredViewAsType(source, R.id.section_header_right_button, "field 'followAllButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InviteFriendsSearchAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target = this.target;
    // A null target means unbind already ran on this binding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionHeader = null;
    target.followAllButton = null;
  }
}
