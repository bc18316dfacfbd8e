/*
 * Bottom sheet dialog for starting a discussion in one group, whose id is passed in the arguments.
 * setupDialog creates a StartDiscussionViewModel first and then binds the layout to it; the view
 * model's selected content decides which of three view stubs (item, shelf, snuppdate) shows that
 * content through a shared SelectedStuffViewModel. When the view model asks to close, the sheet
 * either hides itself while a search sheet picks content and then shows again, or passes the
 * result to the done consumer and dismisses. Camera and new-snuppdate results refresh the user's
 * own search lists.
 */
package com.valdato.snuppsdroid.presentation.group;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubProxy;
import androidx.lifecycle.ViewModelProviders;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.function.ConsumerOf;
import com.valdato.snuppsdroid.BR;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.databinding.StartGroupDiscussionLayoutBinding;
import com.valdato.snuppsdroid.fragment.BaseBottomSheetDialogFragment;
import com.valdato.snuppsdroid.infrastructure.ui.ValdatoTheme;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.SearchItems;
import com.valdato.snuppsdroid.model.SearchPrivacyType;
import com.valdato.snuppsdroid.model.SearchSnuppdates;
import com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedContentType;
import com.valdato.snuppsdroid.presentation.group.viewmodel.SelectedStuffViewModel;
import com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionResult;
import com.valdato.snuppsdroid.presentation.group.viewmodel.StartDiscussionViewModel;
import com.valdato.snuppsdroid.presentation.search.SearchNewPostBottomSheet;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.DialogUtil;

public final class StartGroupDiscussionBottomSheet extends BaseBottomSheetDialogFragment {

	public static final String PARAM_GROUP_ID = "PARAM_GROUP_ID";

	@BindView(R.id.layout_root)
	ConstraintLayout layoutRoot;
	@BindView(R.id.negative_button)
	TitledImageButton negativeButton;
	/**
	 * Holds the view of whichever stub inflated last; null until any stub is inflated.
	 */
	@Nullable
	View selectedContentView;

	private String groupId;
	private StartGroupDiscussionLayoutBinding binding;
	private StartDiscussionViewModel model;
	/**
	 * Optional; when it is never set, results are dropped but the sheet still dismisses.
	 */
	@Nullable
	private ConsumerOf<StartDiscussionResult> doneConsumer;

	public static StartGroupDiscussionBottomSheet newInstance(@NonNull Group group) {
		StartGroupDiscussionBottomSheet fragment = new StartGroupDiscussionBottomSheet();
		Bundle args = new Bundle();
		args.putString(PARAM_GROUP_ID, group.getGroupId());
		fragment.setArguments(args);

		return fragment;
	}

	@SuppressLint("RestrictedApi")
	@Override
	public final void setupDialog(Dialog dialog, int style) {
		super.setupDialog(dialog, style);

		View contentView = View.inflate(getContext(), R.layout.start_group_discussion_layout, null);

		// The view model must exist before the bindings, because initializeBindings hands it to
		// the layout binding.
		model = initializeViewModel();
		binding = initializeBindings(contentView, model);

		ButterKnife.bind(this, contentView);

		dialog.setContentView(contentView);
		DialogUtil.setSoftInputAdjustPan(this);
		ValdatoTheme.applyRoundedCornersDialogTheme(dialog);
	}

	@Override
	public final void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled or failed results are ignored for every request code.
		if (resultCode != Activity.RESULT_OK) return;

		if (requestCode == Params.REQUEST_CAMERA_COMPLETE) {
			SearchItems searchItems = SearchItems.getMine("", SearchPrivacyType.ALL);
			searchItems.resetPartialAndStale();
			searchItems.refresh();
		} else if (requestCode == Params.REQUEST_ADD_SNUPPDATE) {
			// For a public group only public snuppdates are listed; for any other group all
			// privacy types are. Group.get relies on groupId read from the arguments.
			SearchPrivacyType privacyType = Group.get(groupId).getPrivacyPublic() ?
					SearchPrivacyType.PUBLIC : SearchPrivacyType.ALL;
			SearchSnuppdates mine = SearchSnuppdates.getMine("", privacyType);
			mine.resetPartialAndStale();
			mine.refresh();
		}
	}

	public final void setOnDone(ConsumerOf<StartDiscussionResult> doneConsumer) {
		this.doneConsumer = doneConsumer;
	}

	/**
	 * Setting this fragment as lifecycle owner lets LiveData used by the layout update it. All
	 * three stubs share one inflate listener, since only the matching one is inflated for the
	 * selected content.
	 */
	private StartGroupDiscussionLayoutBinding initializeBindings(View rootView,
																 StartDiscussionViewModel model) {
		StartGroupDiscussionLayoutBinding binding = StartGroupDiscussionLayoutBinding.bind(rootView);
		binding.setModel(model);
		binding.setLifecycleOwner(this);
		binding.selectedItemStub.setOnInflateListener(this::initializeViewStubBinding);
		binding.selectedShelfStub.setOnInflateListener(this::initializeViewStubBinding);
		binding.selectedSnuppdateStub.setOnInflateListener(this::initializeViewStubBinding);

		return binding;
	}

	/**
	 * A null binding means the inflated layout has no data binding, so nothing is wired. The
	 * SelectedStuffViewModel is scoped to this fragment, so every stub gets the same instance,
	 * filled from the content selected at inflate time.
	 */
	private void initializeViewStubBinding(ViewStub stub, View inflated) {
		selectedContentView = inflated;

		ViewDataBinding binding = DataBindingUtil.bind(inflated);
		if (binding == null) return;

		SelectedStuffViewModel model = ViewModelProviders.of(this)
				.get(SelectedStuffViewModel.class);

		model.apply(this.model.getSelectedContent().getValue());
		binding.setVariable(BR.model, model);
		binding.setLifecycleOwner(this);
		model.getOnRemove().observe(this, this::onRemoveSelectedContentClicked);
	}

	private StartDiscussionViewModel initializeViewModel() {
		StartDiscussionViewModel model = ViewModelProviders.of(this).get(StartDiscussionViewModel.class);

		// With no arguments, groupId stays null and the view model gets no group id.
		Bundle arguments = getArguments();
		if (arguments != null) {
			groupId = arguments.getString(PARAM_GROUP_ID);
			model.setGroupId(groupId);
		}

		model.getOnDismiss().observe(this, this::onCloseBottomSheet);
		model.getSelectedContent().observe(this, this::onSelectedContentChanged);

		return model;
	}

	/**
	 * Only updates a stub that is already inflated; a stub inflated later receives the content
	 * through initializeViewStubBinding instead.
	 */
	private void onSelectedContentChanged(GroupShareable content) {
		SelectedContentType contentType = SelectedContentType.find(content);
		ViewStubProxy viewStub = findViewStubProxy(contentType);
		if (viewStub == null || viewStub.isInflated() == false) return;

		SelectedStuffViewModel viewModel = ViewModelProviders.of(this)
				.get(SelectedStuffViewModel.class)
				.apply(content);

		// Uses the same data binding variable id as initializeViewStubBinding.
		viewStub.getBinding().setVariable(BR.model, viewModel);
	}

	/**
	 * Returns null for a null type or for a type with no stub.
	 */
	@Nullable
	private ViewStubProxy findViewStubProxy(@Nullable SelectedContentType contentType) {
		if (contentType == null) return null;

		switch (contentType) {
			case ITEM:
				return binding.selectedItemStub;
			case SHELF:
				return binding.selectedShelfStub;
			case SNUPPDATE:
				return binding.selectedSnuppdateStub;
		}

		return null;
	}

	/**
	 * Only a true value clears the selected content; false does nothing.
	 */
	private void onRemoveSelectedContentClicked(Boolean remove) {
		if (remove) {
			model.removeSelectedContent();
		}
	}

	private void onCloseBottomSheet(StartDiscussionResult result) {
		// Hiding rather than dismissing keeps this sheet and its view model alive while the search
		// sheet is open, so onSelectedContent can show it again.
		if (result == StartDiscussionResult.SELECT_SHAREABLE_CONTENT) {
			getDialog().hide();
			showSearchBottomSheet();
			return;
		}

		if (doneConsumer != null) {
			doneConsumer.accept(result);
		}

		dismiss();
	}

	/**
	 * Shown in the child fragment manager so it belongs to this sheet; the tag is the class name.
	 */
	private void showSearchBottomSheet() {
		SearchNewPostBottomSheet searchBottomSheet = SearchNewPostBottomSheet.newInstance(groupId);
		searchBottomSheet.setDoneConsumer(content -> onSelectedContent(searchBottomSheet, content));
		searchBottomSheet.show(getChildFragmentManager(), searchBottomSheet.getClass().getName());
	}

	/**
	 * Setting the content first lets the selected content observer update the stub before this
	 * sheet reappears.
	 */
	private void onSelectedContent(SearchNewPostBottomSheet searchBottomSheet, GroupShareable content) {
		model.setSelectedContent(content);
		searchBottomSheet.dismiss();
		getDialog().show();
	}
}
