/*
 * Abstract binding for the create-shelf layout. It holds the layout's views as public final fields
 * and keeps the CreateShelfViewModel the layout reads, which a subclass stores through setModel.
 * Every inflate overload ends in DataBindingUtil.inflate with R.layout.create_shelf_layout, and
 * the overloads without a component pass DataBindingUtil.getDefaultComponent(). bind wraps a view
 * that was already inflated from that layout.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public abstract class CreateShelfLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView errorText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final TextView header;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TitledImageButton negativeButton;

  @NonNull
  public final TitledImageButton positiveButton;

  @NonNull
  public final ConstraintLayout privacyContainer;

  @NonNull
  public final SwitchCompat privateSwitch;

  @NonNull
  public final EditText shelfTitle;

  @NonNull
  public final TextView title;

  /**
   * Stays null until the subclass's setModel stores a model, so getModel can return null.
   */
  @Bindable
  protected CreateShelfViewModel mModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observer slots to keep for the subclass. The
   * views are stored in the order given, so the subclass's casts and argument order decide which
   * view lands in which field.
   */
  protected CreateShelfLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView errorText, Guideline guideline, TextView header,
      ConstraintLayout layoutRoot, TitledImageButton negativeButton,
      TitledImageButton positiveButton, ConstraintLayout privacyContainer,
      SwitchCompat privateSwitch, EditText shelfTitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.errorText = errorText;
    this.guideline = guideline;
    this.header = header;
    this.layoutRoot = layoutRoot;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.privacyContainer = privacyContainer;
    this.privateSwitch = privateSwitch;
    this.shelfTitle = shelfTitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable CreateShelfViewModel model);

  @Nullable
  public CreateShelfViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static CreateShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // DataBindingUtil picks the binding class from the layout id, so this cast holds only while
    // R.layout.create_shelf_layout maps to this class.
    return (CreateShelfLayoutBinding)DataBindingUtil.<CreateShelfLayoutBinding>inflate(inflater, R.layout.create_shelf_layout, root, attachToRoot, component);
  }

  @NonNull
  public static CreateShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static CreateShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // The layout is inflated with no parent and attachToRoot false, so the caller must add
    // getRoot() to a container itself.
    return (CreateShelfLayoutBinding)DataBindingUtil.<CreateShelfLayoutBinding>inflate(inflater, R.layout.create_shelf_layout, null, false, component);
  }

  public static CreateShelfLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * view must be the root of a create_shelf_layout inflation. The component supplies binding
   * adapters and may be null.
   */
  public static CreateShelfLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    return (CreateShelfLayoutBinding)bind(component, view, R.layout.create_shelf_layout);
  }
}
