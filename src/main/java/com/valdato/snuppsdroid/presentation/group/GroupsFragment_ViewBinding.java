/*
 * Binds GroupsFragment's avatar and search bar fields to views found by id in the inflated layout,
 * and wires the avatar click to onUserAvatarClicked. It is the Unbinder that GroupsFragment keeps;
 * unbind clears every field it set and the click listener, and may be called only once.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.valdato.snuppsdroid.widget.SearchBarLayout;

public class GroupsFragment_ViewBinding implements Unbinder {
	private GroupsFragment target;

	/**
	 * Kept so unbind can remove the click listener from the same view it was set on.
	 */
	private View userAvatarView;

	@UiThread
	public GroupsFragment_ViewBinding(final GroupsFragment target, View source) {
		this.target = target;

		View view;
		// findRequiredView fails with the given description when the id is missing from the
		// layout.
		view = Utils.findRequiredView(source, R.id.user_avatar, "field 'userAvatar' and method 'onUserAvatarClicked'");
		target.userAvatar = Utils.castView(view, R.id.user_avatar, "field 'userAvatar'", RoundImageView.class);
		userAvatarView = view;
		// The debouncing listener drops rapid repeated clicks, so a double tap does not open the
		// profile twice.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clickedView) {
				target.onUserAvatarClicked();
			}
		});
		target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", SearchBarLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		GroupsFragment target = this.target;
		// A second unbind throws, because the target was already cleared by the first call.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.userAvatar = null;
		target.searchBar = null;

		userAvatarView.setOnClickListener(null);
		userAvatarView = null;
	}
}
