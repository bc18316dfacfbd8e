/*
 * Fills the tip card from a Tip: the title text and its color, a read marker, and an icon loaded
 * from a URL, with both icons dimmed when the tip is read. Nothing inside the Tip is observed. The
 * only triggers are setModel (bit 0x1) and invalidateAll (bit 0x2), and executeBindings reads the
 * Tip's getters once per pass under mask 0x3. Changes to a Tip's fields therefore appear only
 * after setModel or invalidateAll is called again.
 */
package com.valdato.snuppsdroid.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valdato.snuppsdroid.R;

public class TipCardLayoutBindingImpl extends TipCardLayoutBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // With no id map, mapBindings places all four views by their binding tags into slots 0 to
        // 3: the root layout, the icon, the title text and the read icon.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    @NonNull
    private final android.widget.TextView mboundView2;

    public TipCardLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private TipCardLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            );
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (android.widget.TextView) bindings[2];
        this.mboundView2.setTag(null);
        this.readTipIcon.setTag(null);
        this.tipIcon.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Either bit alone passes the 0x3 checks in executeBindings, so invalidateAll and
                // setModel both lead to a full refresh.
                mDirtyFlags = 0x2L;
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
        // 1 is the id of the "model" variable
        if (1 == variableId) {
            setModel((com.valdato.snuppsdroid.tips.service.model.Tip) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable com.valdato.snuppsdroid.tips.service.model.Tip Model) {
        this.mModel = Model;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags under the lock, so a setModel arriving during this pass
        // schedules another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelTitle = null;
        boolean modelIsRead = false;
        java.net.URI modelIconUrl = null;
        float androidxDatabindingViewDataBindingSafeUnboxModelIsRead_floatModelReadTipIconAlpha04Float04ModelTipIconAlpha10Float10 = 0f;
        com.valdato.snuppsdroid.tips.service.model.Tip model = mModel;
        int modelIsReadColorTitleDisabledColorTitle = 0;

        if ((dirtyFlags & 0x3L) != 0) {



                // With a null model the title and URL stay null and isRead stays false, so the
                // card shows as unread. A read tip gives alpha 0.4 to both icons and
                // colorTitleDisabled to the title; an unread tip gives 1.0 and colorTitle.
                if (model != null) {
                    // read model.title
                    modelTitle = model.getTitle();
                    // read model.isRead
                    modelIsRead = model.isRead();
                    // read model.iconUrl
                    modelIconUrl = model.getIconUrl();
                }
            if((dirtyFlags & 0x3L) != 0) {
                if(modelIsRead) {
                        dirtyFlags |= 0x8L;
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x4L;
                        dirtyFlags |= 0x10L;
                }
            }


                // read model.isRead ? 0.4f : 1.0f
                androidxDatabindingViewDataBindingSafeUnboxModelIsRead_floatModelReadTipIconAlpha04Float04ModelTipIconAlpha10Float10 = ((modelIsRead) ? (0.4f) : (1.0f));
                // read model.isRead ? @color/colorTitleDisabled : @color/colorTitle
                modelIsReadColorTitleDisabledColorTitle = ((modelIsRead) ? (getColorFromResource(mboundView2, R.color.colorTitleDisabled)) : (getColorFromResource(mboundView2, R.color.colorTitle)));
        }
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, modelTitle);
            // The color is resolved from the title view's resources on every pass rather than
            // cached.
            this.mboundView2.setTextColor(modelIsReadColorTitleDisabledColorTitle);

            com.valdato.snuppsdroid.presentation.common.binding.BindingAdapters.isVisible(this.readTipIcon, modelIsRead);
            // The icon URL may be null, for example when there is no model, and the placeholder
            // drawable is passed along with it.
            com.valdato.snuppsdroid.presentation.common.binding.BindingAdapters.loadImageWithUrl(this.tipIcon, modelIconUrl, 6, getDrawableFromResource(tipIcon, R.drawable.rounded_corners_placeholder));
            // View.setAlpha exists only from API level 11, so on older platforms both icons keep
            // their existing alpha.
            if (((getBuildSdkInt()) >= (11))) {
                this.readTipIcon.setAlpha(androidxDatabindingViewDataBindingSafeUnboxModelIsRead_floatModelReadTipIconAlpha04Float04ModelTipIconAlpha10Float10);
                this.tipIcon.setAlpha(androidxDatabindingViewDataBindingSafeUnboxModelIsRead_floatModelReadTipIconAlpha04Float04ModelTipIconAlpha10Float10);
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model
        flag 1 (0x2L): null
    flag mapping end*/
}
