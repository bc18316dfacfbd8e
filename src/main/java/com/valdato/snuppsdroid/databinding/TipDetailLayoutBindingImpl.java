/*
 * Keeps the tip detail views in step with four LiveData values of the model: page-number text,
 * next and previous arrow visibility, and toolbar title. Each source owns one bit of mDirtyFlags
 * (0x1 page number, 0x2 next, 0x4 previous, 0x8 title). The model itself owns 0x10, and
 * invalidateAll sets 0x20. Setting the model or a LiveData change sets bits and requests a rebind.
 * executeBindings then takes and clears the bits under the lock, re-registers the LiveData
 * observers and writes only to views whose bits are set.
 */
package com.valdato.snuppsdroid.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.viewpager.widget.ViewPager;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.presentation.common.binding.BindingAdapters;
import com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class TipDetailLayoutBindingImpl extends TipDetailLayoutBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    // These views have ids but no expressions; the values 5, 6 and 7 are their positions in the
    // bindings array that the private constructor casts.
    sViewsWithIds.put(R.id.content_pager, 5);
    sViewsWithIds.put(R.id.bottom_navigation, 6);
    sViewsWithIds.put(R.id.busy_indicator, 7);
  }

  @NonNull
  private final ConstraintLayout mboundView0;

  @NonNull
  private final TextView mboundView3;

  /**
   * Starting at -1 marks everything dirty until the constructor's invalidateAll replaces it with
   * 0x20.
   */
  private long mDirtyFlags = -1;

  public TipDetailLayoutBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 8 is the size of the bindings array, which holds indexes 0 to 7, each cast by the private
    // constructor.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
  }
  private TipDetailLayoutBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Four local field slots, one for each LiveData that onFieldChange handles as localFieldId 0
    // to 3.
    super(bindingComponent, root, 4
        , (ConstraintLayout) bindings[6]
        , (ProgressBar) bindings[7]
        , (ViewPager) bindings[5]
        , (SuperImageView) bindings[4]
        , (SuperImageView) bindings[2]
        , (Toolbar) bindings[1]
        );
    this.mboundView0 = (ConstraintLayout) bindings[0];
    // Clearing the tags that mapBindings used to find the views leaves them free for other uses.
    this.mboundView0.setTag(null);
    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);
    this.nextButton.setTag(null);
    this.previousButton.setTag(null);
    this.toolbar.setTag(null);
    // setRootTag records this binding on the root, so a later bind on the same view returns it.
    setRootTag(root);
    // The first pass then writes every bound view, even before any model is set.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // This assigns rather than ORs, which is safe because 0x20 is part of every mask in
        // executeBindings (0x31, 0x32, 0x34, 0x38), so all four views are refreshed.
        mDirtyFlags = 0x20L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Variable id 1 is the model; any other id returns false so the caller knows the value was not
    // taken.
    if (1 == variableId) {
      setModel((TipsAndTricksViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setModel(@Nullable TipsAndTricksViewModel Model) {
    this.mModel = Model;
    synchronized(this) {
      // Every mask in executeBindings contains 0x10, so a new model fetches and re-registers all
      // four LiveData. Example: flags 0x10 & 0x31 = 0x10, which is not zero.
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(1);
    super.requestRebind();
  }

  @Override
  public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration in executeBindings; an unknown
    // slot returns false.
    switch (localFieldId) {
    case 0 :
      return onChangeModelCurrentPageNumber((MutableLiveData<CharSequence>) object, fieldId);
    case 1 :
      return onChangeModelCanNavigateNext((LiveData<Boolean>) object, fieldId);
    case 2 :
      return onChangeModelCanNavigatePrevious((LiveData<Boolean>) object, fieldId);
    case 3 :
      return onChangeModelCurrentSectionTitle((LiveData<CharSequence>) object, fieldId);
    }
    return false;
  }
  private boolean onChangeModelCurrentPageNumber(MutableLiveData<CharSequence> ModelCurrentPageNumber, int fieldId) {
    // Only fieldId 0 is treated as a change of the observed value; it sets this source's bit and
    // reports the change as handled.
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCanNavigateNext(LiveData<Boolean> ModelCanNavigateNext, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCanNavigatePrevious(LiveData<Boolean> ModelCanNavigatePrevious, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x4L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeModelCurrentSectionTitle(LiveData<CharSequence> ModelCurrentSectionTitle, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x8L;
      }
      return true;
    }
    return false;
  }

  @Override
  public void executeBindings() {
    // The bits are copied and cleared under the lock, so a change arriving during this pass sets
    // fresh bits and causes another pass rather than being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    MutableLiveData<CharSequence> modelCurrentPageNumber = null;
    LiveData<Boolean> modelCanNavigateNext = null;
    LiveData<Boolean> modelCanNavigatePrevious = null;
    LiveData<CharSequence> modelCurrentSectionTitle = null;
    CharSequence modelCurrentPageNumberGetValue = null;
    Boolean modelCanNavigateNextGetValue = null;
    Boolean modelCanNavigatePreviousGetValue = null;
    CharSequence modelCurrentSectionTitleGetValue = null;
    TipsAndTricksViewModel model = mModel;

    // 0x3f covers all six bits. Example: if only the next-arrow LiveData fired, the flags are 0x2;
    // only 0x2 & 0x32 is nonzero, so only nextButton is touched.
    if ((dirtyFlags & 0x3fL) != 0) {
      if ((dirtyFlags & 0x31L) != 0) {
          if (model != null) {
            modelCurrentPageNumber = model.getCurrentPageNumber();
          }
          // Registering in slot 0 routes later changes of this LiveData back to onFieldChange with
          // localFieldId 0.
          updateLiveDataRegistration(0, modelCurrentPageNumber);
          if (modelCurrentPageNumber != null) {
            modelCurrentPageNumberGetValue = modelCurrentPageNumber.getValue();
          }
      }
      if ((dirtyFlags & 0x32L) != 0) {
          if (model != null) {
            modelCanNavigateNext = model.getCanNavigateNext();
          }
          updateLiveDataRegistration(1, modelCanNavigateNext);
          if (modelCanNavigateNext != null) {
            modelCanNavigateNextGetValue = modelCanNavigateNext.getValue();
          }
      }
      if ((dirtyFlags & 0x34L) != 0) {
          if (model != null) {
            modelCanNavigatePrevious = model.getCanNavigatePrevious();
          }
          updateLiveDataRegistration(2, modelCanNavigatePrevious);
          if (modelCanNavigatePrevious != null) {
            modelCanNavigatePreviousGetValue = modelCanNavigatePrevious.getValue();
          }
      }
      if ((dirtyFlags & 0x38L) != 0) {
          if (model != null) {
            modelCurrentSectionTitle = model.getCurrentSectionTitle();
          }
          updateLiveDataRegistration(3, modelCurrentSectionTitle);
          if (modelCurrentSectionTitle != null) {
            modelCurrentSectionTitleGetValue = modelCurrentSectionTitle.getValue();
          }
      }
    }
    // Values stay null when the model or its LiveData is null, and they are passed to the views as
    // null.
    if ((dirtyFlags & 0x31L) != 0) {
        TextViewBindingAdapter.setText(this.mboundView3, modelCurrentPageNumberGetValue);
    }
    if ((dirtyFlags & 0x32L) != 0) {
        BindingAdapters.isVisible(this.nextButton, modelCanNavigateNextGetValue);
    }
    if ((dirtyFlags & 0x34L) != 0) {
        BindingAdapters.isVisible(this.previousButton, modelCanNavigatePreviousGetValue);
    }
    if ((dirtyFlags & 0x38L) != 0) {
        this.toolbar.setTitle(modelCurrentSectionTitleGetValue);
    }
  }
}
