/*
 * Looks up the fragment's three empty-state views by id in the given root view and assigns them to
 * its fields, then clears those fields on unbind.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import com.valdato.snuppsdroid.R;

public class SearchSnuppdatesFragment_ViewBinding implements Unbinder {
    private SearchSnuppdatesFragment target;

    @UiThread
    public SearchSnuppdatesFragment_ViewBinding(SearchSnuppdatesFragment target, View source) {
        this.target = target;

        // ButterKnife's findRequiredViewAsType throws if a view with the id is missing or has a
        // different type, so the layout must hold all three.
        target.emptyStateContainer = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
        target.emptyStateSubtitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_subtitle, "field 'emptyStateSubtitleTextView'", TextView.class);
        target.emptyStateTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.search_empty_state_title, "field 'emptyStateTitleTextView'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchSnuppdatesFragment target = this.target;
        // target is set to null after the first unbind, so a second call throws instead of
        // clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyStateContainer = null;
        target.emptyStateSubtitleTextView = null;
        target.emptyStateTitleTextView = null;
    }
}
