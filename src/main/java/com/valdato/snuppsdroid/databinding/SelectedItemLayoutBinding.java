/*
 * Abstract binding for the selected-item layout. It exposes the image, title, subtitle, remove
 * button and inner layout as public final fields and keeps the SelectedStuffViewModel that a
 * subclass stores through setModel. The inflate overloads call DataBindingUtil.inflate with
 * R.layout.selected_item_layout, using DataBindingUtil.getDefaultComponent() when no component is
 * given. bind wraps a view already inflated from that layout.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public abstract class SelectedItemLayoutBinding extends ViewDataBinding {
  @NonNull
  public final SuperImageView itemImageView;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TitledImageButton removeButton;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  /**
   * Null until setModel runs, so getModel can return null.
   */
  @Bindable
  protected SelectedStuffViewModel mModel;

  /**
   * _localFieldCount sizes the observer slots ViewDataBinding keeps; the subclass passes 1 for its
   * single LiveData.
   */
  protected SelectedItemLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SuperImageView itemImageView, ConstraintLayout layoutRoot,
      TitledImageButton removeButton, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.layoutRoot = layoutRoot;
    this.removeButton = removeButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  public abstract void setModel(@Nullable SelectedStuffViewModel model);

  @Nullable
  public SelectedStuffViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SelectedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot,
      @Nullable DataBindingComponent component) {
    // The cast holds only while R.layout.selected_item_layout maps to this binding class.
    return (SelectedItemLayoutBinding)DataBindingUtil.<SelectedItemLayoutBinding>inflate(inflater, R.layout.selected_item_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedItemLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedItemLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent and attachToRoot false, the caller must place getRoot() in a container.
    return (SelectedItemLayoutBinding)DataBindingUtil.<SelectedItemLayoutBinding>inflate(inflater, R.layout.selected_item_layout, null, false, component);
  }

  public static SelectedItemLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static SelectedItemLayoutBinding bind(@NonNull View view,
      @Nullable DataBindingComponent component) {
    // view must be the root of a selected_item_layout inflation.
    return (SelectedItemLayoutBinding)bind(component, view, R.layout.selected_item_layout);
  }
}
