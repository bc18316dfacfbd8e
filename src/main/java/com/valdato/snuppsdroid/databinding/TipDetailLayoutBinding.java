/*
 * Connects the tip detail screen's layout to a TipsAndTricksViewModel. The class exposes the
 * toolbar, content pager, busy indicator, bottom navigation bar and the two arrow buttons as final
 * fields, and keeps the bound model in mModel. The static inflate overloads build the view tree
 * from R.layout.tip_detail_layout through DataBindingUtil, and the bind overloads attach to a tree
 * that was already inflated. Overloads without a component pass DataBindingUtil's default
 * component. setModel is abstract, so the subclass decides how a new model marks views for
 * rebinding.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel;
import com.valdato.snuppsdroid.widget.SuperImageView;

public abstract class TipDetailLayoutBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout bottomNavigation;

  @NonNull
  public final ProgressBar busyIndicator;

  @NonNull
  public final ViewPager contentPager;

  @NonNull
  public final SuperImageView nextButton;

  @NonNull
  public final SuperImageView previousButton;

  @NonNull
  public final Toolbar toolbar;

  @Bindable
  protected TipsAndTricksViewModel mModel;

  /**
   * The subclass passes in views it has already found in the inflated tree. _localFieldCount sizes
   * the observer slots the base class keeps for the model's LiveData fields.
   */
  protected TipDetailLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout bottomNavigation, ProgressBar busyIndicator, ViewPager contentPager,
      SuperImageView nextButton, SuperImageView previousButton, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.bottomNavigation = bottomNavigation;
    this.busyIndicator = busyIndicator;
    this.contentPager = contentPager;
    this.nextButton = nextButton;
    this.previousButton = previousButton;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model, mark every model-backed view dirty and request a rebind, so
   * the views change on the next binding pass and not at once.
   */
  public abstract void setModel(@Nullable TipsAndTricksViewModel model);

  @Nullable
  public TipsAndTricksViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static TipDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated tree is added to root; when false, root only
    // supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    // The cast throws ClassCastException if the binding DataBindingUtil maps to this layout is not
    // a TipDetailLayoutBinding.
    return (TipDetailLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_detail_layout, root, attachToRoot, component);
  }

  @NonNull
  public static TipDetailLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static TipDetailLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    // With a null parent and attachToRoot false, the tree comes back detached and gets no layout
    // parameters from a parent.
    return (TipDetailLayoutBinding) DataBindingUtil.inflate(inflater, R.layout.tip_detail_layout, null, false, component);
  }

  public static TipDetailLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  public static TipDetailLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    // The view must come from tip_detail_layout, because the layout id passed here selects which
    // binding class is built for it.
    return (TipDetailLayoutBinding)bind(component, view, R.layout.tip_detail_layout);
  }
}
