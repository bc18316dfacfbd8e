/*
 * Fragment for editing one shelf of the current user: it shows the shelf's items in a two-column
 * grid with a header row and a footer delete button, and acts on the items the user selects. The
 * title and privacy edited in the header are written to the shelf on save. A back press with
 * unsaved changes asks to discard them. Selected items can be copied to another shelf, moved,
 * removed from this shelf, or deleted. A move is a copy whose save completion starts the removal,
 * and removal refreshes every item before one shared count in check saves this shelf. The
 * isMoveToShelf flag, set from the bottom bar, decides what a later shelf pick or newly created
 * shelf does.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SelectItemsAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemManager;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.TemplateShelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.util.StringUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.SelectShelvesBottomView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public class EditShelfFragment extends BaseRecyclerFragment<Shelf, SelectItemsAdapter> implements SelectItemsAdapter.ShelvesSelectionListener, RefreshAssuredListener {

	/**
	 * Bound by ButterKnife in onViewCreated; onSelectionChanged enables them while at least one
	 * item is selected and disables them at zero.
	 */
	@BindViews({ R.id.move_item_shelf, R.id.add_item_shelf, R.id.delete_item_shelf })
	List<View> bottomButtons;


	/**
	 * ButterKnife action that disables each view it is applied to; used when the selection drops
	 * to zero.
	 */
	final ButterKnife.Action<View> DISABLE = new ButterKnife.Action<View>() {
		@Override public void apply(View view, int index) {
			view.setEnabled(false);
		}
	};
	/**
	 * ButterKnife setter that copies the given boolean into each view's enabled state; used with
	 * true when items are selected.
	 */
	final ButterKnife.Setter<View, Boolean> ENABLED = new ButterKnife.Setter<View, Boolean>() {
		@Override public void set(View view, Boolean value, int index) {
			view.setEnabled(value);
		}
	};

	/**
	 * Read by fillView; when true the screen closes right after it is filled, the same way as
	 * after a shelf delete.
	 */
	private boolean closed = false;
	/**
	 * Chosen in addItemsToShelves and read later, when a shelf is picked in the sheet or a new
	 * shelf finishes saving, to decide between moving and copying.
	 */
	private boolean isMoveToShelf = false;
	/**
	 * Listeners of item refreshes still running in doRemoveItems; each one removes itself when its
	 * answer arrives.
	 */
	private final Set<RefreshAssuredListener> pendingRefreshes = new HashSet<>();

	/**
	 * The intent extras become the arguments, so onCreateView can read PARAM_SHELF_ID from them.
	 */
	public static EditShelfFragment newInstance(Intent intent) {
		EditShelfFragment fragment = new EditShelfFragment();
		fragment.setArguments(intent.getExtras());
		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle args = getArguments();
		if (args != null) {
			// The shelf is looked up by the current user's id and the shelf id before inflation,
			// because the adapter and data source built later read this model; without arguments
			// no model is set.
			setModel(Shelf.get(User.getMe().getUserId(), args.getString("PARAM_SHELF_ID", null)));
		}
		return inflater.inflate(R.layout.edit_shelf_fragment, container, false);
	}

	private Unbinder unbinder;
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// Binding needs the inflated view; the returned unbinder is released in onDestroyView.
		this.unbinder = ButterKnife.bind(this, view);
	}


	@Override
	public void fillView() {
		super.fillView();
		if (closed) {
			closeUpOnDeleted();
		}
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears items added by others so only this fragment's menu is shown.
		menu.clear();
		inflater.inflate(R.menu.menu_edit_shelf, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		MenuItem menuItem = menu.findItem(R.id.menu_save);
		if (menuItem != null) {
			// The save entry uses a custom action view, so its done button gets its own click
			// listener each time the menu is prepared.
			View actionView = menuItem.getActionView();
			if (actionView != null) {
				Button actionButton = actionView.findViewById(R.id.action_done);
				actionButton.setVisibility(View.VISIBLE);
				actionButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view) {
						// While the header name duplicates another shelf the click does nothing
						// and the screen stays open.
						if (!adapter.isNameExist()) {
							onShelfSave();
							clearTempData();
							getActivity().finish();
						}
					}
				});
			}
		}

	}

	/**
	 * Reads the title and privacy from the adapter header and saves the shelf without a listener.
	 * A blank or whitespace-only title only shows a toast and leaves the model unchanged. For a
	 * shelf already marked as a template, the flag is recomputed from the new name, so it stays a
	 * template only if TemplateShelves recognises that name.
	 */
	public void onShelfSave() {
		String newShelfName = adapter.getShelfTitle();
		boolean isPrivacyPublic = adapter.isPrivacyPublic();

		if (StringUtil.isNullOrWhitespace(newShelfName)) {
			Toast.makeText(getActivity(), "Empty title", Toast.LENGTH_SHORT).show();
			return;
		}
		newShelfName = newShelfName.trim();
		model.setName(newShelfName.trim());
		model.setPrivacyPublic(isPrivacyPublic);

		Context context = getContext();
		if (model.isTemplate() && context != null) {
			model.setTemplate(TemplateShelves.isTemplateShelf(context, newShelfName));
		}
		model.save(null);
	}

	@Override
	public boolean onBackPressed() {
		Context context = getContext();
		if (context == null) {
			return true;
		}
		if (isChanged()) {
			ActionSheet sheet = ActionSheetBuilder.Defaults.discardActionSheet(context, this::onDiscardButtonClicked);
			sheet.show();
			return false;
		} else if (adapter.isNameExist()) {
			Toast.makeText(
					getActivity(),
					context.getString(R.string.shelf_name_duplicate_failure_error_message, adapter.getShelfTitle()),
					Toast.LENGTH_SHORT
			).show();
			return false;
		} else {
			return true;
		}
	}

	@OnClick({
			R.id.move_item_shelf,
			R.id.add_item_shelf,
			R.id.delete_item_shelf
	})
	public void onBottomBarButtonClick(View view) {
		// Each button logs an analytics event first. Delete opens the remove or delete sheet, Move
		// opens the shelf picker in move mode, and Add To opens it in copy mode.
		switch (view.getId()) {
			case R.id.delete_item_shelf:
				EventUtil.trackEvent(getActivity(), "Select Delete");
				onRemoveItems();
				break;
			case R.id.move_item_shelf:
				EventUtil.trackEvent(getActivity(), "Select Move");
				addItemsToShelves(true);
				break;
			case R.id.add_item_shelf:
				EventUtil.trackEvent(getActivity(), "Select Add To");
				addItemsToShelves(false);
				break;
		}
	}

	/**
	 * Reached from the adapter's footer button through getDeleteButtonListener; the shelf is
	 * deleted only after the user confirms in a destructive action sheet.
	 */
	public void onDeleteClick() {
		Context context = getContext();
		if (context == null) {
			return;
		}

		ActionSheetBuilder
				.create(context)
				.addTitleHint(R.string.shelf_delete_alert_message)
				.addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.shelf_delete_action, this::onShelfDelete)
				.showNegativeButton().show();
	}

	public void onShelfDeleted() {
		// Both collections of the current user are reset before leaving, because deleting a shelf
		// changes which items are unshelved and which shelves exist.
		User.getMe().getItemsUnshelved().resetPartialAndStale();
		User.getMe().getShelves().resetPartialAndStale();
		closeUpOnDeleted();
	}

	public void closeUpOnDeleted() {
		// Temporary edit data is cleared before the activity finishes, as on every other exit
		// path.
		clearTempData();
		getActivity().finish();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onRefreshSuccess(RestAPIRecord record) {
		// Position 0 is the header, so only that row is redrawn when a refresh succeeds.
		adapter.notifyItemChanged(0);	}

	@Override
	public void onRefreshFailure(RestResponse response) {
	}

	@Override
	public void onSelectionChanged(int selectCount) {
		// One selected item and several selected items are logged as different analytics events;
		// the buttons are enabled for any positive count.
		if (selectCount > 0) {
			//				analytics
			if (selectCount == 1) {
				EventUtil.trackEvent(getActivity(), "Select Single Item");
			} else {
				EventUtil.trackEvent(getActivity(), "Select Multiple Item");
			}
			ButterKnife.apply(bottomButtons, ENABLED, true);
		} else {
			ButterKnife.apply(bottomButtons, DISABLE);
		}

	}

	/**
	 * Called once for each item answer in doRemoveItems, and the call that brings the counter to
	 * zero saves this shelf. For example, with 3 items the counter goes 2, 1, 0 and only the third
	 * answer saves. A null completion uses a listener that runs onItemsRemoved or shows an error;
	 * doMoveToShelf passes its own completion instead. The error toast for failed refreshes is
	 * shown right after the save starts, without waiting for its result.
	 */
	public void check(AtomicInteger counter, AtomicBoolean errorFound, RestListener shelfSaveCompletion) {
		if (counter.decrementAndGet() == 0) {
			RestListener restListener = (shelfSaveCompletion == null) ? new RestListener() {
				@Override public void onSuccess(UpdateRecord record) {
					onItemsRemoved();
				}

				@Override public void onFailure(UpdateRecord record) {
					if (isResumed()) {
						showErrorToast(R.string.error_default_message);
					}
				}
			} : shelfSaveCompletion;
			model.save(restListener);
			if (errorFound.get()) {
				showErrorToast(R.string.error_default_message);
			}
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Cancelled results, and results with no data, are ignored.
		if (resultCode != Activity.RESULT_OK || data == null) {
			return;
		}
		Bundle args = data.getExtras();
		if (args.containsKey("PARAM_SHELF_ID")) {
			String shelfId = args.getString("PARAM_SHELF_ID");
			// Results for REQUEST_MOVE_SHELF move the selected items and REQUEST_ADD_SHELF copies
			// them. Any other request code with a shelf id is ignored.
			if (requestCode == Params.REQUEST_MOVE_SHELF) {
				doMoveToShelf(Shelf.get(User.getMe().getUserId(), shelfId));
			} else if (requestCode == Params.REQUEST_ADD_SHELF) {
				doCopyToShelf(Shelf.get(User.getMe().getUserId(), shelfId), null);
			}
		}
	}

	@Override
	protected int recyclerViewId() {
		return R.id.recycler_view;
	}

	@Override
	protected SelectItemsAdapter makeAdapter(Context context) {
		// The header and footer flags set here must match the span lookup in makeLayoutManager.
		// The adapter reports selection changes back to this fragment.
		SelectItemsAdapter selectItemsAdapter = new SelectItemsAdapter();
		selectItemsAdapter.setShelfModel(this.model);
		selectItemsAdapter.setHasHeader(true);
		selectItemsAdapter.setHasFooterButton(true);
		selectItemsAdapter.setBottomButtonListener(this.getDeleteButtonListener());
		selectItemsAdapter.setShelvesSelectionListener(this);
		return selectItemsAdapter;
	}

	@Override
	protected BaseChangeList dataSource() {
		// The grid shows the items of the edited shelf; doCopyToShelf detaches the adapter from
		// this list.
		return this.model.getItems();
	}

	@Override
	protected RecyclerView.ItemDecoration getSpaceDecoration() {
		// Half the screen padding is used for both spacing values of the card decoration.
		int spaceSize = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
		return new CardPaddingDecorator(spaceSize, spaceSize, true);
	}

	@Override
	protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
		// Two vertical columns; item cards take one column each.
		GridLayoutManager layoutManager = new GridLayoutManager(context, 2, RecyclerView.VERTICAL, false);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header at position 0 and the footer at the last position span both columns.
				// For example, a header, 4 items and a footer give 6 rows: positions 0 and 5 take
				// 2 columns, and positions 1 to 4 take 1 each.
				if ((position == adapter.getItemCount() - 1 && adapter.isHasFooterButton()) || (position == 0 && adapter.isHasHeader())) {
					return 2;
				}
				return 1;
			}
		});
		return layoutManager;
	}

	@Override
	protected CharSequence getFragmentTitle() {
		return this.getResources().getString(R.string.shelf_edit_action);
	}

	protected void onShelfDelete() {
		// Whether the delete succeeds or fails, onShelfDeleted runs, but only while the fragment
		// is resumed; otherwise nothing follows.
		this.model.delete(new RestListener() {
			@Override public void onSuccess(UpdateRecord record) {
				if (isResumed()) {
					onShelfDeleted();
				}
			}

			@Override public void onFailure(UpdateRecord record) {
				if (isResumed()) {
					onShelfDeleted();
				}
			}
		});
	}

	private void clearTempData() {
		// Clears the whole SHELF_TEMP_EDIT_DATA preferences file (mode 0 is private) before the
		// screen finishes.
		getContext().getSharedPreferences("SHELF_TEMP_EDIT_DATA", 0).edit().clear().apply();
	}

	private boolean isChanged() {
		// A null title counts as unchanged. Otherwise the title is compared exactly, without
		// trimming, with the model name, and the privacy is compared with the model's flag.
		if (adapter.getShelfTitle() == null) {
			return false;
		}
		return !adapter.getShelfTitle().equals(model.getName())
				|| adapter.isPrivacyPublic() != model.getPrivacyPublic();
	}

	private boolean onDiscardButtonClicked(ActionSheet actionSheet, TitledImageButton selectedButton) {
		// Leaves without saving the model: only the temporary data is cleared before the activity
		// finishes.
		clearTempData();
		Activity activity = getActivity();
		if (activity != null) {
			activity.finish();
		}
		return true;
	}

	/**
	 * The shelf ids passed to the picker depend on the selection size. With one selected item they
	 * are all shelves that item is on, for example A and B; with several items they are only this
	 * shelf.
	 */
	private void addItemsToShelves(boolean isMovingToShelf) {
		Set<String> shelfIds = new HashSet<>();
		ArrayList<String> itemIds = new ArrayList<>();
		// define current action state
		this.isMoveToShelf = isMovingToShelf;
		// collect shelf ids
		if (adapter.getSelectedItems().size() == 1) {
			for (Item item : adapter.getSelectedItems()) {
				shelfIds.addAll(item.getShelfIds());
			}
		} else {
			shelfIds.add(this.model.getShelfId());
		}
		// collect item ids
		for (Item item : adapter.getSelectedItems()) {
			itemIds.add(item.getItemId());
		}
		// show select shelf dialog
		BottomSheetDialog dialog = getSelectShelfDialog(itemIds, shelfIds);
        dialog.show();
	}


	private BottomSheetDialog getSelectShelfDialog(ArrayList<String> items, Set<String> shelves) {
		Context context = getContext();
		// build view
		SelectShelvesBottomView bottomView = new SelectShelvesBottomView(
				context,
				context.getString(R.string.shelf_select_action),
				items,
				shelves
		);
		// create dialog
		BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialog(context, bottomView);
		// set action listener
		bottomView.setDelegate(new SelectShelvesBottomView.SelectShelvesDelegate() {
			@Override
			public void onShelfSelected(Shelf shelf) {
				// The flag set in addItemsToShelves picks the action, and the sheet closes once
				// the action has started.
				if (isMoveToShelf) {
					doMoveToShelf(shelf);
				} else {
					doCopyToShelf(shelf, null);
				}
				dialog.dismiss();
			}
			@Override
			public void onCreateNewShelf() {
				// The picker closes before the create sheet opens; onShelfCreated later moves or
				// copies into the new shelf.
				dialog.dismiss();
				ActionSheet createShelfDialog = getCreateShelfDialog();
				createShelfDialog.show();
			}
			@Override
			public void onError(String errorMessage) { }
			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onDone() {
			}
		});
		return dialog;
	}

	private ActionSheet getCreateShelfDialog() {
		ActionSheet actionSheet = ActionSheetBuilder.create(getContext());
		actionSheet
				.addTitle(R.string.add_selector_shelf_title)
				.addView(getCreateShelfView(actionSheet))
				.showPositiveButton((sheet, clickedButton) -> {
					EditText titleTextView = (EditText) sheet.findViewById(R.id.shelf_title);
					SwitchCompat privacySwitch = (SwitchCompat) sheet.findViewById(R.id.private_switch);
					onShelfCreate(titleTextView.getText().toString(), privacySwitch.isChecked());
					return true;
				})
				.showNegativeButton();
		return actionSheet;
	}

	private View getCreateShelfView(ActionSheet actionSheet) {
		// The title and privacy header layout is reused for the create sheet and given a freshly
		// generated id.
		View headerView = View.inflate(getContext(), R.layout.edit_shelf_header_layout, null);
		headerView.setId(View.generateViewId());
		EditText titleTextView = headerView.findViewById(R.id.shelf_title);
		TextView titleErrorView = headerView.findViewById(R.id.shelf_title_error);
		TextView summaryView = headerView.findViewById(R.id.shelf_summary);
		View privacySwitchContainer = headerView.findViewById(R.id.privacy_switch);
		SwitchCompat privacySwitch = headerView.findViewById(R.id.private_switch);
		// Tapping anywhere on the privacy row toggles the switch, and each toggle changes the
		// summary: checked shows the private subtitle and unchecked the public one.
		privacySwitchContainer.setOnClickListener((view) -> privacySwitch.toggle());
		privacySwitch.setOnCheckedChangeListener((button, isChecked) ->
				summaryView.setText(isChecked ? R.string.shelf_privacy_private_subtitle : R.string.shelf_privacy_public_subtitle));

		// add text changed listener to check if shelf name exist
		titleTextView.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				// The create button is enabled only for a name that is not already taken and not
				// blank; the error text follows the typed name.
				boolean taken = checkIfNameTaken(s.toString());
				actionSheet.setPositiveButtonEnabled(!taken && !com.valdato.StringUtil.isNullOrWhitespace(s.toString()));
				titleErrorView.setText(getString(R.string.shelf_name_duplicate_failure_error_message, s.toString()));
				titleErrorView.setVisibility(taken ? View.VISIBLE : View.GONE);
			}
		});

		// disable the positive button and show the error if the initial name is already taken
		boolean makeDisabled = checkIfNameTaken(titleTextView.getText().toString());
		actionSheet.setPositiveButtonEnabled(!makeDisabled);
		titleErrorView.setText(getString(R.string.shelf_name_duplicate_failure_error_message, titleTextView.getText().toString()));
		titleErrorView.setVisibility(makeDisabled ? View.VISIBLE : View.GONE);

		return headerView;
	}

	private boolean checkIfNameTaken(String name) {
		// A name counts as taken when the current user's shelves report it so through
		// Shelves.isNameTaken.
		return Shelves.getMine().isNameTaken(name);
	}

	// create empty shelf
	private void onShelfCreate(String title, boolean isPrivate) {

		// An empty title only shows a toast.
		if (TextUtils.isEmpty(title)) {
			Toast.makeText(getContext(), "Empty title", Toast.LENGTH_SHORT).show();
			return;
		}

		Shelf shelf = Shelf.getNew();
		shelf.setName(title);
		// The switch means private, so the stored public flag is its inverse.
		shelf.setPrivacyPublic(!isPrivate);

		// The progress dialog is dismissed whether the save succeeds or fails. On success the move
		// or copy continues, and the analytics event names the shelf as Public or Private.
		MaterialDialog progressDialog = ProgressDialogLauncher.show(getContext());
		shelf.save(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				ProgressDialogLauncher.dismiss(progressDialog);
				onShelfCreated(record);
				EventUtil.trackEvent(getContext(), String.format("Created %s Shelf", shelf.getPrivacyPublic() ? "Public" : "Private"));
			}

			@Override
			public void onFailure(UpdateRecord record) {
				ProgressDialogLauncher.dismiss(progressDialog);
				LogUtil.error("OnCreateShelf " + record.getResponse().toString());
			}
		});
	}

	private void onShelfCreated(UpdateRecord record) {
		// The saved shelf comes from the update record and is put first in its owner's shelf list,
		// then receives the selected items by move or copy according to isMoveToShelf.
		Shelf shelf = (Shelf) record.getSaveRecord().getObject();
		Shelves myShelves = Shelves.get(shelf.getUserId());
		myShelves.getShelves().add(0, shelf);
		if (isMoveToShelf) {
			doMoveToShelf(shelf);
		} else {
			doCopyToShelf(shelf, null);
		}
	}

	private SelectItemsAdapter.BottomButtonListener deleteButtonListener;
	/**
	 * Created on first use and reused, so the adapter always gets the same listener.
	 */
	private SelectItemsAdapter.BottomButtonListener getDeleteButtonListener() {
		if (this.deleteButtonListener == null) {
			this.deleteButtonListener = new SelectItemsAdapter.BottomButtonListener() {
				@Override public void onButtonClicked() {
					onDeleteClick();
				}
			};
		}
		return this.deleteButtonListener;
	}

	private static final String KEY_SELECTED_ITEMS = "KEY_SELECTED_ITEMS";
	/**
	 * Stores the selected item ids in the fragment arguments under KEY_SELECTED_ITEMS;
	 * getSelectedItemIds reads them back, or returns null when there are no arguments.
	 */
	private void setSelectedItemIds () {
		ArrayList<String> selectedItems = new ArrayList<>();

		// collect item ids
		for (Item item : adapter.getSelectedItems()) {
			selectedItems.add(item.getItemId());
		}
		getArguments().putStringArrayList(KEY_SELECTED_ITEMS, selectedItems);
	}

	private ArrayList<String> getSelectedItemIds () {
		Bundle args = getArguments();
		if (args != null) {
			return getArguments().getStringArrayList(KEY_SELECTED_ITEMS);
		}
		return null;
	}

	private void onRemoveItems() {
		Context context = getContext();
		if (context == null) return;
		// Offers two choices: remove the items from this shelf only, or delete them permanently.
		ActionSheetBuilder.create(context)
				.addTitleHint(R.string.shelf_remove_items_alert_message)
				.addButton(R.drawable.icon_actionsheet_shelf_remove, R.string.shelf_remove_items_action, this::onRemoveItemsButtonClicked)
				.addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.action_delete_permanently, this::onDeleteItemPermanentlyButtonClicked)
				.showNegativeButton().show();
	}

	private boolean onDeleteItemPermanentlyButtonClicked(ActionSheet actionSheet, TitledImageButton titledImageButton) {
		doDeleteItems();
		return true;
	}

	private boolean onRemoveItemsButtonClicked(ActionSheet actionSheet, TitledImageButton titledImageButton) {
		doRemoveItems(null);
		return true;
	}

	private void doRemoveItems(RestListener shelfSaveCompletion) {
		// Every selected item is refreshed first. On success its link to this shelf is dropped
		// locally and the grid reloads; on failure errorFound is set. Both outcomes count down
		// through check. With no selected items the loop does not run and the shelf is not saved.
		AtomicInteger counter = new AtomicInteger(adapter.getSelectedItems().size());
		AtomicBoolean errorFound = new AtomicBoolean(false);
		for (Item item : adapter.getSelectedItems()) {
			RefreshAssuredListener listener = new RefreshAssuredListener() {
				@Override public void onRefreshSuccess(RestAPIRecord record) {
					pendingRefreshes.remove(this);
					item.removeShelves(model);
					adapter.reloadData();
					check(counter, errorFound, shelfSaveCompletion);
				}

				@Override
				public void onRefreshFailure(RestResponse response) {
					pendingRefreshes.remove(this);
					errorFound.set(true);
					check(counter, errorFound, shelfSaveCompletion);
				}
			};
			// The request holds its listener weakly, so the fragment keeps it until it answers.
			pendingRefreshes.add(listener);
			item.refreshAssured(listener);
		}
	}

	private void doDeleteItems() {
		// Each selected item is deleted through ItemManager, and every completion is added to
		// checkedItems. When all have answered, the user's shelves are refreshed, the grid reloads
		// and the dialog closes. Items that were deleted are deselected, and failed ones stay
		// selected. The one-element array lets the callbacks record a failure.
		int itemsCount = adapter.getSelectedItems().size();
		List checkedItems = new ArrayList<Item>();
		boolean[] didFail = { false };
		MaterialDialog progressDialog = ProgressDialogLauncher.show(getActivity());

		for (Item item : adapter.getSelectedItems()) {
			ItemManager.deleteItem(item, new Listeners.CompletionListener() {
				@Override
				public void onCompletion(boolean succeeded) {
					checkedItems.add(item);
					if (!succeeded) {
						didFail[0] = true;
					} else {
						adapter.setSelectedItem(false, item);
					}
					if (checkedItems.size() == itemsCount) {
						User.getMe().getShelves().refresh();
						adapter.reloadData();
						// The progress dialog is dismissed either way; a failed delete adds the toast.
						ProgressDialogLauncher.dismiss(progressDialog);
						if (didFail[0]) {
							showErrorToast(R.string.error_default_message);
						}
					}
				}
			});
		}
	}


	private void onCopyMoveShelf(Shelf shelf) {
		// items cannot be moved to the shelf they are already on
		if (shelf.getShelfId().equals(this.model.getShelfId())) {
			return;
		}

		if (isMoveToShelf) {
			doMoveToShelf(shelf);
		} else {
			doCopyToShelf(shelf, null);
		}
	}

	private void doCopyToShelf(Shelf shelf, RestListener shelfSaveCompletion) {
		// The adapter stops listening to this shelf's item list before the selected items are
		// given the target shelf.
		this.model.getItems().removeListener(this.adapter);
		for (Item item : adapter.getSelectedItems()) {
			item.addShelves(shelf);
		}

		// Without a caller's completion, a success clears the selection and a failure shows a
		// toast; doMoveToShelf passes its own completion.
		RestListener listener = (shelfSaveCompletion == null) ? new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				onItemsCopiedToShelf(shelf);
			}

			@Override
			public void onFailure(UpdateRecord record) {
				showErrorToast(R.string.error_default_message);
			}
		} : shelfSaveCompletion;
		// The target shelf is always saved as a non-template shelf.
		shelf.setTemplate(false);
		shelf.save(listener);
	}

	private void onItemsCopiedToShelf(Shelf shelf) {
		int selectedItemsCount = adapter.getSelectedItems().size();
		// Clearing the selection and calling onSelectionChanged with 0 disables the bottom bar
		// buttons again.
		adapter.getSelectedItems().clear();
		adapter.reloadData();
		onSelectionChanged(0);
	}

	private void doMoveToShelf(Shelf shelf) {
		// The removal from this shelf starts only after the target shelf is saved successfully, so
		// a failed copy leaves the items where they were. The screen is updated only while an
		// activity is attached and the fragment is resumed.
		doCopyToShelf(shelf, new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				doRemoveItems(new RestListener() {
					@Override
					public void onSuccess(UpdateRecord record) {
						if (getActivity() != null && isResumed()) {
							onItemsMovedToShelf(shelf);
							onSelectionChanged(0);
						}
					}

					@Override
					public void onFailure(UpdateRecord record) {
						if (getActivity() != null && isResumed()) {
							showErrorToast(R.string.error_default_message);
						}
					}
				});
			}
			@Override
			public void onFailure(UpdateRecord record) {
				if (getActivity() != null && isResumed()) {
					showErrorToast(R.string.error_default_message);
				}
			}
		});
	}

	private void onItemsRemoved() {
		int selectedItemsCount = this.adapter.getSelectedItems().size();
		// Both the user's shelves and the unshelved items are refreshed, because removing items
		// from this shelf can leave some items with no shelf at all.
		User.getMe().getShelves().refresh();
		User.getMe().getItemsUnshelved().refresh();
		this.adapter.getSelectedItems().clear();
		this.adapter.reloadData();
		onSelectionChanged(0);

	}

	private void onItemsMovedToShelf(Shelf shelf) {
        int selectedItemsCount = adapter.getSelectedItems().size();
		// The selection is cleared after a move and the buttons are disabled by the zero count.
		adapter.getSelectedItems().clear();
		this.adapter.reloadData();
		onSelectionChanged(0);

	}

}
