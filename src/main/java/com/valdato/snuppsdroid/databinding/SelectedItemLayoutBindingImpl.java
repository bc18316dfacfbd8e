/*
 * Shows a SelectedStuffViewModel in a card: title, user display name, first image and a remove
 * button. Plain model properties are read when the model changes, while contentType is a LiveData
 * in observer slot 0 whose value decides whether the card is visible. Changes set bits in
 * mDirtyFlags, and executeBindings takes and clears them under the lock and applies only the
 * affected steps. A remove click calls model.remove() when a model is set.
 */
package com.valdato.snuppsdroid.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.generated.callback.OnClickListener;

public class SelectedItemLayoutBindingImpl extends SelectedItemLayoutBinding implements OnClickListener.Listener {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // mapBindings fills 6 slots: tagged views take 0 to 4, and layout_root, which no step
        // binds, is found by id and put in slot 5.
        sViewsWithIds.put(R.id.layout_root, 5);
    }
    /**
     * The card in slot 0 is the root view, and its visibility follows contentType; it is not among
     * the public fields.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView0;
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Dirty bits are 0x1 contentType value, 0x2 model and 0x4 full pass including the listener.
     * The value starts with all bits set until invalidateAll replaces it with 0x4.
     */
    private long mDirtyFlags = -1L;

    public SelectedItemLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SelectedItemLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is 1 observer slot, used by contentType.
        super(bindingComponent, root, 1
            , (com.valdato.snuppsdroid.widget.SuperImageView) bindings[1]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[5]
            , (com.valdato.snuppsdroid.ui.TitledImageButton) bindings[4]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[2]
            );
        this.itemImageView.setTag(null);
        this.mboundView0 = (androidx.cardview.widget.CardView) bindings[0];
        this.mboundView0.setTag(null);
        this.removeButton.setTag(null);
        this.subtitle.setTag(null);
        this.title.setTag(null);
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone is enough, because the 0x6 and 0x7 masks and the listener test all
                // contain it.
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
            // 0x2 sits in the 0x6 and 0x7 masks, so a new model refreshes the texts, image and
            // card visibility but not the listener.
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
        // LiveData changes arrive with fieldId 0. 0x1 matches only the 0x7 mask, so a contentType
        // change touches card visibility alone.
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
            mDirtyFlags = 0;
        }
        androidx.lifecycle.MutableLiveData<com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType> modelContentType = null;
        com.valdato.snuppsdroid.model.BaseImageObject modelFirstImage = null;
        java.lang.CharSequence modelTitle = null;
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType modelContentTypeGetValue = null;
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;
        java.lang.CharSequence modelUserDisplayName = null;
        boolean contentTypeValueITEM = false;
        com.valdato.snuppsdroid.model.BaseImageObject[] modelImages = null;
        int modelContentTypeVisibility = 0;

        // Example: flags 0x1 pass 0x7 but not 0x6, so the texts and image keep their values and
        // only contentType is re-read.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x6L) != 0) {

                    // With a null model the three reads stay null and the views get null values.
                    // getFromArray returns null for an empty images array instead of throwing, and
                    // only the first image is shown.
                    if (model != null) {
                        // read model.title
                        modelTitle = model.getTitle();
                        // read model.userDisplayName
                        modelUserDisplayName = model.getUserDisplayName();
                        // read model.images
                        modelImages = model.getImages();
                    }


                    // read model.images != null ? model.images[0] : null
                    modelFirstImage = (modelImages) != (null) ? androidx.databinding.ViewDataBinding.getFromArray(modelImages, 0) : null;
            }

                    // This read has no inner mask, so every pass that enters the block re-reads
                    // contentType and re-registers slot 0, or drops the observer when there is no
                    // model.
                    if (model != null) {
                        // read model.contentType
                        modelContentType = model.getContentType();
                    }
                    updateLiveDataRegistration(0, modelContentType);


                    // A null LiveData or value is not equal to ITEM, so toVisibility receives
                    // false.
                    if (modelContentType != null) {
                        // read model.contentType.getValue()
                        modelContentTypeGetValue = modelContentType.getValue();
                    }


                    // read model.contentType.getValue() == ITEM
                    contentTypeValueITEM = modelContentTypeGetValue == com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType.ITEM;
                    // read Converters.toVisibility(model.contentType.getValue() == ITEM)
                    modelContentTypeVisibility = com.valdato.snuppsdroid.presentation.common.binding.Converters.toVisibility(contentTypeValueITEM);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            this.itemImageView.setModel(modelFirstImage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitle, modelUserDisplayName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.title, modelTitle);
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.mboundView0.setVisibility(modelContentTypeVisibility);
        }
        // The listener is attached only on a full pass and reads mModel when clicked, so it keeps
        // working across model changes.
        if ((dirtyFlags & 0x4L) != 0) {

            this.removeButton.setOnClickListener(mCallback6);
        }
    }
    /**
     * There is only one click source, so sourceId is not checked; clicks made while no model is
     * set are ignored.
     */
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // model
        com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel model = mModel;
        // model != null
        boolean modelJavaLangObjectNull = false;



        modelJavaLangObjectNull = (model) != (null);
        if (modelJavaLangObjectNull) {




            model.remove();
        }
    }
}
