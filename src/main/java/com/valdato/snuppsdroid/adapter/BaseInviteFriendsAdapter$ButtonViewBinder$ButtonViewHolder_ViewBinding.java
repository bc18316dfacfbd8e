/*
 * Looks up the invite section button in a row view and stores it in the holder's field, then
 * clears that field on unbind. Construction throws if the view with that id is missing or is not a
 * TitledImageButton. unbind can run once only, and a second call throws IllegalStateException.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public class BaseInviteFriendsAdapter$ButtonViewBinder$ButtonViewHolder_ViewBinding implements Unbinder {
  private BaseInviteFriendsAdapter.ButtonViewBinder.ButtonViewHolder target;

  @UiThread
  public BaseInviteFriendsAdapter$ButtonViewBinder$ButtonViewHolder_ViewBinding(BaseInviteFriendsAdapter.ButtonViewBinder.ButtonViewHolder target,
      View source) {
    this.target = target;

    target.sectionButton = Utils.findRequiredViewAsType(source, R.id.section_button, "field 'sectionButton'", TitledImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseInviteFriendsAdapter.ButtonViewBinder.ButtonViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sectionButton = null;
  }
}
