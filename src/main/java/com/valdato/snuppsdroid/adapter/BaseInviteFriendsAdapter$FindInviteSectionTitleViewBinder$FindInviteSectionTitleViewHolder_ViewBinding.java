/*
 * Looks up the header text and the right-hand button of a section title row and stores them in the
 * holder's fields. Construction throws if either view is missing or of the wrong type. unbind
 * drops the target and nulls both fields so the holder no longer points at the views.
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

public class BaseInviteFriendsAdapter$FindInviteSectionTitleViewBinder$FindInviteSectionTitleViewHolder_ViewBinding implements Unbinder {
  private BaseInviteFriendsAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target;

  @UiThread
  public BaseInviteFriendsAdapter$FindInviteSectionTitleViewBinder$FindInviteSectionTitleViewHolder_ViewBinding(BaseInviteFriendsAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target,
      View source) {
    this.target = target;

    target.sectionHeader = Utils.findRequiredViewAsType(source, R.id.section_header, "field 'sectionHeader'", TextView.class);
    target.followAllButton = Utils.findRequiredViewAsType(source, R.id.section_header_right_button, "field 'followAllButton'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInviteFriendsAdapter.FindInviteSectionTitleViewBinder.FindInviteSectionTitleViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target before the fields is what makes any second unbind call fail at the null
    // check above.
    this.target = null;

    target.sectionHeader = null;
    target.followAllButton = null;
  }
}
