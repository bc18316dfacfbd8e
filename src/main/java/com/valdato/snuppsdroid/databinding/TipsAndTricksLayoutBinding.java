/*
 * Base binding for the tips and tricks list screen. It exposes the toolbar, title text, read
 * counter text and the RecyclerView, and keeps a TipsAndTricksViewModel, the same model type the
 * tip detail binding uses. The inflate overloads build the tree from
 * R.layout.tips_and_tricks_layout through DataBindingUtil, with the default component when none is
 * given. The bind overloads wrap a tree that was already inflated. setModel is abstract, so the
 * subclass decides which views follow the model.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel;

public abstract class TipsAndTricksLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView readCounter;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected TipsAndTricksViewModel mModel;

  /**
   * The views arrive already found in the inflated tree; _localFieldCount sizes the base class's
   * observer slots for model fields.
   */
  protected TipsAndTricksLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      TextView readCounter, RecyclerView recyclerView, TextView titleText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.readCounter = readCounter;
    this.recyclerView = recyclerView;
    this.titleText = titleText;
    this.toolbar = toolbar;
  }

  /**
   * Implementations are responsible for storing the model and scheduling the views to update from
   * it.
   */
  public abstract void setModel(@Nullable TipsAndTricksViewModel model);

  @Nullable
  public TipsAndTricksViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static TipsAndTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the new tree is added to root; otherwise root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipsAndTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (TipsAndTricksLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tips_and_tricks_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TipsAndTricksLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipsAndTricksLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the tree is returned detached.
    return (TipsAndTricksLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tips_and_tricks_layout, null, false, component);
  }

  public static TipsAndTricksLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TipsAndTricksLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from tips_and_tricks_layout, or the cast throws ClassCastException.
    return (TipsAndTricksLayoutBinding)bind(component, view, R.layout.tips_and_tricks_layout);
  }
}
