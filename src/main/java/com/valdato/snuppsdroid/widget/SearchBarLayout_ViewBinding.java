/*
 * Fills SearchBarLayout's view fields by id from a view tree, wires the clear button, and later
 * releases them. Each lookup uses a required-view helper that fails when the id is missing or has
 * the wrong type, naming the field in the message. The clear button gets a debouncing click
 * listener that calls onClearSearch, and its view is kept so that unbind can detach that listener
 * after nulling the target's fields.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SearchBarLayout_ViewBinding implements Unbinder {
    private SearchBarLayout target;

    /**
     * Kept only so that unbind can remove the clear button's click listener.
     */
    private View clearSearchView;

    @UiThread
    public SearchBarLayout_ViewBinding(SearchBarLayout target) {
        // Uses the target itself as the root for finding child views.
        this(target, target);
    }

    @UiThread
    public SearchBarLayout_ViewBinding(SearchBarLayout target, View source) {
        this.target = target;

        target.leftIconSearchBar = Utils.findRequiredViewAsType(source, R.id.left_icon_search_bar, "field 'leftIconSearchBar'", ImageView.class);
        target.searchBox = Utils.findRequiredViewAsType(source, R.id.search_box, "field 'searchBox'", EditText.class);
        View view = Utils.findRequiredView(source, R.id.clear_search, "field 'clearSearchTextImageView' and method 'onClearSearch'");
        target.clearSearchTextImageView = Utils.castView(view, R.id.clear_search, "field 'clearSearchTextImageView'", ImageView.class);
        clearSearchView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClearSearch();
            }
        });
        target.sortButton = Utils.findRequiredViewAsType(source, R.id.action_sort, "field 'sortButton'", ConstraintLayout.class);
        target.sortTitle = Utils.findRequiredViewAsType(source, R.id.title_sort, "field 'sortTitle'", TextView.class);
        target.sortIcon = Utils.findRequiredViewAsType(source, R.id.sort_icon, "field 'sortIcon'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SearchBarLayout target = this.target;
        // A second unbind fails here, because the first one cleared the target reference.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.leftIconSearchBar = null;
        target.searchBox = null;
        target.clearSearchTextImageView = null;
        target.sortButton = null;
        target.sortTitle = null;
        target.sortIcon = null;

        clearSearchView.setOnClickListener(null);
        clearSearchView = null;
    }
}
