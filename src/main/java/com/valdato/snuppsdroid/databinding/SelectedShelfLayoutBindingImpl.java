/*
 * Keeps a shelf card in sync with a SelectedStuffViewModel. The card is shown only while the
 * model's content type LiveData holds SHELF, four corner images and two text views come from the
 * model, and the remove button calls the model's remove method. setModel, invalidateAll and the
 * LiveData change hook only record bits in mDirtyFlags and request a rebind. executeBindings later
 * consumes those bits to decide which views to refresh. The constructor must end by invalidating
 * everything so the first pass sets every view and installs the click listener.
 */
package com.valdato.snuppsdroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;

public class SelectedShelfLayoutBindingImpl extends SelectedShelfLayoutBinding implements com.valdato.snuppsdroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views that have an id but no bound expression get slots 8 to 11 in the bindings array,
        // after the views with expressions in slots 0 to 7.
        sViewsWithIds.put(R.id.layout_root, 8);
        sViewsWithIds.put(R.id.shelf_images_container, 9);
        sViewsWithIds.put(R.id.vertical_guide, 10);
        sViewsWithIds.put(R.id.horizontal_guide, 11);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;

    public SelectedShelfLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the hierarchy once and fills an array of 12 slots, one per indexed
        // view, which the private constructor then unpacks.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private SelectedShelfLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 card root, 1 top-left, 2 top-right, 3 bottom-left, 4 bottom-right, 5
        // title, 6 subtitle, 7 remove button, 8 to 11 the id-only views; the 1 declares one
        // observed field, the content type LiveData at local index 0.
        super(bindingComponent, root, 1
            , (androidx.constraintlayout.widget.Guideline) bindings[11]
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[3]
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[4]
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[1]
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[8]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[9]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[5]
            , (androidx.constraintlayout.widget.Guideline) bindings[10]
            );
        // Clears the tags that mapBindings used to locate these views, now that each view is held
        // in a field.
        this.imageViewBL.setTag(null);
        this.imageViewBR.setTag(null);
        this.imageViewTL.setTag(null);
        this.imageViewTR.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.removeButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Id 1 comes back as sourceId in _internalCallbackOnClick; it is the only callback here,
        // so that method does not check it.
        mCallback1 = new com.valdato.snuppsdroid.generated.callback.OnClickListener(this, 1);
        // Sets the all-views bit so the first executeBindings pass fills every view and installs
        // the click listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs: every mask tested in executeBindings (0x7, 0x6, 0x4)
                // includes 0x4, so other pending bits add nothing.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value of mDirtyFlags, means a binding
            // pass is due.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Variable id 1 is the model; any other id is not applied and is reported with false.
        if (1 == variableId) {
            setModel((com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x2 marks the model itself as changed, so the next pass re-reads both the
            // content type and the text and image properties.
            mDirtyFlags |= 0x2L;
        }
        // Tells observers of this binding that property 1, the model, changed, before the rebind
        // is scheduled.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the content type LiveData registered in executeBindings; it is
                // the only observed field, so other indexes return false.
                return onChangeModelContentType((androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelContentType(androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> ModelContentType, int fieldId) {
        // Field id 0 stands for a change of the whole value; only then is bit 0x1 set, and
        // returning true makes the base class request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Flags are copied and cleared under the lock, so a change arriving while views are
            // being set raises new bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;
        com.valdato.snuppsdroid.model.BaseImageObject modelImagesFromArray0 = null;
        com.valdato.snuppsdroid.model.BaseImageObject modelImagesFromArray3 = null;
        int viewVisibility = 0;
        java.lang.CharSequence modelTitle = null;
        com.valdato.snuppsdroid.model.BaseImageObject modelImagesFromArray1 = null;
        com.valdato.snuppsdroid.model.BaseImageObject[] modelImagesJavaLangObjectArrayNull = null;
        com.valdato.snuppsdroid.model.BaseImageObject modelImagesFromArray2 = null;
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType modelContentTypeNull = null;
        androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> modelContentType = null;
        java.lang.CharSequence modelUserDisplayName = null;

        // Runs when the content type, the model or everything is dirty. Example: a new LiveData
        // value sets only 0x1, which passes this 0x7 test but fails the 0x6 tests below, so only
        // the card visibility is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.contentType
                    modelContentType = model.getContentType();
                }
            // Moves the observer for local field 0 to the current LiveData, dropping any previous
            // one; with no model, null is passed and nothing stays observed.
            updateLiveDataRegistration(0, modelContentType);


                if (modelContentType != null) {
                    // read model.contentType.getValue()
                    modelContentTypeNull = modelContentType.getValue();
                }


                // read model.contentType.getValue() == SelectedContentType.SHELF
                boolean modelContentTypeGetValueSHELF = (modelContentTypeNull) == (com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.SHELF);
                // read Converters.toVisibility(model.contentType.getValue() == SelectedContentType.SHELF)
                viewVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(modelContentTypeGetValueSHELF);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // Without a model the title, user name and image array stay null, and the views
                // below are bound to null.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.userDisplayName
                    modelUserDisplayName = model.getUserDisplayName();
                    // read model.images
                    modelImagesJavaLangObjectArrayNull = model.getImages();
                }


                // read model.images != null ? getFromArray(model.images, 0) : null
                modelImagesFromArray0 = (modelImagesJavaLangObjectArrayNull) != (null) ? getFromArray(modelImagesJavaLangObjectArrayNull, 0) : null;
                // read getFromArray(model.images, 3)
                modelImagesFromArray3 = getFromArray(modelImagesJavaLangObjectArrayNull, 3);
                // read getFromArray(model.images, 1)
                modelImagesFromArray1 = getFromArray(modelImagesJavaLangObjectArrayNull, 1);
                // read getFromArray(model.images, 2)
                modelImagesFromArray2 = getFromArray(modelImagesJavaLangObjectArrayNull, 2);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.imageViewBL.setModel(modelImagesFromArray2);
            this.imageViewBR.setModel(modelImagesFromArray3);
            this.imageViewTL.setModel(modelImagesFromArray0);
            this.imageViewTR.setModel(modelImagesFromArray1);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelUserDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(viewVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Only the all-views bit installs the listener, so it is set once after construction
            // or invalidateAll and not on each model change; the callback reads mModel at click
            // time, so it needs no rebinding.
            this.removeButton.setOnClickListener(mCallback1);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;



        // The model is read when the click happens, so a click before setModel, or after setting
        // null, does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.remove();
        }
    }
    /**
     * Starts with every bit set; the constructor's invalidateAll replaces this with 0x4 before any
     * pass runs. Bits: 0x1 content type value, 0x2 model, 0x4 everything.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.contentType
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
