/*
 * Binds a tips-and-tricks view model to a layout that holds a toolbar, a title, a read-counter
 * text, a swipe-to-refresh container and a recycler view. Changes are tracked as bits in
 * mDirtyFlags. setModel and the LiveData change callbacks set bits and request a rebind;
 * executeBindings then takes and clears the flags under a lock. It reads only the LiveData whose
 * bits are set and pushes their values into the views. The model's readCount, isReadCountVisible
 * and isLoading LiveData are registered under local ids 0, 1 and 2, which onFieldChange maps back
 * to flag bits. A pull to refresh calls _internalCallbackOnRefresh, which asks the model to
 * refresh its sections.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;

public class TipsAndTricksLayoutBindingImpl extends TipsAndTricksLayoutBinding implements com.valdato.snuppsdroid.generated.callback.OnRefreshListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // These views have ids but no expressions, so they get the fixed slots 3 to 5 of the
        // bindings array; slots 0 to 2 hold the root, the refresh container and the read counter,
        // which the constructor keeps.
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(R.id.title_text, 4);
        sViewsWithIds.put(R.id.recycler_view, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final com.valdato.snuppsdroid.ui.SwipeToRefreshThatYieldsToHorizontalSwipes mboundView2;
    @Nullable
    private final androidx.swiperefreshlayout.widget.SwipeRefreshLayout.OnRefreshListener mCallback8;

    public TipsAndTricksLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is sized 6, one slot per view index listed above, and the slot order must
        // match the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private TipsAndTricksLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 given to the base class is the count of observed local fields, matching the three
        // LiveData ids that onFieldChange handles.
        super(bindingComponent, root, 3
            , (android.widget.TextView) bindings[1]
            , (androidx.recyclerview.widget.RecyclerView) bindings[5]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.Toolbar) bindings[3]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        // The bound views' tags are cleared after mapping, and setRootTag then ties the root view
        // to this binding.
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.valdato.snuppsdroid.ui.SwipeToRefreshThatYieldsToHorizontalSwipes) bindings[2];
        this.mboundView2.setTag(null);
        this.readCounter.setTag(null);
        setRootTag(root);
        // listeners
        mCallback8 = new com.valdato.snuppsdroid.generated.callback.OnRefreshListener(this, 1);
        // Setting flag 0x10 here makes the first executeBindings attach the refresh listener and
        // read all three LiveData values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x10 instead of OR-ing still covers every binding, because each mask
                // in executeBindings (0x19, 0x1a, 0x1c and 0x1f) contains bit 0x10.
                mDirtyFlags = 0x10L;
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
        // Only variable id 1, the model, is accepted; any other id leaves the binding unchanged
        // and returns false.
        if (1 == variableId) {
            setModel((com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x8 is contained in all three LiveData masks (0x19, 0x1a, 0x1c), so a new model
            // re-reads and re-registers every LiveData.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id passed to updateLiveDataRegistration; in each handler only
        // fieldId 0 sets a flag, and any other value returns false with no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeModelReadCount((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
            case 1 :
                return onChangeModelIsReadCountVisible((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelIsLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelReadCount(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelReadCount, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsReadCountVisible(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsReadCountVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ModelIsLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copying and clearing under the lock means a change that arrives during binding sets
            // fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelReadCount = null;
        com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel model = mModel;
        java.lang.CharSequence modelReadCountGetValue = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsReadCountVisible = null;
        java.lang.Boolean modelIsReadCountVisibleGetValue = null;
        boolean modelIsLoadingGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelIsLoading = null;
        java.lang.Boolean modelIsLoadingGetValue1 = null;

        if ((dirtyFlags & 0x1fL) != 0) {


            // Mask 0x19 is readCount (0x1), model (0x8) and full invalidation (0x10). If only
            // isLoading changed, the flags are 0x4, and 0x4 & 0x19 = 0, so the read count is
            // skipped.
            if ((dirtyFlags & 0x19L) != 0) {

                    if (model != null) {
                        // read model.readCount
                        modelReadCount = model.getReadCount();
                    }
                    // This is called even with a null LiveData, so the registration under id 0
                    // always follows the current model.
                    updateLiveDataRegistration(0, modelReadCount);


                    if (modelReadCount != null) {
                        // read model.readCount.getValue()
                        modelReadCountGetValue = modelReadCount.getValue();
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (model != null) {
                        // read model.isReadCountVisible
                        modelIsReadCountVisible = model.isReadCountVisible();
                    }
                    updateLiveDataRegistration(1, modelIsReadCountVisible);


                    if (modelIsReadCountVisible != null) {
                        // read model.isReadCountVisible.getValue()
                        modelIsReadCountVisibleGetValue = modelIsReadCountVisible.getValue();
                    }
            }
            if ((dirtyFlags & 0x1cL) != 0) {

                    if (model != null) {
                        // read model.isLoading
                        modelIsLoading = model.isLoading();
                    }
                    updateLiveDataRegistration(2, modelIsLoading);


                    if (modelIsLoading != null) {
                        // read model.isLoading.getValue()
                        modelIsLoadingGetValue1 = modelIsLoading.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isLoading.getValue())
                    modelIsLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelIsLoadingGetValue1);
            }
        }
        if ((dirtyFlags & 0x10L) != 0) {

            this.mboundView2.setOnRefreshListener(mCallback8);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            this.mboundView2.setRefreshing(modelIsLoadingGetValue);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.readCounter, modelReadCountGetValue);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            // A possibly null Boolean goes to the project's binding adapter, which decides the
            // visibility.
            com.valdato.snuppsdroid.presentation.common.binding.BindingAdapters.isVisible(this.readCounter, modelIsReadCountVisibleGetValue);
        }
    }
    @Override
    public final void _internalCallbackOnRefresh(int sourceId) {
        // localize variables for thread safety
        // model
        com.valdato.snuppsdroid.tips.viewmodel.TipsAndTricksViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // The model is read once into a local, so a concurrent setModel cannot change it between
        // the null check and the call.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {
            model.refreshSections();
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.readCount
        flag 1 (0x2L): model.isReadCountVisible
        flag 2 (0x4L): model.isLoading
        flag 3 (0x8L): model
        flag 4 (0x10L): null
    flag mapping end*/
}
