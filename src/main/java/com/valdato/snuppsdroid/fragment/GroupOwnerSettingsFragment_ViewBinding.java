/*
 * Connects GroupOwnerSettingsFragment to its layout. The constructor looks up each required view
 * by id, casts it into the fragment's field, and hooks up click listeners and text watchers that
 * forward to the fragment's handlers. unbind reverses this by clearing the fields and detaching
 * those listeners, and a second call throws. The fragment keeps the instance returned by
 * ButterKnife.bind and calls unbind in onDestroyView.
 */
package com.valdato.snuppsdroid.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.WideImageView;

public class GroupOwnerSettingsFragment_ViewBinding implements Unbinder {
  /**
   * Fragment that receives the views; unbind sets it to null, which also marks the binding as
   * cleared.
   */
  private GroupOwnerSettingsFragment target;

  /**
   * Views that carry listeners are kept here as well as in the fragment, so unbind can still
   * detach them after the fragment's fields are nulled.
   */
  private View boundSelectCoverView;
  /**
   * The watcher instance is kept because removeTextChangedListener needs the same object that was
   * added.
   */
  private TextWatcher boundTitleGroupNameTextWatcher;
  private View boundTitleGroupNameView;
  private TextWatcher boundGroupDescriptionTextWatcher;
  private View boundGroupDescriptionView;
  private View boundCategoryContainerView;

  @UiThread
  public GroupOwnerSettingsFragment_ViewBinding(GroupOwnerSettingsFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with an error naming the quoted field when the id is missing, so
    // every id used here must exist in the inflated layout.
    target.coverImage = Utils.findRequiredViewAsType(source, R.id.cover_image, "field 'coverImage'", WideImageView.class);
    view = Utils.findRequiredView(source, R.id.action_select_cover, "field 'actionSelectCover' and method 'onSelectCover'");
    target.actionSelectCover = Utils.castView(view, R.id.action_select_cover, "field 'actionSelectCover'", ToggleButton.class);
    boundSelectCoverView = view;
    // DebouncingOnClickListener drops rapid repeat clicks, so a quick double tap starts only one
    // gallery pick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.title_group_name, "field 'titleGroupName' and method 'onTitleChanged'");
    target.titleGroupName = Utils.castView(view, R.id.title_group_name, "field 'titleGroupName'", EditText.class);
    boundTitleGroupNameView = view;
    // Only afterTextChanged forwards to the fragment, matching the AFTER_TEXT_CHANGED callback;
    // the other two methods are empty.
    boundTitleGroupNameTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onTitleChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(boundTitleGroupNameTextWatcher);
    view = Utils.findRequiredView(source, R.id.group_description, "field 'groupDescription' and method 'onDescriptionChanged'");
    target.groupDescription = Utils.castView(view, R.id.group_description, "field 'groupDescription'", EditText.class);
    boundGroupDescriptionView = view;
    boundGroupDescriptionTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.onDescriptionChanged(p0);
      }
    };
    ((TextView) view).addTextChangedListener(boundGroupDescriptionTextWatcher);
    target.titleCategory = Utils.findRequiredViewAsType(source, R.id.title_category, "field 'titleCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.category_container, "field 'categoryContainer' and method 'onSelectCategory'");
    target.categoryContainer = Utils.castView(view, R.id.category_container, "field 'categoryContainer'", CardView.class);
    boundCategoryContainerView = view;
    // The whole category card is the click target for onSelectCategory.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectCategory();
      }
    });
    // The switches are bound without listeners; the fragment attaches its own in
    // loadGroupSettings.
    target.actionPrivacy = Utils.findRequiredViewAsType(source, R.id.action_privacy, "field 'actionPrivacy'", SwitchCompat.class);
    target.actionApproveNewMembers = Utils.findRequiredViewAsType(source, R.id.action_approve_new_members, "field 'actionApproveNewMembers'", SwitchCompat.class);
    target.approvalContainer = Utils.findRequiredViewAsType(source, R.id.approval_container, "field 'approvalContainer'", CardView.class);
    target.actionNewPostNotification = Utils.findRequiredViewAsType(source, R.id.action_new_post_notification, "field 'actionNewPostNotification'", SwitchCompat.class);
    target.notificationContainer = Utils.findRequiredViewAsType(source, R.id.notification_container, "field 'notificationContainer'", CardView.class);
    target.ownerSettingsContainer = Utils.findRequiredViewAsType(source, R.id.owner_settings_container, "field 'ownerSettingsContainer'", LinearLayout.class);
    target.actionPrivacyContainer = Utils.findRequiredViewAsType(source, R.id.action_privacy_container, "field 'actionPrivacyContainer'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    GroupOwnerSettingsFragment target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the rest of the work, so any repeated call fails the check above.
    this.target = null;

    target.coverImage = null;
    target.actionSelectCover = null;
    target.titleGroupName = null;
    target.groupDescription = null;
    target.titleCategory = null;
    target.categoryContainer = null;
    target.actionPrivacy = null;
    target.actionApproveNewMembers = null;
    target.approvalContainer = null;
    target.actionNewPostNotification = null;
    target.notificationContainer = null;
    target.ownerSettingsContainer = null;
    target.actionPrivacyContainer = null;

    // Listeners come off through the kept views, since the fragment's fields are already null at
    // this point.
    boundSelectCoverView.setOnClickListener(null);
    boundSelectCoverView = null;
    ((TextView) boundTitleGroupNameView).removeTextChangedListener(boundTitleGroupNameTextWatcher);
    boundTitleGroupNameTextWatcher = null;
    boundTitleGroupNameView = null;
    ((TextView) boundGroupDescriptionView).removeTextChangedListener(boundGroupDescriptionTextWatcher);
    boundGroupDescriptionTextWatcher = null;
    boundGroupDescriptionView = null;
    boundCategoryContainerView.setOnClickListener(null);
    boundCategoryContainerView = null;
  }
}
