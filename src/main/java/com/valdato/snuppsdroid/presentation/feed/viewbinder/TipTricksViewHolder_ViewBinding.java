/*
 * Binds the four view fields of TipTricksViewHolder to the views with matching ids in a source
 * view, and clears them on unbind. Each lookup goes through Utils.findRequiredViewAsType, which
 * fails, naming the field, when the id is absent or the view has another type. unbind nulls its
 * target first, so a second call throws IllegalStateException.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class TipTricksViewHolder_ViewBinding implements Unbinder {
    private TipTricksViewHolder target;

    @UiThread
    public TipTricksViewHolder_ViewBinding(TipTricksViewHolder target, View source) {
        this.target = target;

        // The class argument sets each cast, for example ConstraintLayout for the container id,
        // which setBackground later relies on.
        target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
        target.textTitle = Utils.findRequiredViewAsType(source, R.id.text_title, "field 'textTitle'", TextView.class);
        target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", ConstraintLayout.class);
        target.tipCompleteIndicator = Utils.findRequiredViewAsType(source, R.id.tip_complete_indicator, "field 'tipCompleteIndicator'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TipTricksViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this the holder keeps no references to its four views.
        target.progressBar = null;
        target.textTitle = null;
        target.container = null;
        target.tipCompleteIndicator = null;
    }
}
