/*
 * Keeps a single-item card in sync with a SelectedStuffViewModel. The card is shown only while the
 * content type LiveData holds SNUPPDATE, the first image, title and user name come from the model,
 * and the title view's visibility follows hasTitle. setModel, invalidateAll and the LiveData
 * change hook only set bits in mDirtyFlags and request a rebind. executeBindings then takes those
 * bits and refreshes just the affected views. The remove button's clicks reach
 * _internalCallbackOnClick through a shared OnClickListener and call the model's remove method.
 */
package com.valdato.snuppsdroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;

public class SelectedSnuppdateLayoutBindingImpl extends SelectedSnuppdateLayoutBinding implements com.valdato.snuppsdroid.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // layout_root has an id but no bound expression, so it takes slot 5, after the five views
        // with expressions in slots 0 to 4.
        sViewsWithIds.put(R.id.layout_root, 5);
    }
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;

    public SelectedSnuppdateLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectedSnuppdateLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order: 0 card root, 1 image, 2 title, 3 subtitle, 4 remove button, 5 layout_root;
        // the 1 declares one observed field, the content type LiveData at local index 0.
        super(bindingComponent, root, 1
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        // Clears the tags that mapBindings used to locate these views, now that each view is held
        // in a field.
        this.itemImageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.removeButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // Source id 1 is the only callback in this binding, so _internalCallbackOnClick never
        // checks it.
        mCallback7 = new com.valdato.snuppsdroid.generated.callback.OnClickListener(this, 1);
        // Sets the all-views bit so the first pass fills every view and installs the click
        // listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Overwrites instead of ORing, since every mask tested in executeBindings includes
                // 0x4.
                mDirtyFlags = 0x4L;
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
        // Only variable id 1, the model, is accepted; other ids return false.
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
            // Bit 0x2 makes the next pass re-read the content type and every model property.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeModelContentType((androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelContentType(androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> ModelContentType, int fieldId) {
        // Only a whole-value change, field id 0, sets bit 0x1; returning true makes the base class
        // request a rebind.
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
            dirtyFlags = mDirtyFlags;
            // Copied and cleared under the lock, so bits raised during the pass wait for the next
            // one instead of being lost.
            mDirtyFlags = 0;
        }
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;
        int viewVisibility = 0;
        int modelHasTitleTextViewVISIBLEViewGONE = 0;
        java.lang.CharSequence modelTitle = null;
        com.valdato.snuppsdroid.model.BaseImageObject modelImagesFromArray0 = null;
        boolean modelHasTitle = false;
        com.valdato.snuppsdroid.model.BaseImageObject[] modelImagesJavaLangObjectArrayNull = null;
        java.lang.CharSequence modelUserDisplayName = null;
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType modelContentTypeNull = null;
        androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> modelContentType = null;

        // Example: a content type change sets 0x1 alone, which enters this block but not the 0x6
        // blocks, so only the card visibility is recomputed.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.contentType
                    modelContentType = model.getContentType();
                }
            // Moves the observer to the current LiveData; with no model the slot is cleared and
            // nothing is observed.
            updateLiveDataRegistration(0, modelContentType);


                if (modelContentType != null) {
                    // read model.contentType.getValue()
                    modelContentTypeNull = modelContentType.getValue();
                }


                // read model.contentType.getValue() == SelectedContentType.SNUPPDATE
                boolean modelContentTypeGetValueSNUPPDATE = (modelContentTypeNull) == (com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.SNUPPDATE);
                // read Converters.toVisibility(model.contentType.getValue() == SelectedContentType.SNUPPDATE)
                viewVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(modelContentTypeGetValueSNUPPDATE);
        }
        if ((dirtyFlags & 0x6L) != 0) {



                // A null model leaves hasTitle false and the texts and image array null, which
                // then flow into the views.
                if (model != null) {
                    // read model.hasTitle
                    modelHasTitle = model.hasTitle();
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.userDisplayName
                    modelUserDisplayName = model.getUserDisplayName();
                    // read model.images
                    modelImagesJavaLangObjectArrayNull = model.getImages();
                }


                // read Converters.toVisibility(model.hasTitle)
                modelHasTitleTextViewVISIBLEViewGONE = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(modelHasTitle);
                // read model.images != null ? getFromArray(model.images, 0) : null
                modelImagesFromArray0 = (modelImagesJavaLangObjectArrayNull) != (null) ? getFromArray(modelImagesJavaLangObjectArrayNull, 0) : null;
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemImageView.setModel(modelImagesFromArray0);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelUserDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
            // Title visibility comes from hasTitle alone, separately from whether the title text
            // is null.
            this.title.setVisibility(modelHasTitleTextViewVISIBLEViewGONE);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(viewVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Installed only on the all-views bit; the callback reads mModel at click time, so
            // model changes need no new listener.
            this.removeButton.setOnClickListener(mCallback7);
        }
    }
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model != null
        boolean modelJavaLangObjectNull = false;
        // model
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;



        // A click while no model is set does nothing.
        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {



            model.remove();
        }
    }
    /**
     * The all-ones start value is replaced by 0x4 in the constructor's invalidateAll. Bits: 0x1
     * content type value, 0x2 model, 0x4 everything.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.contentType
        flag 1 (0x2L): model
        flag 2 (0x4L): null
    flag mapping end*/
}
