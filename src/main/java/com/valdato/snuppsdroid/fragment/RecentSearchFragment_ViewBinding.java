/*
 * Looks up the empty-state container and the search results recycler view in the inflated layout
 * and stores them in a RecentSearchFragment. unbind clears both fields once and throws if called
 * again.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;

public class RecentSearchFragment_ViewBinding implements Unbinder {
    private RecentSearchFragment target;

    @UiThread
    public RecentSearchFragment_ViewBinding(RecentSearchFragment target, View source) {
        this.target = target;

        // Each lookup fails if the id is missing or if the view has a different type.
        target.emptyStateContainer = Utils.findRequiredViewAsType(source, R.id.empty_state_container, "field 'emptyStateContainer'", ConstraintLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.search_results_recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecentSearchFragment target = this.target;
        // A null target means unbind has already run, so a second call fails.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emptyStateContainer = null;
        target.recyclerView = null;
    }
}
