/*
 * Shows one shelf's items in a two-column grid under a full-width header and lets the owner drag
 * an item onto a drop view to copy, move, remove, delete or list it for sale. Drop-view callbacks
 * and action-sheet buttons are turned into synthetic DragDropEvents and passed to onDragDropEvent,
 * the same method that receives bus events while the fragment is resumed. That method acts on the
 * adapter's currently dragged item, not on anything carried by the event. The shelf model is set
 * from the arguments in onCreateView, which must happen before onViewCreated and
 * onActivityCreated, since both dereference it. The shelf's GroupPosts list calls back into
 * onRefresh and onChangedList, which redraw the header, the menu and the add button through
 * fillView.
 */
package com.valdato.snuppsdroid.presentation.shelf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.activity.BaseActivity;
import com.valdato.snuppsdroid.analytics.AnalyticsViewName;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemManager;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.EBayListingSession;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.data.shop.ShopPersistence;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.event.DragDropEvent;
import com.valdato.snuppsdroid.fragment.BaseRecyclerFragment;
import com.valdato.snuppsdroid.fragment.ShelfContainerFragment;
import com.valdato.snuppsdroid.infrastructure.SortDirection;
import com.valdato.snuppsdroid.infrastructure.ui.DisableWhileScrollingListener;
import com.valdato.snuppsdroid.listener.EndDragDropListener;
import com.valdato.snuppsdroid.listener.ItemViewClickListener;
import com.valdato.snuppsdroid.listener.OnItemDragListener;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Group;
import com.valdato.snuppsdroid.model.GroupMember;
import com.valdato.snuppsdroid.model.GroupPost;
import com.valdato.snuppsdroid.model.GroupPosts;
import com.valdato.snuppsdroid.model.GroupShareable;
import com.valdato.snuppsdroid.model.GroupShareableType;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.ShelfItemsSortType;
import com.valdato.snuppsdroid.model.ShelfWatch;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.model.UserGroups;
import com.valdato.snuppsdroid.presentation.shelf.adapter.ShelfRecyclerAdapter;
import com.valdato.snuppsdroid.share.ShareManager;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.util.ButtonUtil;
import com.valdato.snuppsdroid.util.GroupPermissionUtil;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BaseRecyclerView;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.DragDropShelvesView;
import com.valdato.snuppsdroid.widget.SearchBarSortOption;
import com.valdato.snuppsdroid.widget.SelectGroupBottomView;
import com.valdato.snuppsdroid.widget.WatchButton;
import com.valdato.snuppsdroid.widget.WowButton;
import com.squareup.otto.Subscribe;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Binds a Shelf model to a ShelfRecyclerAdapter and implements the adapter's drag and end-of-drag
 * listeners, the change-list listener and the drop view's OnDropEvent, so all of these call back
 * into this instance.
 */
public class ShelfFragment extends BaseRecyclerFragment<Shelf, ShelfRecyclerAdapter> implements EndDragDropListener, OnItemDragListener, ChangedListListener, DragDropShelvesView.OnDropEvent {
	/**
	 * Argument keys read in onCreateView; PARAM_SHELF_ID is also the extra read from the
	 * create-shelf result in onActivityResult.
	 */
	private static final String PARAM_SHELF_ID = "PARAM_SHELF_ID";
	private static final String PARAM_USER_ID = "PARAM_USER_ID";
	private static final String PARAM_EMBEDDED = "PARAM_EMBEDDED";

	@BindView(R.id.drag_drop_view) DragDropShelvesView dragDropView;
	@BindView(R.id.add_item) FloatingActionButton addItemButton;
	@BindView(R.id.overlay_view) @Nullable View overlayView;

	/**
	 * Created lazily by getShelfHeaderDelegate, so the adapter always receives the same instance.
	 */
	private ShelfRecyclerAdapter.ShelfHeaderDelegate shelfHeaderDelegate;

	/**
	 * Taken from PARAM_EMBEDDED; it selects the layout and changes how showAddItemButton brings
	 * the button back.
	 */
	private boolean embedded;

	// Nagger
	private GroupPost groupPost;

	/**
	 * Returned by ButterKnife.bind and released in onDestroyView.
	 */
	private Unbinder unbinder;

	/**
	 * Uses the intent's extras directly as arguments, so the intent must carry the same PARAM_*
	 * keys that onCreateView reads.
	 */
	public static ShelfFragment newInstance(Intent intent) {
		ShelfFragment fragment = new ShelfFragment();
		fragment.setArguments(intent.getExtras());
		return fragment;
	}

	public static ShelfFragment newInstance(String userId, String shelfId, boolean embedded) {
		ShelfFragment fragment = new ShelfFragment();
		Bundle args = new Bundle();
		args.putString(PARAM_USER_ID, userId);
		args.putString(PARAM_SHELF_ID, shelfId);
		args.putBoolean(PARAM_EMBEDDED, embedded);
		fragment.setArguments(args);

		return fragment;
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Without arguments no model is set here, and embedded stays false.
		final Bundle args = getArguments();
		if (args != null) {
			final String userId = args.getString(PARAM_USER_ID, null);
			final String shelfId = args.getString(PARAM_SHELF_ID, null);
			embedded = args.getBoolean(PARAM_EMBEDDED, false);

			setModel(Shelf.get(userId, shelfId));
		}

		// Embedded hosts get their own layout; both layouts must provide the views bound above,
		// except the optional overlay.
		return inflater.inflate(embedded ? R.layout.shelf_embedded_fragment : R.layout.shelf_fragment, container, false);
	}

	@Override
	public void onResume() {
		super.onResume();
		// Registered only between onResume and onPause, so bus DragDropEvents reach this fragment
		// only while it is resumed.
		Bus.register(this);
		// If the shelf was deleted while the fragment was away, the host activity is closed
		// instead of showing a dead shelf.
		if (model != null && model.isDeleted()) {
			getActivity().finish();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		Bus.unregister(this);
	}

	@Override
	public void setModel(Shelf model) {
		// Registers this fragment on the shelf's GroupPosts and refreshes them when stale; later
		// changes to that list arrive in onRefresh and onChangedList.
		final GroupPosts posts = GroupPosts.get(model);
		posts.addListener(this);
		if (posts.isStale()) {
			posts.refresh();
		}
		super.setModel(model);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

		unbinder = ButterKnife.bind(this, view);

		// The add-item button is disabled while the grid scrolls.
		recyclerView.addOnScrollListener(new DisableWhileScrollingListener(addItemButton));

		// Non-owners get a different empty-state layout; setEmptyDataViewVisibility later fills
		// its message with the shelf name.
		if (!model.isMine()) {
			((BaseRecyclerView) recyclerView).setEmptyDataViewResourceId(R.id.emptyStateLayoutOther);
		}

		enableAnalytics(AnalyticsViewName.SHELF, getModel());
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();

		// Clears the ButterKnife bindings, so bound fields such as dragDropView become null after
		// this point.
		unbinder.unbind();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after the views are bound in onViewCreated, because setupDragDropView uses
		// dragDropView and overlayView.
		setupDragDropView();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A result without data is ignored even when it reports RESULT_OK.
		if (data == null) {
			return;
		}

		if (resultCode == Activity.RESULT_OK) {
			switch(requestCode) {
				// The create-shelf result carries the chosen shelf id under PARAM_SHELF_ID.
				case Params.REQUEST_CREATE_SHELF:
					final String shelfId = data.getStringExtra(PARAM_SHELF_ID);
					// The new shelf belongs to the current user, so it is looked up under that
					// user's id and offered as a copy or move target for the dragged item.
					doShowCopyMoveDialog(Shelf.get(User.getMe().getUserId(), shelfId));
					break;
			}
		}
	}

	@Override
	public void onRefresh(Model model) {
		// Refresh when refreshing a held collection
		if (isResumed() && model instanceof GroupPosts) {
			// A GroupPosts refresh only needs the header, menu and button redrawn; any other
			// model, or any refresh while not resumed, goes to the base handling.
			fillView();
		} else {
			super.onRefresh(model);
		}
	}

	@Override
	public void onFailure(Model model, @NonNull RestResponse response) {
		super.onFailure(model, response);
		// Rebuilds the menu after a failed load so the edit and watch items reflect the current
		// model.
		invalidateOptionsMenu();
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Clears the menu first so only menu_shelf's items remain.
		menu.clear();
		inflater.inflate(R.menu.menu_shelf, menu);
	}

	@Override
	public void onPrepareOptionsMenu(Menu menu) {
		// The edit item is shown only to the owner and the watch item only to others; both are set
		// up before the base class prepares the menu.
		prepareEditMenu(menu);
		prepareWatchMenu(menu);

		super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
			case R.id.menu_share:
				ShareManager.share(getActivity(), this, model);
				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public CharSequence getFragmentTitle() {
		return null;
	}

	@Override
	public int recyclerViewId() {
		return R.id.items_recycler_view;
	}

	@Override
	public void onChangedList(@NonNull BaseChangeList baseInstance, List<Change> changes) {
		// Any change to a listened list redraws the header and menu rather than diffing the
		// changes.
		fillView();
	}


	/* ---------------------------------
	 * Refresh
	 * --------------------------------- */

	@Override
	public void onRefresh() {
		super.onRefresh();
		// Pull-to-refresh also reloads the shelf's group posts, which drive the header's post
		// count.
		GroupPosts.get(model).refresh();
	}

	/* ---------------------------------
	 * DragDropEvent subscription
	 * --------------------------------- */

	@Subscribe
	public void onDragDropEvent(DragDropEvent event) {
		// Every resumed ShelfFragment receives the event, so only the one whose shelf is the
		// container's current shelf acts. For example, with the container showing shelf B, the
		// fragment for shelf A returns here.
		if (!isFragmentVisible()) {
			return;
		}

		// The event carries only the target shelf; the item comes from the adapter, and nothing
		// happens if no drag is in progress.
		final Item draggedItem = adapter.getDraggedItem();
		if (draggedItem == null) {
			return;
		}

		switch (event.getEventType()) {
			case MOVE:
				EventUtil.trackEvent(getActivity(), "TAH Item Move");
				doMoveItemToShelf(draggedItem, event.getSelectedShelf());
				break;

			case COPY:
				EventUtil.trackEvent(getActivity(), "TAH Item Copy");
				doCopyItemToShelf(draggedItem, event.getSelectedShelf(), null);
				break;

			case REMOVE:
				EventUtil.trackEvent(getActivity(), "TAH Item Remove");
				doRemoveItem(draggedItem, null);
				break;

			case DELETE:
				EventUtil.trackEvent(getActivity(), "TAH Item Remove");
				doDelete(draggedItem);
				break;

			// NONE comes from cancel and dismiss buttons and deliberately performs no action.
			case NONE:
			default:
				break;
		}
	}


	/* ---------------------------------
	 * EndDragDropListener
	 * --------------------------------- */

	@Override
	public void onEndDrag() {
		showAddItemButton();
		// Saves the shelf once the drag ends, passing no listener.
		model.save(null);
	}


	/* ---------------------------------
	 * OnItemDragListener
	 * --------------------------------- */

	@Override
	public void onDrag(Item draggedItem) {
		if (dragDropView != null) {
			// Shelves the dragged item already sits on are excluded as drop targets. For example,
			// an item on shelves A and C leaves only the other shelves offered.
			final Set<String> excludedShelfIds = new HashSet<>();
			for (String shelfId : draggedItem.getShelfIds()) {
				excludedShelfIds.add(shelfId);
			}
			dragDropView.setExcludedShelves(excludedShelfIds);
			dragDropView.getAdapter().reloadData();

			// The null check covers calls after onDestroyView, when unbind has cleared the field.
			hideAddItemButton(true);
		}
	}


	/* ---------------------------------
	 * DragDropShelvesView.OnDropEvent
	 * --------------------------------- */

	@Override
	public void onCreateShelf() {
		// Opens the create-shelf sheet; once it finishes, onShelfCreated adds the dragged item to
		// the new shelf.
		showCreateShelfDialog();
	}

	@Override
	public void onShelfSelected(Shelf shelf) {
		// Dropping on a shelf asks whether to copy or move the item there.
		doShowCopyMoveDialog(shelf);
	}

	@Override
	public void onSaleSelected() {
		final Item item = adapter.getDraggedItem();
		// Creates an eBay listing session for the dragged item, prefills the listing title from
		// the item, and starts it with the new-form return action.
		final EBayListingSession ebaySession = (EBayListingSession) ShopPersistence.getInstance(getContext()).newSession(getContext(), item, ShopListingAuthority.EBAY);
		ebaySession.getCurrentEbayListing().setTitle(item.getTitle());
		ebaySession.start(new EBayListingSession.SessionRecord(getContext(), item, EBayListingSession.RETURN_ACTION_NEW_FORM));
	}

	@Override
	public void onCancel() {
		// Cancelling is routed through onDragDropEvent as NONE, which passes the visibility and
		// dragged-item checks and then does nothing.
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.NONE, null));
	}

	@Override
	public void onRemove() {
		// With no context the fragment is detached, so no sheet can be shown.
		final Context context = getContext();
		if (context == null) {
			return;
		}

		// Offers removing the item from this shelf (REMOVE) or deleting it permanently (DELETE);
		// the negative button sends NONE.
		ActionSheetBuilder.create(context)
				.addTitleHint(R.string.shelf_remove_items_alert_message)
				.addButton(R.drawable.icon_actionsheet_shelf_remove, R.string.shelf_remove_items_action, this::onRemoveItemsButtonClicked)
				.addButton(ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE, R.drawable.icon_actionsheet_general_delete, R.string.action_delete_permanently, this::onDeleteItemPermanentlyButtonClicked)
				.showNegativeButton(this::onDismissActionSheetButtonClicked)
				.show();
	}


	/* ---------------------------------
	 * Button actions
	 * --------------------------------- */

	@OnClick(R.id.add_item)
	void onAddItemButtonClicked(View view) {
		ActivityLauncher.launchAddItem(getActivity(), this, model.getShelfId());
	}

	/* ---------------------------------
	 * BaseRecyclerFragment methods
	 * --------------------------------- */

	@Override
	protected ShelfRecyclerAdapter makeAdapter(Context context) {
		// The adapter is built with getContext() rather than the passed context, and every
		// delegate is wired before the adapter is returned.
		final ShelfRecyclerAdapter adapter = new ShelfRecyclerAdapter(getModel(), recyclerView, getContext());
		adapter.setItemViewDelegate(mItemViewClickListener);
		adapter.setShelfHeaderDelegate(getShelfHeaderDelegate());
		adapter.setEndDragDropListener(this);
		adapter.setOnItemDragListener(this);

		return adapter;
	}

	@Override
	public RecyclerView.ItemDecoration getSpaceDecoration() {
		// Half the screen padding on each card side; the full-width header matches the header row
		// spanning both columns.
		int screenPaddingHalf = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
		CardPaddingDecorator decorator = new CardPaddingDecorator(screenPaddingHalf, screenPaddingHalf, true);
		decorator.setFullWidthHeader(true);
		return decorator;
	}

	@Override
	public BaseChangeList dataSource() {
		return getModel().getItems();
	}

	@Override
	public RecyclerView.LayoutManager makeLayoutManager(Context context) {
		// Two vertical columns. Position 0 is the header and takes both spans; every later
		// position takes one, so positions 1 and 2 share the first item row.
		final GridLayoutManager layoutManager = new GridLayoutManager(context, 2, GridLayoutManager.VERTICAL, false);
		layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(int position) {
				// The header spans the full width
				if (position == 0) {
					return 2;
				}
				return 1;
			}
		});
		return layoutManager;
	}

	@Override
	public void fillView() {
		// The nagger flag is loaded before the header is notified, so the header redraws with the
		// stored choice; the header is notified only when resumed and the adapter exists.
		checkNaggerActionedForShelf();
		invalidateOptionsMenu();
		if (isResumed() && adapter != null) {
			adapter.notifyHeaderChanged();
		}
		// With no content the add button slides away; otherwise it is brought back, which applies
		// only to the owner.
		if (contentNotAvailable()) {
			hideAddItemButton(true);
		} else {
			showAddItemButton();
		}
	}

	@Override
	public void setEmptyDataViewVisibility() {
		super.setEmptyDataViewVisibility();

		// For non-owners the empty view is the emptyStateLayoutOther chosen in onViewCreated, and
		// its message is formatted with the shelf name.
		final View emptyView = getEmptyDataView(emptyDataViewResourceId);
		if (!model.isMine() && emptyView != null && isResumed()) {
			final TextView textView = emptyView.findViewById(R.id.empty_state_message_other);
			textView.setText(getString(R.string.shelf_empty_subtitle, model.getName()));
		}
	}

	/* ---------------------------------
	 * Internal methods
	 * --------------------------------- */

	private void showAddItemButton() {
		// Only the owner gets the button, and a button that is already visible is left alone.
		if (!getModel().isMine() || (addItemButton.getVisibility() == View.VISIBLE)) {
			return;
		}

		// Embedded hosts show the button at once; the slide-in runs only when the tag is non-null,
		// which is set only after an animated hide has finished. For example, after
		// hideAddItemButton(true) the tag is TRUE, so the slide runs and its end clears the tag.
		if (embedded) {
			addItemButton.show();
			if(addItemButton.getTag() == null) {
				return;
			}
		}

		Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_bottom);
		// Keeps the end position after the slide instead of snapping back.
		animation.setFillAfter(true);
		animation.setInterpolator(new DecelerateInterpolator());
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
				addItemButton.show();
			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Re-enables the button, which an animated hide disabled, and clears the marker
				// tag.
				addItemButton.setEnabled(true);
				addItemButton.setTag(null);
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		addItemButton.startAnimation(animation);
	}

	private void hideAddItemButton(boolean animate) {
		// The button is disabled for the whole slide-out so it cannot be tapped while leaving. An
		// invisible button, or a call with animate false, is hidden at once and leaves no tag.
		if (animate && (addItemButton.getVisibility() == View.VISIBLE)) {
			addItemButton.setEnabled(false);

			Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_out_bottom);
			animation.setFillAfter(true);
			animation.setInterpolator(new AccelerateInterpolator());
			animation.setAnimationListener(new Animation.AnimationListener() {
				@Override
				public void onAnimationStart(Animation animation) {
				}

				@Override
				public void onAnimationEnd(Animation animation) {
					addItemButton.hide();
					// Marks the button as hidden by animation; the embedded branch of
					// showAddItemButton checks this tag.
					addItemButton.setTag(Boolean.TRUE);
				}

				@Override
				public void onAnimationRepeat(Animation animation) {
				}
			});
			addItemButton.startAnimation(animation);
		} else {
			addItemButton.hide();
		}
	}

	private void dismissNaggerForShelf() {
		// The choice is stored per shelf id in the SHELF_NAGGER_DATA preferences and written with
		// apply; the adapter is updated right away so the header changes without waiting for the
		// write.
		getApplication().getSharedPreferences("SHELF_NAGGER_DATA")
				.edit()
				.putBoolean(getModel().getShelfId(), true)
				.apply();
		adapter.setNaggerActioned(true);
		adapter.notifyHeaderChanged();
	}

	private void checkNaggerActionedForShelf() {
		// The stored flag is read only for the owner's shelves; for other shelves the adapter's
		// flag is left as it was.
		if(getModel().isMine()) {
			final boolean actioned = getApplication()
					.getSharedPreferences("SHELF_NAGGER_DATA")
					.getBoolean(getModel().getShelfId(), false);
			adapter.setNaggerActioned(actioned);
		}
	}

	private void setupDragDropView() {
		// Uses the display width as the drop view's left margin.
		dragDropView.setMarginLeft(getDisplayWidth(), false);
		dragDropView.setOverlayView(overlayView);
		// Drop callbacks are wired only for the owner, so non-owners' drop views call nothing in
		// this class.
		if (model.isMine()) {
			dragDropView.setOnDropEvent(this);
		}
	}

	private void onSearchButtonClicked(SearchBarSortOption option) {
		// No option means manual order.
		ShelfSortType sortType = option == null ? ShelfSortType.MANUAL : (ShelfSortType) option.getValue();
		ActivityLauncher.launchSearchShelf(getContext(), getModel(), sortType);
	}

	private ShelfRecyclerAdapter.ShelfHeaderDelegate getShelfHeaderDelegate() {
		// Header callbacks go to this fragment's own methods; both nagger buttons persist the
		// dismissal for this shelf.
		if (shelfHeaderDelegate == null) {
			shelfHeaderDelegate = new ShelfRecyclerAdapter.ShelfHeaderDelegate() {
				@Override
				public void onSearchClicked(SearchBarSortOption option) {
					onSearchButtonClicked(option);
				}

				@Override
				public void onSortItemsChanged(SearchBarSortOption<ShelfSortType> option) {
					ShelfFragment.this.onSortItemsChanged(option);
				}

				@Override
				public void onWatchingClick() {
					ActivityLauncher.launchUserListWatching(getActivity(), model);
				}

				@Override
				public void onUserClick() {
					ActivityLauncher.launchProfile(getActivity(), getModel().getUser());
				}

				@Override
				public void onPostCountClick() {
					ActivityLauncher.launchGroupPostList(getActivity(), GroupShareableType.SHELF, getModel().getUserId(), getModel().getShelfId(), false);
				}

				@Override
				public void onNaggerPositiveClick() {
					// The positive choice opens the group picker before marking the nagger as
					// handled; the negative choice only records and dismisses it.
					getSelectGroupBottomSheet(getModel()).show();
					EventUtil.trackEvent(getContext(), "Nagger Share Shelf on Group OK");
					dismissNaggerForShelf();
				}

				@Override
				public void onNaggerNegativeClick() {
					EventUtil.trackEvent(getContext(), "Nagger Share Shelf on Group Not Now");
					dismissNaggerForShelf();
				}
			};
		}
		return shelfHeaderDelegate;
	}

	private void onSortItemsChanged(SearchBarSortOption<ShelfSortType> option) {
		// The option's direction becomes a boolean, and the selected value converts itself to the
		// shelf's sort type.
		boolean isDescending = option.getSortDirection() == SortDirection.DESCENDING;
		ShelfItemsSortType sortType = option.getValue().toSortType(isDescending);

		final Shelf shelf = getModel();
		shelf.setSortType(sortType);
		// Success and failure both clear the partial and stale flags and refresh, so the grid
		// reloads either way; an error toast appears only on failure while resumed.
		shelf.save(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				shelf.resetPartialAndStale();
				shelf.refresh();
			}

			@Override
			public void onFailure(UpdateRecord record) {
				shelf.resetPartialAndStale();
				shelf.refresh();
				if (isResumed()) {
					showErrorToast(R.string.error_default_message);
				}
			}
		});
	}

	private void doRemoveItem(Item item, RestListener listener) {
		// The item is refreshed before the shelf is detached, so the removal works on current
		// server data. If that refresh fails nothing is removed and the caller's listener is told
		// of the failure, which closes a move's progress dialog.
		item.refreshAssured(new RefreshAssuredListener() {
			@Override
			public void onRefreshSuccess(RestAPIRecord record) {
				// The current shelf is detached from the item and then the shelf, not the item, is
				// saved.
				item.removeShelves(model);
				// Without a caller listener, refresh my shelves and unshelved items on success
				RestListener saveListener = listener;
				if (saveListener == null) {
					saveListener = new RestListener() {
						@Override
						public void onSuccess(UpdateRecord record) {
							User.getMe().getShelves().refresh();
							User.getMe().getItemsUnshelved().refresh();
						}

						@Override
						public void onFailure(UpdateRecord record) {
							if (isResumed()) {
								showErrorToast(R.string.error_default_message);
							}
						}
					};
				}
				model.save(saveListener);
			}

			@Override
			public void onRefreshFailure(RestResponse error) {
				// The caller's listener gets onFailure with a null record, so caller code must not
				// rely on the record.
				if (listener != null) listener.onFailure(null);
				else if (isResumed()) showErrorToast(R.string.error_default_message);
			}
		});
	}

	private void doDelete(Item item) {
		// A progress dialog covers the delete; the callback closes it before anything else. On
		// success the item loses this shelf locally, the user's shelves refresh and the grid
		// reloads.
		final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
		ItemManager.deleteItem(item, success -> {
			ProgressDialogLauncher.dismiss(dialog);

			if (success) {
				item.removeShelves(model);
				User.getMe().getShelves().refresh();
				adapter.reloadData();
			} else {
				showErrorToast(R.string.error_default_message);
			}
		});
	}

	private void doMoveItemToShelf(final Item draggedItem, Shelf toShelf) {
		// Moving onto the current shelf does nothing and shows no dialog.
		if (toShelf.getShelfId().equals(model.getShelfId())) {
			return;
		}

		// First add this item to the second shelf
		final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity(), R.string.title_loading);
		// A move is a copy followed by a removal, and one dialog stays up across both steps. For
		// example, moving from A to B saves B with the item, then refreshes the item and saves A
		// without it; if the copy fails the item stays on A.
		doCopyItemToShelf(draggedItem, toShelf, new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				// Then remove this item from the first shelf
				doRemoveItem(draggedItem, new RestListener() {
					@Override
					public void onSuccess(UpdateRecord record) {
						ProgressDialogLauncher.dismiss(dialog);
					}

					@Override
					public void onFailure(UpdateRecord record) {
						ProgressDialogLauncher.dismiss(dialog);
						showErrorToast(R.string.error_default_message);
					}
				});
			}

			@Override
			public void onFailure(UpdateRecord record) {
				ProgressDialogLauncher.dismiss(dialog);
				showErrorToast(R.string.error_default_message);
			}
		});
	}

	private void doCopyItemToShelf(Item draggedItem, Shelf toShelf, RestListener listener) {
		// Copying onto the current shelf is ignored.
		if (toShelf.getShelfId().equals(model.getShelfId())) {
			return;
		}

		// Add this item to the second shelf
		draggedItem.addShelves(toShelf);

		// With no caller listener, failures still show a toast and success is silent.
		if (listener == null) {
			listener = new RestListener() {
				@Override
				public void onSuccess(UpdateRecord record) { }

				@Override
				public void onFailure(UpdateRecord record) {
					showErrorToast(R.string.error_default_message);
				}
			};
		}

		// The target shelf is marked as no longer a template and saved, which stores the item's
		// new membership.
		toShelf.setTemplate(false);
		toShelf.save(listener);
	}

	private boolean isFragmentVisible() {
		// With no container parent the current shelf is this fragment's own model, so the check
		// passes; a null current shelf also passes.
		ShelfContainerFragment shelfContainerFragment = (ShelfContainerFragment)getParentFragment();
		Shelf currentShelf = shelfContainerFragment == null ? getModel() : shelfContainerFragment.getCurrentModel();
		return  currentShelf == null || model.getShelfId().equals(currentShelf.getShelfId());
	}

	private BottomSheetDialog getSelectGroupBottomSheet(Shelf model) {
		// The picker receives the last built post, which may be null.
		final SelectGroupBottomView selectGroupView = new SelectGroupBottomView(getContext(), model, groupPost);
		selectGroupView.setPickerTitle(getString(R.string.shelf_share_title));
		final BottomSheetDialog dialog = BottomSheetDialogFactory.getBottomSheetDialogFullScreen(getContext(), selectGroupView);

		selectGroupView.setDelegate(new SelectGroupBottomView.SelectGroupDelegate() {

			@Override
			public void onCancel() {
				dialog.dismiss();
			}

			@Override
			public void onPostToGroup(Group group, @androidx.annotation.Nullable String text) {
				// Members with post rights post at once, and members without them just close the
				// picker. Non-members who may join see a progress dialog, join, then post.
				// Non-members who cannot join get no response and the picker stays open.
				GroupMember member = GroupMember.get(User.getMe().getUserId(), group.getGroupId());
				if (GroupPermissionUtil.isMember(member.getMemberType())) {
					if (GroupPermissionUtil.canPostContent(member, group)) {
						groupPost = getShareGroupPost(group, member, model, text);
						performPostGroup(groupPost);
						dialog.dismiss();
					} else {
						groupPost = null;
						dialog.dismiss();
					}
				} else {
					if (GroupPermissionUtil.canJoin(member, group)) {
						// If can join, join then perform post
						final MaterialDialog nagDialog = ProgressDialogLauncher.show(getContext());
						UserGroups.get(User.getMe().getUserId()).onJoinGroup(member, group, new RestListener() {
							@Override
							public void onSuccess(UpdateRecord record) {
								// Post rights are checked again after joining, so groupPost can be
								// null and then nothing is posted.
								groupPost = getShareGroupPost(group, member, model, text);
								if (groupPost != null) {
									performPostGroup(groupPost);
								}
								// Dialogs are dismissed only while resumed.
								if (isResumed()) {
									nagDialog.dismiss();
									dialog.dismiss();
								}
							}

							@Override
							public void onFailure(UpdateRecord record) {
								groupPost = null;
								if (isResumed()) {
									nagDialog.dismiss();
									dialog.dismiss();
								}
							}
						});
					}
				}
			}

		});
		return dialog;
	}

	@Nullable
	private GroupPost getShareGroupPost(Group group, GroupMember member, GroupShareable shelf, String text) {
		// Returns null when the member may not post in the group; otherwise a new post for the
		// group carrying the text and the shelf.
		GroupPost groupPost = null;

		if (GroupPermissionUtil.canPostContent(member, group)) {
			groupPost = GroupPost.getNew(group.getGroupId());
			groupPost.setText(text);
			groupPost.setGroupShareableModel(shelf);
		}

		return groupPost;
	}

	private void performPostGroup(final GroupPost groupPost) {
		// The post is added through this shelf's GroupPosts list, which this fragment listens to,
		// so the header refreshes through onChangedList or onRefresh. Success shows a ticked
		// toast, and failure logs the group id as a warning.
		GroupPosts.get(getModel()).addContent(groupPost, new RestListener() {
			@Override
			public void onSuccess(UpdateRecord record) {
				showTickedToast(R.string.shared_title);

				StringBuilder msg = new StringBuilder("TASK: ");
				msg.append("Completed post to group ").append(groupPost.getGroupId());
			}

			@Override
			public void onFailure(UpdateRecord record) {
				StringBuilder msg = new StringBuilder("TASK: ");
				msg.append("Failed post to group ").append(groupPost.getGroupId());
				LogUtil.warn(msg.toString());
			}
		});
	}


	/* ---------------------------------
	 * Add Items To Shelf Dialog
	 * --------------------------------- */

	private void doShowCopyMoveDialog(final Shelf shelf) {
		final Context context = getContext();
		if (context == null) {
			return;
		}

		// Adding sends COPY and moving sends MOVE to the chosen shelf; the negative button sends
		// NONE.
		ActionSheetBuilder
				.create(context)
				.addButton(R.drawable.icon_actionsheet_shelf_addtoshelf, R.string.shelf_add_items_action, (actionSheet1, button) -> onAddItemsToShelfButtonClicked(shelf) )
				.addButton(R.drawable.icon_actionsheet_shelf_remove, R.string.shelf_move_items_action, (actionSheet1, button) -> onMoveItemsToShelfButtonClicked(shelf))
				.showNegativeButton(this::onDismissActionSheetButtonClicked)
				.show();
	}

	/**
	 * These handlers build synthetic DragDropEvents so sheet choices follow the same path as bus
	 * events, including the visibility and dragged-item checks.
	 */
	private boolean onMoveItemsToShelfButtonClicked(Shelf shelf) {
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.MOVE, shelf));
		return true;
	}

	private boolean onAddItemsToShelfButtonClicked(Shelf shelf) {
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.COPY, shelf));
		return true;
	}

	private boolean onDeleteItemPermanentlyButtonClicked(final ActionSheet actionSheet, TitledImageButton button) {
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.DELETE, null));
		return true;
	}

	private boolean onRemoveItemsButtonClicked(final ActionSheet actionSheet, TitledImageButton button) {
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.REMOVE, null));
		return true;
	}

	private boolean onDismissActionSheetButtonClicked(final ActionSheet actionSheet, TitledImageButton button) {
		onDragDropEvent(new DragDropEvent(DragDropEvent.DragDropEventType.NONE, null));
		return true;
	}

	private void showCreateShelfDialog() {
		// Shown through the child fragment manager, tagged with the sheet's class name.
		final CreateShelfBottomSheet shelfSheet = CreateShelfBottomSheet.newInstance();
		shelfSheet.setDoneConsumer(shelf -> onShelfCreated(shelf));
		shelfSheet.show(getChildFragmentManager(), shelfSheet.getClass().getName());
	}

	private void onShelfCreated(Shelf shelf) {
		// Unlike doCopyItemToShelf, this path appends the new shelf to a copy of the item's shelf
		// list and saves the item itself, not the shelf.
		Item draggedItem = adapter.getDraggedItem();
		// Add this item to the newly created shelf
		final List<Shelf> shelves = draggedItem.getShelvesCopy();
		shelves.add(shelf);
		draggedItem.setShelves(shelves);
		draggedItem.save(null);
	}

	/**
	 * In onItemClick the parameter named model shadows the field, hence ShelfFragment.this.model;
	 * onCommentsClick has no such parameter, so model there is the field. The last launch argument
	 * is false for a plain item click and true for comments.
	 */
	private ItemViewClickListener mItemViewClickListener = new ItemViewClickListener() {
		@Override
		public void onItemClick(Item item, Model model) {
			ActivityLauncher.launchItemContainerShelf(getActivity(), item, ShelfFragment.this.model, false);
		}

		@Override
		public void onWowsClick(final WowButton wowsButton, final Item item) {
			KeyboardUtil.hideKeyboard(getActivity());

			ButtonUtil.handleWowItemButtonClick(wowsButton, item);
		}

		@Override
		public void onCommentsClick(View view, Item item) {
			KeyboardUtil.hideKeyboard(getActivity());

			ActivityLauncher.launchItemContainerShelf(getActivity(), item, model, true);
		}
	};

	private void prepareEditMenu(Menu menu) {
		final MenuItem editMenuItem = menu.findItem(R.id.menu_edit);
		if (editMenuItem == null) {
			return;
		}

		// Only the owner sees the edit action; its button opens the shelf editor.
		editMenuItem.setVisible(model.isMine());

		final View actionView = editMenuItem.getActionView();
		if (actionView != null) {
			final Button editButton = (Button) actionView.findViewById(R.id.action_edit);
			editButton.setOnClickListener(v -> ActivityLauncher.launchEditShelf(getActivity(), model));
		}
	}

	private void prepareWatchMenu(Menu menu) {
		final MenuItem watchMenuItem = menu.findItem(R.id.menu_watch);
		if (watchMenuItem == null) {
			return;
		}

		// The watch action is for other users' shelves; the button's watched state is set only
		// when the shelf's watch status is known.
		watchMenuItem.setVisible(!model.isMine());

		final View actionView = watchMenuItem.getActionView();
		if (actionView == null) {
			return;
		}

		final WatchButton watchButton = (WatchButton) actionView.findViewById(R.id.action_watch);
		if (watchButton != null && model != null) {
			final ShelfWatch shelfWatch = model.getShelfWatch();
			if (!model.isMine() && shelfWatch != null && shelfWatch.getWatched() != null) {
				watchButton.setWatched(shelfWatch.getWatched());
			}

			// The click is handled by ButtonUtil, which needs the host activity cast to
			// BaseActivity.
			watchButton.setOnClickListener(v -> ButtonUtil.handleWatchShelfButtonClick((BaseActivity)getActivity(), watchButton, model, true));
		}
	}
}
