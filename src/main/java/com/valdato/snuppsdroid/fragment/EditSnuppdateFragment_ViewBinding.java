/*
 * Binds the snuppdate editing screen: its layout containers, help view, title field, image and
 * controls. The delete and group buttons use debounced click listeners. The privacy switch and the
 * twitter and facebook toggles use checked-change listeners, which fire on every change of checked
 * state, including changes made by calling setChecked. The new checked value is never forwarded.
 * Each handler gets the view and reads its state from it. The twitter and facebook toggles are
 * also collected into socialContainer.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;
import com.valdato.snuppsdroid.widget.SnuppdateLayout;

public class EditSnuppdateFragment_ViewBinding implements Unbinder {
  private EditSnuppdateFragment target;

  private View view7f080359;

  private View view7f08013e;

  private View view7f0801df;

  private View view7f0804fe;

  private View view7f0801af;

  @UiThread
  public EditSnuppdateFragment_ViewBinding(EditSnuppdateFragment target, View source) {
    this.target = target;

    View view;
    target.floatingLayout = Utils.findRequiredViewAsType(source, R.id.snuppdate_view_layout, "field 'floatingLayout'", SnuppdateLayout.class);
    // helpView is stored as a plain View with no cast, so any view type with this id is accepted.
    target.helpView = Utils.findRequiredView(source, R.id.help, "field 'helpView'");
    target.contentView = Utils.findRequiredViewAsType(source, R.id.snuppdate_content, "field 'contentView'", ViewGroup.class);
    view = Utils.findRequiredView(source, R.id.private_switch, "field 'privacySwitch' and method 'onPrivacyChanged'");
    target.privacySwitch = Utils.castView(view, R.id.private_switch, "field 'privacySwitch'", CompoundButton.class);
    // Unlike the click listeners, this one is not debounced. It runs on programmatic state changes
    // as well as taps, and the boolean p1 is dropped.
    view7f080359 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onPrivacyChanged(p0);
      }
    });
    target.titleView = Utils.findRequiredViewAsType(source, R.id.title, "field 'titleView'", EditText.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", BaseSquareImageView.class);
    view = Utils.findRequiredView(source, R.id.delete, "field 'deleteButton' and method 'onDeleteClick'");
    target.deleteButton = Utils.castView(view, R.id.delete, "field 'deleteButton'", Button.class);
    // Kept so unbind can remove the listener. The delete handler receives the clicked view.
    view7f08013e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'groupButton' and method 'onGroupClick'");
    target.groupButton = Utils.castView(view, R.id.group, "field 'groupButton'", ToggleButton.class);
    view7f0801df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam casts the clicked View to ToggleButton for onGroupClick. If the types do not
        // match, it throws with an error naming both methods and the argument positions.
        target.onGroupClick(Utils.castParam(p0, "doClick", 0, "onGroupClick", 0, ToggleButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton = Utils.castView(view, R.id.twitter, "field 'twitterButton'", ToggleButton.class);
    // Twitter uses a checked-change listener, while the group toggle above uses a click listener.
    // So twitter reacts to any state change, including one set in code.
    view7f0804fe = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // The CompoundButton from the listener is cast to ToggleButton to fit the handler's
        // parameter type.
        target.onTwitterClick(Utils.castParam(p0, "onCheckedChanged", 0, "onTwitterClick", 0, ToggleButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = Utils.castView(view, R.id.facebook, "field 'facebookButton'", ToggleButton.class);
    view7f0801af = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFacebookClick(Utils.castParam(p0, "onCheckedChanged", 0, "onFacebookClick", 0, ToggleButton.class));
      }
    });
    // The same two toggles are looked up again and listed in the order twitter, facebook.
    // findRequiredView throws instead of returning null, so neither is filtered out.
    target.socialContainer = Utils.listFilteringNull(
        Utils.findRequiredView(source, R.id.twitter, "field 'socialContainer'"), 
        Utils.findRequiredView(source, R.id.facebook, "field 'socialContainer'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditSnuppdateFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the target first makes a second unbind throw at the check above.
    this.target = null;

    target.floatingLayout = null;
    target.helpView = null;
    target.contentView = null;
    target.privacySwitch = null;
    target.titleView = null;
    target.imageView = null;
    target.deleteButton = null;
    target.groupButton = null;
    target.twitterButton = null;
    target.facebookButton = null;
    target.socialContainer = null;

    ((CompoundButton) view7f080359).setOnCheckedChangeListener(null);
    view7f080359 = null;
    // Views bound for clicks clear with setOnClickListener. The switch and the two toggles need a
    // CompoundButton cast because setOnCheckedChangeListener is declared only on that class.
    view7f08013e.setOnClickListener(null);
    view7f08013e = null;
    view7f0801df.setOnClickListener(null);
    view7f0801df = null;
    ((CompoundButton) view7f0804fe).setOnCheckedChangeListener(null);
    view7f0804fe = null;
    ((CompoundButton) view7f0801af).setOnCheckedChangeListener(null);
    view7f0801af = null;
  }
}
