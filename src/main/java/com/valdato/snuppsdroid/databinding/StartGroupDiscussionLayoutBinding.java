/*
 * Declares the typed view references and the view-model slot for the start-group-discussion
 * layout. Static helpers either inflate that layout or attach to a view already inflated from it,
 * and return the result as this type. Every view field is assigned once in the constructor from
 * the view tree, so callers can use the fields directly after inflate or bind. The model is
 * changed only through the abstract setModel, whose implementation records the change and
 * schedules a refresh of the views. getModel just returns the current value, which may be null.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel;
import com.valdato.snuppsdroid.ui.TitledImageButton;

public abstract class StartGroupDiscussionLayoutBinding extends ViewDataBinding {
  @NonNull
  public final NestedScrollView discussionContainer;

  @NonNull
  public final EditText discussionEditText;

  @NonNull
  public final Guideline guideline;

  @NonNull
  public final ConstraintLayout layoutRoot;

  @NonNull
  public final TitledImageButton negativeButton;

  @NonNull
  public final TitledImageButton positiveButton;

  /**
   * The three stub proxies stand in for content views that are created only when needed. The
   * implementation decides which one is visible from the model's selected content type.
   */
  @NonNull
  public final ViewStubProxy selectedItemStub;

  @NonNull
  public final ViewStubProxy selectedShelfStub;

  @NonNull
  public final ViewStubProxy selectedSnuppdateStub;

  @NonNull
  public final ConstraintLayout shareActionContainer;

  @NonNull
  public final ImageView shareActionImage1;

  @NonNull
  public final ImageView shareActionImage2;

  @NonNull
  public final ImageView shareActionImage3;

  @NonNull
  public final TextView title;

  /**
   * Protected so the subclass's setModel can assign it. Writing it any other way would skip the
   * dirty bit and the rebind request, so the views would not refresh.
   */
  @Bindable
  protected StartDiscussionViewModel mModel;

  /**
   * _localFieldCount is the number of observable values the subclass tracks; the implementation of
   * this layout passes 4.
   */
  protected StartGroupDiscussionLayoutBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      NestedScrollView discussionContainer, EditText discussionEditText, Guideline guideline,
      ConstraintLayout layoutRoot, TitledImageButton negativeButton, TitledImageButton positiveButton,
      ViewStubProxy selectedItemStub, ViewStubProxy selectedShelfStub, ViewStubProxy selectedSnuppdateStub,
      ConstraintLayout shareActionContainer, ImageView shareActionImage1, ImageView shareActionImage2,
      ImageView shareActionImage3, TextView title) {
    super(_bindingComponent, _root, _localFieldCount);
    this.discussionContainer = discussionContainer;
    this.discussionEditText = discussionEditText;
    this.guideline = guideline;
    this.layoutRoot = layoutRoot;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.selectedItemStub = selectedItemStub;
    this.selectedShelfStub = selectedShelfStub;
    this.selectedSnuppdateStub = selectedSnuppdateStub;
    this.shareActionContainer = shareActionContainer;
    this.shareActionImage1 = shareActionImage1;
    this.shareActionImage2 = shareActionImage2;
    this.shareActionImage3 = shareActionImage3;
    this.title = title;
  }

  public abstract void setModel(@Nullable StartDiscussionViewModel model);

  @Nullable
  public StartDiscussionViewModel getModel() {
    return mModel;
  }

  @NonNull
  public static StartGroupDiscussionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes the process-wide default component from DataBindingUtil, so this is the same as the
    // four-argument form with that component.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static StartGroupDiscussionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable DataBindingComponent component) {
    return (StartGroupDiscussionLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.start_group_discussion_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StartGroupDiscussionLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned binding's
   * root view to a container itself.
   */
  @NonNull
  public static StartGroupDiscussionLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable DataBindingComponent component) {
    return (StartGroupDiscussionLayoutBinding)DataBindingUtil.inflate(inflater, R.layout.start_group_discussion_layout, null, false, component);
  }

  public static StartGroupDiscussionLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from this layout instead of inflating a new one.
   */
  public static StartGroupDiscussionLayoutBinding bind(@NonNull View view, @Nullable DataBindingComponent component) {
    return (StartGroupDiscussionLayoutBinding)bind(component, view, R.layout.start_group_discussion_layout);
  }
}
