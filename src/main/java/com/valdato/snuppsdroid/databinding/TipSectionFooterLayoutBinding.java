/*
 * Base binding for the tip section footer layout. It holds a ListFooter in mModel and exposes no
 * views as fields. The inflate overloads build the tree from R.layout.tip_section_footer_layout
 * through DataBindingUtil, and the shorter ones fill in the default component or a detached,
 * parentless tree. The bind overloads wrap a tree that was already inflated. setModel is abstract,
 * so what a new footer does to the views is left to the subclass.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.tips.model.ListFooter;

public abstract class TipSectionFooterLayoutBinding extends ViewDataBinding {
  /**
   * getModel returns this field as the subclass last set it, or null before any set.
   */
  @Bindable
  protected ListFooter mModel;

  protected TipSectionFooterLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  public abstract void setModel(@Nullable ListFooter model);

  @Nullable
  public ListFooter getModel() {
    return mModel;
  }

  @NonNull
  public static TipSectionFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipSectionFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TipSectionFooterLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_section_footer_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TipSectionFooterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipSectionFooterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // A null parent with attachToRoot false returns a detached tree without parent layout
    // parameters.
    return (TipSectionFooterLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_section_footer_layout, null, false, component);
  }

  public static TipSectionFooterLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TipSectionFooterLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the view's layout maps to another binding type.
    return (TipSectionFooterLayoutBinding)bind(component, view, R.layout.tip_section_footer_layout);
  }
}
