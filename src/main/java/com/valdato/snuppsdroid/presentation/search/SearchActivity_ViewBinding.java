/*
 * Binds SearchActivity's searchBar field to its view. The constructors look up the required
 * search_bar view in the given source, or in the activity's decor view, and assign it. unbind
 * clears the field and forbids a second call.
 */
package com.valdato.snuppsdroid.presentation.search;

import android.view.View;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public final class SearchActivity_ViewBinding implements Unbinder {
    private SearchActivity target;

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SearchActivity_ViewBinding(SearchActivity target, View source) {
        this.target = target;
        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar,
                "field 'searchBar'", SearchBarLayout.class);
    }

    @Override
    public final void unbind() {
        SearchActivity target = this.target;
        // A second unbind finds target already cleared and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.searchBar = null;
    }
}
