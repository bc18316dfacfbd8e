/*
 * Holds typed references to the views of the selected_shelf_layout layout and to the
 * SelectedStuffViewModel they show, and offers static factories that inflate or attach that layout
 * through DataBindingUtil. Each factory that takes no DataBindingComponent passes
 * DataBindingUtil.getDefaultComponent() to its sibling. Every path therefore ends in a
 * DataBindingUtil.inflate or ViewDataBinding.bind call keyed on the same layout id. The view
 * fields are final and set once in the constructor. The model lives in mModel and changes only
 * through the abstract setModel, whose implementation also schedules a rebind.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public abstract class SelectedShelfLayoutBinding extends ViewDataBinding {
  @NonNull
  public final Guideline horizontalGuide;

  @NonNull
  public final SuperImageView imageViewBL;

  @NonNull
  public final SuperImageView imageViewBR;

  /**
   * The four SuperImageView fields form a corner grid named TL, TR, BL and BR, which the subclass
   * fills from the model's image array.
   */
  @NonNull
  public final SuperImageView imageViewTL;

  @NonNull
  public final SuperImageView imageViewTR;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TitledImageButton removeButton;

  @NonNull
  public final ConstraintLayout shelfImagesContainer;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final Guideline verticalGuide;

  /**
   * Written by subclasses in setModel; getModel returns it as is, so it is null until a model has
   * been set.
   */
  @Bindable
  protected SelectedStuffViewModel mModel;

  /**
   * _localFieldCount tells the base binding how many observable fields the subclass tracks; the
   * remaining arguments are views the subclass has already located, stored without checks.
   */
  protected SelectedShelfLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      Guideline horizontalGuide, SuperImageView imageViewBL, SuperImageView imageViewBR,
      SuperImageView imageViewTL, SuperImageView imageViewTR, ConstraintLayout layoutRoot,
      TitledImageButton removeButton, ConstraintLayout shelfImagesContainer, TextView subtitle,
      TextView title, Guideline verticalGuide) {
    super(_bindingComponent, _root, _localFieldCount);
    this.horizontalGuide = horizontalGuide;
    this.imageViewBL = imageViewBL;
    this.imageViewBR = imageViewBR;
    this.imageViewTL = imageViewTL;
    this.imageViewTR = imageViewTR;
    this.layoutRoot = layoutRoot;
    this.removeButton = removeButton;
    this.shelfImagesContainer = shelfImagesContainer;
    this.subtitle = subtitle;
    this.title = title;
    this.verticalGuide = verticalGuide;
  }

  /**
   * Implementations store the model and mark bindings dirty, so the views change on the next
   * binding pass rather than during this call.
   */
  public abstract void setModel(@Nullable SelectedStuffViewModel model);

  @Nullable
  public SelectedStuffViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static SelectedShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // With attachToRoot false, root only supplies layout parameters and the returned view is not
    // added to it.
    return DataBindingUtil.<SelectedShelfLayoutBinding>inflate(inflater, R.layout.selected_shelf_layout, root, attachToRoot, component);
  }

  @NonNull
  public static SelectedShelfLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static SelectedShelfLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, leaving the caller to add the returned root
    // view somewhere.
    return DataBindingUtil.<SelectedShelfLayoutBinding>inflate(inflater, R.layout.selected_shelf_layout, null, false, component);
  }

  public static SelectedShelfLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a hierarchy of this layout that is already inflated, instead of inflating a new one.
   */
  public static SelectedShelfLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (SelectedShelfLayoutBinding)bind(component, view, R.layout.selected_shelf_layout);
  }
}
