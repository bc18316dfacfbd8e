/*
 * Connects EditProfileFragment to its inflated layout. The constructor finds each required view by
 * id, casts it into the matching fragment field, and gives the avatar, picture button and
 * private-details row click listeners that call the fragment's handlers. The clicked views are
 * kept so unbind can detach their listeners after nulling the fragment's view fields.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.InputWidget;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class EditProfileFragment_ViewBinding implements Unbinder {
  private EditProfileFragment target;

  /**
   * These three fields keep the views that received click listeners, only so unbind can remove
   * those listeners.
   */
  private View view7f080095;

  private View view7f080363;

  private View view7f08052b;

  @UiThread
  public EditProfileFragment_ViewBinding(final EditProfileFragment target, final View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the given description when the id is missing from the layout, so
    // both the field and the click handler depend on the view existing.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'mAvatar' and method 'onChangeProfilePicture'");
    target.mAvatar = Utils.castView(view, R.id.avatar, "field 'mAvatar'", RoundImageView.class);
    view7f080095 = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a double tap starts avatar capture
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          final View p0) {
        target.onChangeProfilePicture(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.profile_picture_button, "field 'mProfilePictureButton' and method 'onChangeProfilePicture'");
    target.mProfilePictureButton = Utils.castView(view, R.id.profile_picture_button, "field 'mProfilePictureButton'", TextView.class);
    view7f080363 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          final View p0) {
        target.onChangeProfilePicture(p0);
      }
    });
    target.mBioEditText = Utils.findRequiredViewAsType(source, R.id.bio_edit_text, "field 'mBioEditText'", EditText.class);
    target.bioCounter = Utils.findRequiredViewAsType(source, R.id.bio_counter, "field 'bioCounter'", TextView.class);
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.full_name_text, "field 'fullNameText'", InputWidget.class);
    // The private-details row is bound only for its click handler; the fragment has no field for
    // it.
    view = Utils.findRequiredView(source, R.id.view_private_details, "method 'onViewPrivateDetails'");
    view7f08052b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          final View p0) {
        target.onViewPrivateDetails();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    final EditProfileFragment target = this.target;
    // A second unbind throws, since target was already set to null by the first.
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    // The target is cleared before its fields, so any later unbind sees the bindings as already
    // released.
    this.target = null;

    target.mAvatar = null;
    target.mProfilePictureButton = null;
    target.mBioEditText = null;
    target.bioCounter = null;
    target.fullNameText = null;

    // Removing the listeners drops their references to the fragment, which the views could
    // otherwise keep.
    view7f080095.setOnClickListener(null);
    view7f080095 = null;
    view7f080363.setOnClickListener(null);
    view7f080363 = null;
    view7f08052b.setOnClickListener(null);
    view7f08052b = null;
  }
}
