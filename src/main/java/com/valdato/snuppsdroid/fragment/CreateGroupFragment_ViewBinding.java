/*
 * Connects the views of a group-creation layout to CreateGroupFragment's fields and callbacks, and
 * later disconnects them. The constructor looks up each required view in the source view, casts it
 * and stores it in the fragment. It then attaches a click listener, two text watchers or
 * checked-change listeners that forward events to fragment methods. The views that got listeners,
 * and both watchers, are also kept in this object's fields so unbind can detach exactly those
 * listeners. unbind clears the fragment's view fields and removes every listener the constructor
 * attached, and it can run only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class CreateGroupFragment_ViewBinding implements Unbinder {
  /**
   * The fragment whose fields receive the views; unbind sets it to null, which also marks the
   * bindings as cleared.
   */
  private CreateGroupFragment target;

  private View view7f08005a;

  /**
   * The exact watcher instance added to the title field, kept because removeTextChangedListener
   * needs the same object to detach it.
   */
  private TextWatcher view7f0804b7TextWatcher;

  private View view7f0804b7;

  private TextWatcher view7f0801e1TextWatcher;

  private View view7f0801e1;

  private View view7f08004c;

  private View view7f080016;

  /**
   * Must run on the UI thread with the fragment's inflated root as source; each lookup throws if
   * its view is missing or of the wrong type, and the description string names the field or method
   * in that error.
   */
  @UiThread
  public CreateGroupFragment_ViewBinding(final CreateGroupFragment target, View source) {
    this.target = target;

    View view;
    TextWatcher watcher;
    view = Utils.findRequiredView(source, R.id.action_select_cover, "field 'actionSelectCover' and method 'setActionSelectCover'");
    target.actionSelectCover = Utils.castView(view, R.id.action_select_cover, "field 'actionSelectCover'", ToggleButton.class);
    view7f08005a = view;
    // The debouncing listener drops clicks that arrive right after a handled one, so a quick
    // double tap calls setActionSelectCover once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setActionSelectCover();
      }
    });
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", BaseImageView.class);
    view = Utils.findRequiredView(source, R.id.title_group_name, "field 'titleGroupName' and method 'onTitleFilled'");
    target.titleGroupName = Utils.castView(view, R.id.title_group_name, "field 'titleGroupName'", EditText.class);
    view7f0804b7 = view;
    // Only afterTextChanged forwards, handing the fragment the whole Editable after each edit; the
    // other two callbacks are left empty.
    watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTitleFilled(p0);
      }
    };
    view7f0804b7TextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.group_description, "field 'groupDescription' and method 'onDescriptionFilled'");
    target.groupDescription = Utils.castView(view, R.id.group_description, "field 'groupDescription'", EditText.class);
    view7f0801e1 = view;
    watcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onDescriptionFilled(p0);
      }
    };
    view7f0801e1TextWatcher = watcher;
    ((TextView) view).addTextChangedListener(watcher);
    view = Utils.findRequiredView(source, R.id.action_privacy, "field 'actionPrivacy' and method 'onSwitchButtonChanged'");
    target.actionPrivacy = Utils.castView(view, R.id.action_privacy, "field 'actionPrivacy'", SwitchCompat.class);
    view7f08004c = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchButtonChanged(buttonView, isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.action_approve_new_members, "field 'actionApproveNewMembers' and method 'onSwitchButtonChanged'");
    target.actionApproveNewMembers = Utils.castView(view, R.id.action_approve_new_members, "field 'actionApproveNewMembers'", SwitchCompat.class);
    view7f080016 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.onSwitchButtonChanged(buttonView, isChecked);
      }
    });
    // Bound as a plain View with no listener, so unbind only has to clear the field.
    target.approvalContainer = Utils.findRequiredView(source, R.id.approval_container, "field 'approvalContainer'");
  }

  /**
   * A second call throws IllegalStateException because target is already null; the local copy lets
   * the fragment's fields still be cleared after this.target is dropped.
   */
  @Override
  @CallSuper
  public void unbind() {
    CreateGroupFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.actionSelectCover = null;
    target.coverImage = null;
    target.titleGroupName = null;
    target.groupDescription = null;
    target.actionPrivacy = null;
    target.actionApproveNewMembers = null;
    target.approvalContainer = null;

    // Listeners are detached so these views stop holding callbacks into the fragment after unbind.
    view7f08005a.setOnClickListener(null);
    view7f08005a = null;
    ((TextView)view7f0804b7).removeTextChangedListener(view7f0804b7TextWatcher);
    view7f0804b7TextWatcher = null;
    view7f0804b7 = null;
    ((TextView)view7f0801e1).removeTextChangedListener(view7f0801e1TextWatcher);
    view7f0801e1TextWatcher = null;
    view7f0801e1 = null;
    ((CompoundButton)view7f08004c).setOnCheckedChangeListener(null);
    view7f08004c = null;
    ((CompoundButton)view7f080016).setOnCheckedChangeListener(null);
    view7f080016 = null;
  }
}
