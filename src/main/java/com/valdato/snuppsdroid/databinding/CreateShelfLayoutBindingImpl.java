/*
 * Keeps the create-shelf views in step with a CreateShelfViewModel and sends user input back to
 * it. Four LiveData values of the model (canCreate, isPrivate, errText and hasError) sit in
 * observer slots 0 to 3. A change to one of them, a new model or a full invalidation sets bits in
 * mDirtyFlags and asks for a rebind. executeBindings then takes and clears those bits under the
 * object lock, re-reads only the LiveData they name, re-registers the observers and pushes the
 * values into the views. Text edits and clicks come back through numbered callbacks that reach the
 * model only when one is set.
 */
package com.valdato.snuppsdroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.generated.callback.OnClickListener;
import com.valdato.snuppsdroid.generated.callback.OnTextChanged;

public class CreateShelfLayoutBindingImpl extends CreateShelfLayoutBinding implements OnClickListener.Listener, OnTextChanged.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // mapBindings fills a 10-slot array: views tagged in the layout land in slots 0 to 6,
        // while title, header and guideline, which no step binds, are found by id and put in slots
        // 7 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title, 7);
        sViewsWithIds.put(R.id.header, 8);
        sViewsWithIds.put(R.id.guideline, 9);
    }
    /**
     * The text callback for shelfTitle has source id 1. The click callbacks have id 2
     * (privacyContainer), 3 (negativeButton) and 4 (positiveButton), and these ids are what the
     * dispatch methods below switch on.
     */
    @Nullable
    private final androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged mCallback9;
    @Nullable
    private final android.view.View.OnClickListener mCallback11;
    @Nullable
    private final android.view.View.OnClickListener mCallback12;
    @Nullable
    private final android.view.View.OnClickListener mCallback10;
    /**
     * Dirty bits are 0x1 canCreate, 0x2 isPrivate, 0x4 errText, 0x8 hasError, 0x10 model and 0x20
     * full pass including listeners. The value starts with all bits set until the constructor's
     * invalidateAll replaces it with 0x20, and every access is inside synchronized(this).
     */
    private long mDirtyFlags = -1L;

    public CreateShelfLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private CreateShelfLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 4 is the number of LiveData observer slots used by updateLiveDataRegistration and
        // onFieldChange. Each array index must match the slot mapBindings gave that view.
        super(bindingComponent, root, 4
            , (android.widget.TextView) bindings[4]
            , (androidx.constraintlayout.widget.Guideline) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[5]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[6]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
            , (androidx.appcompat.widget.SwitchCompat) bindings[3]
            , (android.widget.EditText) bindings[1]
            , (android.widget.TextView) bindings[7]
            );
        // Clears the tags mapBindings used to locate these views. setRootTag then ties the root to
        // this binding so DataBindingUtil can find it from the view.
        this.errorText.setTag(null);
        this.layoutRoot.setTag(null);
        this.negativeButton.setTag(null);
        this.positiveButton.setTag(null);
        this.privacyContainer.setTag(null);
        this.privateSwitch.setTag(null);
        this.shelfTitle.setTag(null);
        setRootTag(root);
        // listeners
        mCallback9 = new OnTextChanged(this, 1);
        mCallback11 = new OnClickListener(this, 3);
        mCallback12 = new OnClickListener(this, 4);
        mCallback10 = new OnClickListener(this, 2);
        // Schedules the first full pass, which attaches the listeners and reads every LiveData.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x20 is set, yet every mask tested in executeBindings (0x3f, 0x31, 0x32,
                // 0x34, 0x38 and 0x20) contains it, so one pass reruns every step.
                mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any remaining bit means a change has not yet been applied; executeBindings resets
            // the flags to 0.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 1 is the model variable, the same id setModel passes to notifyPropertyChanged. Any
        // other id is ignored and reported as false.
        if (1 == variableId) {
            setModel((com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x10 is part of the 0x31, 0x32, 0x34 and 0x38 masks, so the next pass re-reads all
            // four LiveData from the new model and moves the observers to them. Listeners sit
            // under 0x20 and are not set again.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot number given to updateLiveDataRegistration; unknown slots
        // report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelCanCreate((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeModelIsPrivate((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeModelErrText((androidx.lifecycle.MutableLiveData<java.lang.CharSequence>) object, fieldId);
            case 3 :
                return onChangeModelHasError((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Slot 0, canCreate, sets 0x1, which reruns only the positive-button enable step. LiveData
     * changes arrive with fieldId 0; returning true makes ViewDataBinding schedule a rebind, while
     * false drops the event.
     */
    private boolean onChangeModelCanCreate(androidx.lifecycle.LiveData<java.lang.Boolean> ModelCanCreate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 1, isPrivate, sets 0x2, which reruns only the privateSwitch checked step.
     */
    private boolean onChangeModelIsPrivate(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelIsPrivate, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 2, errText, sets 0x4, which reruns only the error-text step.
     */
    private boolean onChangeModelErrText(androidx.lifecycle.MutableLiveData<java.lang.CharSequence> ModelErrText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 3, hasError, sets 0x8, which reruns only the error-visibility step.
     */
    private boolean onChangeModelHasError(androidx.lifecycle.LiveData<java.lang.Boolean> ModelHasError, int fieldId) {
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
        // Taking and zeroing the flags under the lock means a change that arrives during this pass
        // sets fresh bits and schedules another pass rather than being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelIsPrivate = null;
        com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel model = mModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> hasError = null;
        int modelHasErrorVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.CharSequence> modelErrText = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> modelCanCreate = null;
        java.lang.CharSequence modelErrTextGetValue = null;
        boolean modelIsPrivateGetValueSafeUnbox = false;
        boolean modelCanCreateValueSafeUnbox = false;
        java.lang.Boolean modelCanCreateGetValue = null;
        java.lang.Boolean hasErrorGetValue = null;
        java.lang.Boolean modelIsPrivateGetValue1 = null;

        // Example: a canCreate change alone gives 0x1, which passes 0x3f and 0x31 but none of the
        // other masks, so only positiveButton.setEnabled runs.
        if ((dirtyFlags & 0x3fL) != 0) {


            if ((dirtyFlags & 0x31L) != 0) {

                    if (model != null) {
                        // read model.canCreate
                        modelCanCreate = model.getCanCreate();
                    }
                    // Moves the slot 0 observer to the current LiveData, or drops it when there is
                    // no model. LiveData is observed only once a lifecycle owner has been set on
                    // the binding.
                    updateLiveDataRegistration(0, modelCanCreate);


                    // A null LiveData or value stays null here, and safeUnbox then yields false,
                    // so the positive button is disabled.
                    if (modelCanCreate != null) {
                        // read model.canCreate.getValue()
                        modelCanCreateGetValue = modelCanCreate.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.canCreate.getValue())
                    modelCanCreateValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelCanCreateGetValue);
            }
            if ((dirtyFlags & 0x32L) != 0) {

                    if (model != null) {
                        // read model.isPrivate
                        modelIsPrivate = model.getIsPrivate();
                    }
                    updateLiveDataRegistration(1, modelIsPrivate);


                    // The same rule applies here: a missing isPrivate value leaves the switch
                    // unchecked.
                    if (modelIsPrivate != null) {
                        // read model.isPrivate.getValue()
                        modelIsPrivateGetValue1 = modelIsPrivate.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.isPrivate.getValue())
                    modelIsPrivateGetValueSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(modelIsPrivateGetValue1);
            }
            if ((dirtyFlags & 0x34L) != 0) {

                    if (model != null) {
                        // read model.errText
                        modelErrText = model.getErrText();
                    }
                    updateLiveDataRegistration(2, modelErrText);


                    // errText is not unboxed, so a null value reaches errorText as null text.
                    if (modelErrText != null) {
                        // read model.errText.getValue()
                        modelErrTextGetValue = modelErrText.getValue();
                    }
            }
            if ((dirtyFlags & 0x38L) != 0) {

                    if (model != null) {
                        // read model.hasError
                        hasError = model.getHasError();
                    }
                    updateLiveDataRegistration(3, hasError);


                    // A null hasError value goes to Converters.toVisibility as null, and the
                    // result feeds errorText.setVisibility.
                    if (hasError != null) {
                        // read model.hasError.getValue()
                        hasErrorGetValue = hasError.getValue();
                    }


                    // read Converters.toVisibility(model.hasError.getValue())
                    modelHasErrorVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(hasErrorGetValue);
            }
        }
        if ((dirtyFlags & 0x34L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.errorText, modelErrTextGetValue);
        }
        if ((dirtyFlags & 0x38L) != 0) {

            this.errorText.setVisibility(modelHasErrorVisibility);
        }
        // Listeners are attached only on a full pass. Because they read mModel when they fire,
        // they keep working across model changes.
        if ((dirtyFlags & 0x20L) != 0) {

            this.negativeButton.setOnClickListener(mCallback11);
            this.positiveButton.setOnClickListener(mCallback12);
            this.privacyContainer.setOnClickListener(mCallback10);
            // Only onTextChanged is hooked, so each edit of shelfTitle goes to callback id 1; the
            // before, after and inverse-binding hooks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.shelfTitle, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, mCallback9, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, (androidx.databinding.InverseBindingListener)null);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            this.positiveButton.setEnabled(modelCanCreateValueSafeUnbox);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.privateSwitch, modelIsPrivateGetValueSafeUnbox);
        }
    }
    /**
     * Passes only the new text to model.setText. The source id and the three int arguments are
     * unused, and edits made while no model is set are dropped.
     */
    public final void _internalCallbackOnTextChanged(int sourceId , java.lang.CharSequence callbackArg_0, int callbackArg_1, int callbackArg_2, int callbackArg_3) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel model = mModel;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.setText(callbackArg_0);
        }
    }
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // sourceId picks the model action: 3 is cancel, 4 is create shelf and 2 is toggle privacy.
        // An unknown id does nothing, and each case does nothing when no model is set.
        switch(sourceId) {
            case 3: {
                // model
                com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onCancel();
                }
                break;
            }
            case 4: {
                // model
                com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel model = mModel;
                // model != null
                boolean modelJavaLangObjectNull = false;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.onCreateShelf();
                }
                break;
            }
            case 2: {
                // model != null
                boolean modelJavaLangObjectNull = false;
                // model
                com.valdato.snuppsdroid.presentation.shelf.viewmodel.CreateShelfViewModel model = mModel;



                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {




                    model.togglePrivacy();
                }
                break;
            }
        }
    }
}
