/*
 * Holds typed references to the views of selected_snuppdate_layout (one image, a title, a subtitle
 * and a remove button), plus the SelectedStuffViewModel they show. Static factories inflate or
 * attach that layout through DataBindingUtil. Those without a DataBindingComponent pass
 * DataBindingUtil.getDefaultComponent() before delegating, so every path is keyed on the same
 * layout id. Views are fixed in the constructor, while the model lives in mModel and is replaced
 * only through the abstract setModel.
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

public abstract class SelectedSnuppdateLayoutBinding extends ViewDataBinding {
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
   * Written by subclasses in setModel; getModel returns it as is, null until a model has been set.
   */
  @Bindable
  protected SelectedStuffViewModel mModel;

  /**
   * _localFieldCount is the number of observable fields the subclass tracks; the views arrive
   * already located and are stored unchanged.
   */
  protected SelectedSnuppdateLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, SuperImageView itemImageView, ConstraintLayout layoutRoot,
      TitledImageButton removeButton, TextView subtitle, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.itemImageView = itemImageView;
    this.layoutRoot = layoutRoot;
    this.removeButton = removeButton;
    this.subtitle = subtitle;
    this.title = title;
  }

  /**
   * Implementations record the model and schedule a rebind, so views change on the next binding
   * pass, not during this call.
   */
  public abstract void setModel(@Nullable SelectedStuffViewModel model);

  @Nullable
  public SelectedStuffViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SelectedSnuppdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedSnuppdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, the parent only provides layout parameters and the new view is not
    // added to it.
    return DataBindingUtil.<SelectedSnuppdateLayoutBinding>inflate(inflater, R.layout.selected_snuppdate_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedSnuppdateLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedSnuppdateLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // view.
    return DataBindingUtil.<SelectedSnuppdateLayoutBinding>inflate(inflater, R.layout.selected_snuppdate_layout, null, false, component);
  }

  public static SelectedSnuppdateLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a hierarchy of this layout that is already inflated, rather than inflating a new one.
   */
  public static SelectedSnuppdateLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SelectedSnuppdateLayoutBinding)bind(component, view, R.layout.selected_snuppdate_layout);
  }
}
