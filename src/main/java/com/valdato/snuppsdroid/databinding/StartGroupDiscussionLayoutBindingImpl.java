/*
 * Binds the start-discussion screen to a StartDiscussionViewModel. It observes four LiveData
 * values on the model and pushes them into the buttons, the share-action container and three view
 * stubs, and it routes clicks and text edits back to model methods. State is shared through
 * mDirtyFlags, a bit set guarded by synchronizing on the binding. setModel, invalidateAll and
 * LiveData changes set bits and request a rebind. executeBindings then takes and clears the bits
 * and refreshes only the views whose bits were set.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;

/**
 * Implements both callback listener interfaces so the wrapper objects built in the constructor
 * call back into _internalCallbackOnClick and _internalCallbackOnTextChanged, each with its own
 * source id.
 */
public class StartGroupDiscussionLayoutBindingImpl extends StartGroupDiscussionLayoutBinding implements com.valdato.snuppsdroid.generated.callback.OnClickListener.Listener, com.valdato.snuppsdroid.generated.callback.OnTextChanged.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps view ids to slots of the bindings array filled by mapBindings. Views that carry
        // bindings, in slots 0, 1, 5, 6 and 7, are not listed here; mapBindings finds them through
        // their binding tags instead.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.selected_item_stub, 2);
        sViewsWithIds.put(R.id.selected_shelf_stub, 3);
        sViewsWithIds.put(R.id.selected_snuppdate_stub, 4);
        sViewsWithIds.put(R.id.title, 8);
        sViewsWithIds.put(R.id.discussion_container, 9);
        sViewsWithIds.put(R.id.share_action_image_1, 10);
        sViewsWithIds.put(R.id.share_action_image_2, 11);
        sViewsWithIds.put(R.id.share_action_image_3, 12);
        sViewsWithIds.put(R.id.guideline, 13);
    }
    // listeners
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback2;
    /**
     * Click wrappers by field: mCallback5 goes on the positive button, mCallback4 on the negative
     * button and mCallback3 on the share-action container.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;

    public StartGroupDiscussionLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 is the size of the bindings array, one slot for each index from 0 to 13 used in the
        // constructor below.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private StartGroupDiscussionLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 tells the base class how many observable slots to keep. Slots 0 to 3 are the
        // LiveData registrations made in executeBindings and dispatched by onFieldChange. Each
        // ViewStub is wrapped in a ViewStubProxy so it can be inflated later.
        super(bindingComponent, root, 4
            , (androidx.core.widget.NestedScrollView) bindings[9]
            , (android.widget.EditText) bindings[1]
            , (androidx.constraintlayout.widget.Guideline) bindings[13]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[6]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[7]
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[2])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[3])
            , new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[4])
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[8]
            );
        // Clears the binding tags that mapBindings used to find these views. setRootTag then tags
        // the root with this binding so the binding can later be retrieved from the root view.
        this.discussionEditText.setTag(null);
        this.layoutRoot.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        // Gives each stub proxy this binding as its container, which the proxy uses when the stub
        // inflates and creates its own binding.
        this.selectedItemStub.setContainingBinding(this);
        this.selectedShelfStub.setContainingBinding(this);
        this.selectedSnuppdateStub.setContainingBinding(this);
        this.shareActionContainer.setTag(null);
        setRootTag(root);
        // listeners
        mCallback2 = new com.valdato.snuppsdroid.generated.callback.OnTextChanged(this, 1);
        mCallback5 = new com.valdato.snuppsdroid.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.valdato.snuppsdroid.generated.callback.OnClickListener(this, 3);
        mCallback3 = new com.valdato.snuppsdroid.generated.callback.OnClickListener(this, 2);
        // Schedules the first pass, which binds every value and attaches the listeners, as traced
        // in invalidateAll.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags instead of ORing them. 0x20 alone is enough because each mask
                // in executeBindings (0x31, 0x32, 0x34, 0x38) includes it. For example, 0x20 &
                // 0x31 = 0x20, so every value is re-read and the listeners are re-attached.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the lone 0x20 left by invalidateAll, counts as pending work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Only variable id 1 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        boolean variableSet = true;
        // 1 is the id of the "model" variable
        if (1 == variableId) {
            setModel((com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is part of all four read masks but not of 0x20. A new model therefore re-reads
            // and re-registers every LiveData but leaves the listeners as they are. The listeners
            // still reach the new model because each callback reads mModel when it fires.
            mDirtyFlags |= 0x10L;
        }
        // Property id 1 is the model variable, as in setVariable. This call notifies observers of
        // this binding that getModel changed.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings: 0 for
        // canSave, 1 for selectedContentType, 2 for isContentTypeSelectorVisible and 3 for
        // positiveButtonText. Any other slot is ignored and returns false.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCanSave((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelSelectedContentType((androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType>) object, fieldId);
            case 2 :
                return onChangeModelIsContentTypeSelectorVisible((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPositiveButtonText((androidx.lifecycle.LiveData<java.lang.CharSequence>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelCanSave(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCanSave, int fieldId) {
        // fieldId 0 means the whole value changed, which is what a LiveData update reports. Only
        // then is the bit set and true returned, and a true result makes the base class request a
        // rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeModelCanSave, but for slot 1. Its bit 0x2 drives the three stub
     * visibilities.
     */
    private boolean onChangeModelSelectedContentType(androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> ModelSelectedContentType, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelIsContentTypeSelectorVisible(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsContentTypeSelectorVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelPositiveButtonText(androidx.lifecycle.LiveData<java.lang.CharSequence> ModelPositiveButtonText, int fieldId) {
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
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock. A change that arrives during this pass then
        // sets fresh bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // A local keeps its default when its group is skipped. The view updates below use the same
        // masks as the reads, so no default is ever written for a group that was not recomputed.
        boolean androidxDatabindingViewDataBindingSafeUnboxModelCanSave = false;
        java.lang.Boolean modelCanSaveGetValue = null;
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType modelSelectedContentTypeGetValue = null;
        androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> modelSelectedContentType = null;
        java.lang.Boolean modelIsContentTypeSelectorVisibleGetValue = null;
        int modelSelectedContentTypeItemVisibility = 0;
        int modelSelectedContentTypeShelfVisibility = 0;
        int modelSelectedContentTypeSnuppdateVisibility = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelCanSave = null;
        int modelIsContentTypeSelectorVisibleAndroidxDatabindingVisible = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsContentTypeSelectorVisible = null;
        androidx.lifecycle.LiveData<java.lang.CharSequence> modelPositiveButtonText = null;
        // mModel is read once into a local, so the whole pass works on one model even if setModel
        // runs meanwhile.
        com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel model = mModel;
        java.lang.CharSequence modelPositiveButtonTextGetValue = null;

        if ((dirtyFlags & 0x3fL) != 0) {

            // 0x31 covers canSave (0x1), the model (0x10) and the full-invalidation bit (0x20).
            // The masks 0x32, 0x34 and 0x38 pair their own bit with the same two.
            if ((dirtyFlags & 0x31L) != 0) {

                if (model != null) {
                    // read model.canSave
                    modelCanSave = model.getCanSave();
                }
                // Called even when modelCanSave is null. Switching to a null model, or to one
                // whose LiveData is null, therefore drops the old observation in slot 0.
                updateLiveDataRegistration(0, modelCanSave);


                // A null model, a null LiveData or a LiveData with no value all leave
                // modelCanSaveGetValue null. safeUnbox turns that null into false, so the positive
                // button is then disabled.
                if (modelCanSave != null) {
                    // read model.canSave.getValue()
                    modelCanSaveGetValue = modelCanSave.getValue();
                }


                // read androidx.databinding.ViewDataBinding.safeUnbox(model.canSave.getValue())
                androidxDatabindingViewDataBindingSafeUnboxModelCanSave = androidx.databinding.ViewDataBinding.safeUnbox(modelCanSaveGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                if (model != null) {
                    // read model.selectedContentType
                    modelSelectedContentType = model.getSelectedContentType();
                }
                updateLiveDataRegistration(1, modelSelectedContentType);


                // If the selected type is null, all three comparisons are false and each stub gets
                // toVisibility(false). For a value equal to SHELF, the shelf comparison yields
                // true and the shelf stub gets toVisibility(true).
                if (modelSelectedContentType != null) {
                    // read model.selectedContentType.getValue()
                    modelSelectedContentTypeGetValue = modelSelectedContentType.getValue();
                }


                // read model.selectedContentType.getValue() == SNUPPDATE
                modelSelectedContentTypeSnuppdateVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility((modelSelectedContentTypeGetValue) == (com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.SNUPPDATE));
                // read model.selectedContentType.getValue() == SHELF
                modelSelectedContentTypeShelfVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility((modelSelectedContentTypeGetValue) == (com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.SHELF));
                // read model.selectedContentType.getValue() == ITEM
                modelSelectedContentTypeItemVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility((modelSelectedContentTypeGetValue) == (com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.ITEM));
            }
            if ((dirtyFlags & 0x34L) != 0) {

                if (model != null) {
                    // read model.isContentTypeSelectorVisible
                    modelIsContentTypeSelectorVisible = model.isContentTypeSelectorVisible();
                }
                updateLiveDataRegistration(2, modelIsContentTypeSelectorVisible);


                if (modelIsContentTypeSelectorVisible != null) {
                    // read model.isContentTypeSelectorVisible.getValue()
                    modelIsContentTypeSelectorVisibleGetValue = modelIsContentTypeSelectorVisible.getValue();
                }


                // The Boolean is passed as is, so a null value reaches Converters.toVisibility
                // unconverted.
                modelIsContentTypeSelectorVisibleAndroidxDatabindingVisible = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(modelIsContentTypeSelectorVisibleGetValue);
            }
            if ((dirtyFlags & 0x38L) != 0) {

                if (model != null) {
                    // read model.positiveButtonText
                    modelPositiveButtonText = model.getPositiveButtonText();
                }
                updateLiveDataRegistration(3, modelPositiveButtonText);


                // The text may stay null, and positiveButton.setText below is still called with
                // it.
                if (modelPositiveButtonText != null) {
                    // read model.positiveButtonText.getValue()
                    modelPositiveButtonTextGetValue = modelPositiveButtonText.getValue();
                }
            }
        }
        // Listeners are attached only when 0x20 is set, not when the model changes. This is enough
        // because each callback reads mModel at the moment it fires.
        if ((dirtyFlags & 0x20L) != 0) {

            // Only the on-text-changed hook is installed; the before and after hooks and the
            // inverse listener are null. Text therefore flows from the view to the model, and this
            // binding never writes the EditText's text.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.discussionEditText, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, this.mCallback2, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
            this.negativeButton.setOnClickListener(mCallback4);
            this.positiveButton.setOnClickListener(mCallback5);
            this.shareActionContainer.setOnClickListener(mCallback3);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.positiveButton.setEnabled(androidxDatabindingViewDataBindingSafeUnboxModelCanSave);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.positiveButton.setText(modelPositiveButtonTextGetValue);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // Only an uninflated stub has its ViewStub visibility set here, and the branch is
            // skipped for a stub once it has inflated. Setting a ViewStub to VISIBLE or INVISIBLE
            // makes it inflate itself at that call.
            if (!this.selectedItemStub.isInflated()) {
                this.selectedItemStub.getViewStub().setVisibility(modelSelectedContentTypeItemVisibility);
            }
            if (!this.selectedShelfStub.isInflated()) {
                this.selectedShelfStub.getViewStub().setVisibility(modelSelectedContentTypeShelfVisibility);
            }
            if (!this.selectedSnuppdateStub.isInflated()) {
                this.selectedSnuppdateStub.getViewStub().setVisibility(modelSelectedContentTypeSnuppdateVisibility);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            this.shareActionContainer.setVisibility(modelIsContentTypeSelectorVisibleAndroidxDatabindingVisible);
        }
        // Child bindings of inflated stubs are executed on every pass, whatever the dirty bits, so
        // their own pending changes are flushed together with this binding's.
        if (this.selectedItemStub.getBinding() != null) {
            executeBindingsOn(this.selectedItemStub.getBinding());
        }
        if (this.selectedShelfStub.getBinding() != null) {
            executeBindingsOn(this.selectedShelfStub.getBinding());
        }
        if (this.selectedSnuppdateStub.getBinding() != null) {
            executeBindingsOn(this.selectedSnuppdateStub.getBinding());
        }
    }
    // callback impls
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // localize variables for thread safety
        com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // Only the new text is forwarded. sourceId and the TextWatcher start, before and count
        // arguments are unused, and with no model the edit reaches nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.setText(callbackArg_0);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // localize variables for thread safety
        com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        // sourceId comes from the constructor: 4 calls startDiscussion, 3 calls cancel and 2 calls
        // selectContent. The clicked view is unused, and any other id does nothing.
        switch(sourceId) {
            case 4: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.startDiscussion();
                }
                break;
            }
            case 3: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.cancel();
                }
                break;
            }
            case 2: {
                // model != null
                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {


                    model.selectContent();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.canSave
        flag 1 (0x2L): model.selectedContentType
        flag 2 (0x4L): model.isContentTypeSelectorVisible
        flag 3 (0x8L): model.positiveButtonText
        flag 4 (0x10L): model
        flag 5 (0x20L): null
    flag mapping end*/
}
