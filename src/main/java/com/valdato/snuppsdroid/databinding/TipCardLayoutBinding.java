/*
 * Declares the view references and the Tip model slot for the tip card layout. Static helpers
 * inflate that layout or attach to an existing view, and return the result as this type. The views
 * are fixed at construction. The model changes only through the abstract setModel, whose
 * implementation schedules the refresh.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.tips.service.model.Tip;

public abstract class TipCardLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ImageView readTipIcon;

  @NonNull
  public final AppCompatImageView tipIcon;

  /**
   * Assigned by the subclass's setModel. Assigning it directly would not mark the binding dirty,
   * so the card would keep showing the old tip.
   */
  @Bindable
  protected Tip mModel;

  protected TipCardLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ImageView readTipIcon, AppCompatImageView tipIcon) {
    super(_bindingComponent, _root, _localFieldCount);
    this.readTipIcon = readTipIcon;
    this.tipIcon = tipIcon;
  }

  public abstract void setModel(@Nullable Tip model);

  @Nullable
  public Tip getModel() {
    return mModel;
  }

  @NonNull
  public static TipCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The other inflate overloads reduce to this form or to its parentless twin. root and
   * attachToRoot behave as in LayoutInflater.inflate.
   */
  @NonNull
  public static TipCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TipCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.tip_card_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TipCardLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipCardLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // Inflates with no parent and without attaching, so the caller adds the returned root view
    // itself.
    return (TipCardLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.tip_card_layout, null, false, component);
  }

  public static TipCardLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from the tip card layout instead of inflating a new one.
   */
  public static TipCardLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (TipCardLayoutBinding)bind(component, view, R.layout.tip_card_layout);
  }
}
