/*
 * Connects MyStuffFragment's view fields to views found under the given root and routes clicks on
 * the avatar and add button to the fragment's handlers. All six lookups are required, so a layout
 * missing any of the ids fails at construction. unbind reverses all of this and can run only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public final class MyStuffFragment_ViewBinding implements Unbinder {
    private MyStuffFragment target;

    private View userAvatarClickView;

    private View addSelectorClickView;

    @UiThread
    public MyStuffFragment_ViewBinding(final MyStuffFragment target, View source) {
        this.target = target;

        View tmp = null;
        // tmp keeps the looked-up view, so the click listener is attached to the same instance
        // that was stored in the field.
        target.userAvatar = Utils.castView(
                tmp = Utils.findRequiredView(source, R.id.user_avatar,
                "field 'userAvatar' and method 'onUserAvatarClicked'"), R.id.user_avatar,
                        "field 'userAvatar'", RoundImageView.class);
        userAvatarClickView = tmp;

        // The debouncing listener filters rapid repeat clicks before they call into the fragment.
        tmp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onUserAvatarClicked();
            }
        });

        target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBarLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);

        target.addSelectorButton = Utils.castView(
                tmp = Utils.findRequiredView(source, R.id.add_selector,
                "field 'addSelectorButton' and method 'onAddSelectorClicked'"), R.id.add_selector,
                        "field 'addSelectorButton'", FloatingActionButton.class);

        addSelectorClickView = tmp;
        tmp.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onAddSelectorClicked(clickedView);
            }
        });

        target.headerContainer = Utils.findRequiredViewAsType(
                source, R.id.header_container, "field 'headerContainer'", AppBarLayout.class);

        // A missing or mistyped view throws here, not later when the fragment uses it.
        target.welcomeNagger = Utils.findRequiredViewAsType(
                source, R.id.welcome_nagger, "field 'welcomeNagger'", Nagger.class);
    }

    @Override
    public final void unbind() {
        MyStuffFragment target = this.target;
        // After the first unbind the target is null, so any later call throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.userAvatar = null;

            target.searchBar = null;
            target.recyclerView = null;
            target.addSelectorButton = null;
            target.headerContainer = null;
            target.welcomeNagger = null;

            // The click listeners are removed so the views no longer call back into the released
            // fragment.
            this.userAvatarClickView.setOnClickListener(null);
            this.userAvatarClickView = null;

            this.addSelectorClickView.setOnClickListener(null);
            this.addSelectorClickView = null;
        }
    }
}
