/*
 * Base binding for the tip section header layout. It exposes the header's title TextView and holds
 * a ListHeader in mModel. The inflate overloads build the tree from
 * R.layout.tip_section_header_layout through DataBindingUtil, with the default component when none
 * is given. The bind overloads wrap a tree that was already inflated. The subclass implements
 * setModel and writes the header's title into the title view.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.tips.model.ListHeader;

public abstract class TipSectionHeaderLayoutBinding extends ViewDataBinding {
  /**
   * The subclass sets its text from the ListHeader on each binding pass where the model or
   * everything is dirty.
   */
  @NonNull
  public final TextView title;

  @Bindable
  protected ListHeader mModel;

  /**
   * The subclass passes title in after finding it in the inflated tree; _localFieldCount is handed
   * on for observer slots.
   */
  protected TipSectionHeaderLayoutBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.title = title;
  }

  public abstract void setModel(@Nullable ListHeader model);

  /**
   * Returns the last header given to setModel, or null before any.
   */
  @Nullable
  public ListHeader getModel() {
    return mModel;
  }

  @NonNull
  public static TipSectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated header is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipSectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TipSectionHeaderLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_section_header_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TipSectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipSectionHeaderLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With no parent, the header comes back detached and without parent layout parameters.
    return (TipSectionHeaderLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_section_header_layout, null, false, component);
  }

  public static TipSectionHeaderLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TipSectionHeaderLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the view's layout maps to another binding type.
    return (TipSectionHeaderLayoutBinding)bind(component, view, R.layout.tip_section_header_layout);
  }
}
