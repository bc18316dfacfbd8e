/*
 * Fills the avatar, name, stats and check box fields of a member row holder with views found by id
 * under a source view, and clears those fields on unbind. The constructor must run before the
 * fields are used. unbind can succeed only once per binding.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class GroupMembersAbdicationAdapter$MemberViewBinder$MemberViewHolder_ViewBinding implements Unbinder {
  private GroupMembersAbdicationAdapter.MemberViewBinder.MemberViewHolder target;

  @UiThread
  public GroupMembersAbdicationAdapter$MemberViewBinder$MemberViewHolder_ViewBinding(
      GroupMembersAbdicationAdapter.MemberViewBinder.MemberViewHolder target, View source) {
    this.target = target;

    // Each lookup fails with an error naming the field if the id is missing from the layout or the
    // view has a different type.
    target.avatar = Utils.findRequiredViewAsType(source, R.id.user_card_avatar, "field 'avatar'", RoundImageView.class);
    target.userDisplayName = Utils.findRequiredViewAsType(source, R.id.user_card_name, "field 'userDisplayName'", TextView.class);
    target.userStats = Utils.findRequiredViewAsType(source, R.id.user_card_stats, "field 'userStats'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupMembersAbdicationAdapter.MemberViewBinder.MemberViewHolder target = this.target;
    // A second unbind throws here instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so a later unbind sees null and
    // throws.
    this.target = null;

    target.avatar = null;
    target.userDisplayName = null;
    target.userStats = null;
    target.checkBox = null;
  }
}
