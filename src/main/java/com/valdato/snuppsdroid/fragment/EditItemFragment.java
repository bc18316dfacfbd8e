/*
 * Runs the item-editing screen and the static entry point that opens it. openEditItem refreshes a
 * stale item first, turns it into a LocalItem, hands it to the shared ItemEditorManager, and
 * launches the editor under the new local id. Once created, the fragment embeds an
 * ItemEditorFragment, snapshots the local item's JSON, and drives save, listing and exit flows
 * through callbacks on that manager. Done goes save, then getListingsDone, then editItemsDone.
 * Back saves, compares against the snapshot, then asks to discard or aborts. The completion
 * listener is added once in onViewCreated, while the editor listener is set in onResume and
 * cleared in onPause.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.ItemEditorManager;
import com.valdato.snuppsdroid.data.RestAPIRecord;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.RestResponse;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.data.shop.ShopListingAuthority;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.LocalItem;
import com.valdato.snuppsdroid.model.RefreshAssuredListener;
import com.valdato.snuppsdroid.ui.ActivityLauncher;
import com.valdato.snuppsdroid.util.KeyboardUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashSet;
import java.util.Set;

public class EditItemFragment extends BaseFragment implements ItemEditorManager.CompletionListener, ItemEditorManager.EditorListener {
	/**
	 * Static, so entries outlive any fragment or activity. Each listener removes itself on success
	 * and on failure alike.
	 */
	private static final Set<RefreshAssuredListener> PENDING_REFRESHES = new HashSet<>();
	/**
	 * Set once done finds an eBay listing. While true, the registered onCompletion does not finish
	 * the activity, and the nested editItemsDone callback finishes it and launches the
	 * listing-submitted screen instead.
	 */
	private boolean listingDialogFirst = false;
	/**
	 * JSON of the local item as it was when the view was created. hasChanged compares against it
	 * to tell edited from untouched.
	 */
	private String oldJSON;
	private Item item;

	@BindView(R.id.action_done)
	View doneButton;

	@BindView(R.id.progressBar)
	ProgressBar progressBar;

	@BindView(R.id.overlay_view)
	View overlayView;

	private Unbinder unbinder;

	/**
	 * Result of hasChanged: exactly one method runs after a successful save and JSON write.
	 */
	interface ItemChangedDelegate {
		void onItemChanged();
		void onItemNotChanged();
	}

	/**
	 * The intent extras become the arguments, so PARAM_LOCAL_ITEM_ID is read from them later.
	 */
	public static EditItemFragment newInstance(Intent intent) {
		EditItemFragment fragment = new EditItemFragment();
		fragment.setArguments(intent.getExtras());
		return fragment;
	}

	/**
	 * Stale items are refreshed before editing so the editor starts from current data. A failed
	 * refresh only shows the default error toast.
	 */
	public static void openEditItem(final Activity activity, final Item item) {
		if (item.isStale()) {
			RefreshAssuredListener listener = new RefreshAssuredListener() {
				@Override
				public void onRefreshSuccess(RestAPIRecord record) {
					PENDING_REFRESHES.remove(this);
					loadEditItem(activity, item);
				}

				@Override
				public void onRefreshFailure(@Nullable RestResponse response) {
					PENDING_REFRESHES.remove(this);
					setupEditItemFailure(activity);
				}
			};
			// The request holds its listener weakly, so it is kept here until it answers.
			PENDING_REFRESHES.add(listener);
			item.refreshAssured(listener);
		} else {
			loadEditItem(activity, item);
		}
	}

	/**
	 * LocalItem.getFromItem can throw JSONException, which ends in the same error toast as a
	 * manager error.
	 */
	private static void loadEditItem(final Activity activity, Item item) {
		try {
			final LocalItem localItem = LocalItem.getFromItem(item);
			final ItemEditorManager itemEditorManager = ItemEditorManager.getInstance(activity);
			itemEditorManager.editItem(localItem, new ItemEditorManager.CompletionListener()  {
				@Override
				public void onCompletion() {
					Integer localItemId = localItem.getLocalItemId();
					// The editor is launched only if the manager actually holds a local item under
					// the new id; otherwise the error message is shown.
					if (localItemId != null && itemEditorManager.getLocalItemFromId(localItemId) != null) {
						ActivityLauncher.launchEditItem(activity, localItemId);
					} else {
						setupEditItemFailure(activity);
					}
				}

				@Override
				public void onError(@Nullable JSONObject itemEditorManagerError) {
					LogUtil.error("Error launching EditItem");
					setupEditItemFailure(activity);
				}
			});
		} catch (JSONException e) {
			setupEditItemFailure(activity);
		}
	}

	/**
	 * Shared failure path for every step of opening the editor: a short toast with the default
	 * error message.
	 */
	private static void setupEditItemFailure(Activity activity) {
		Toast.makeText(activity, activity.getResources().getString(R.string.error_default_message), Toast.LENGTH_SHORT).show();
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.edit_item_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		unbinder = ButterKnife.bind(this, view);
		// Added once here; the manager keeps every listener it is given, duplicates included.
		getItemEditManager().addCompletionListener(this);

		// Posted so it runs after the current lifecycle pass, when isResumed can be true. The
		// embedded editor then fills R.id.editor from the same activity intent.
		new Handler().post(() -> {
			final EditItemFragment fragment = EditItemFragment.this;
			if (fragment.isResumed()) {
				Activity activity = fragment.getActivity();
				if (null != activity && activity.getIntent() != null) {
					fragment.openFragment(ItemEditorFragment.newInstance(fragment.getActivity().getIntent()), R.id.editor, "Edit Item", true, false);
				}
			}
		});

		// With arguments present, a missing id reads as 0 rather than null, so the lookup below
		// then runs with 0. If no local item is found, item and oldJSON stay null.
		Integer localItemId = getLocalItemId();
		if (localItemId != null) {
			LocalItem localItem = getItemEditManager().getLocalItemFromId(localItemId);
			if (localItem != null) {
				try {
					item = Item.get(localItem.getUserId(), localItem.getItemId());
					oldJSON = localItem.writeToJson().toString();
				} catch (JSONException e) {
					LogUtil.warn("JSON Error editing item localItemId=" + localItemId);
					e.printStackTrace();
					// The screen cannot work without the snapshot, so the activity is closed.
					getActivity().finish();
				}
			}
		} else {
			LogUtil.warn("Not found: item localItemId=" + localItemId);
			getActivity().finish();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		unbinder.unbind();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The editor listener is cleared in onPause.
		getItemEditManager().setEditorListener(this);
		// Resets the busy state in case a save was running when the fragment was paused.
		toggleProgressBar(false);
	}

	@Override
	public void onPause() {
		super.onPause();
		getItemEditManager().setEditorListener(null);
	}

	@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
		// Replaces any inherited items with an empty menu, since the done action is a bound view
		// rather than a menu item.
		menu.clear();
		inflater.inflate(R.menu.empty_menu, menu);
	}

	@OnClick(R.id.action_done)
	public void onClickDone() {
		KeyboardUtil.hideKeyboard(getActivity());
		done();
	}

	@Override
	protected CharSequence getFragmentTitle() {
		return getString(R.string.item_edit_title);
	}

	private ItemEditorManager getItemEditManager() {
		return ItemEditorManager.getInstance(getActivity());
	}

	/**
	 * Does nothing unless resumed, so late callbacks never touch the views. When on, the progress
	 * bar replaces the done button and the overlay is shown. wantToExit reads the done button's
	 * GONE state as "save in progress".
	 */
	private void toggleProgressBar(boolean on) {
		if (!isResumed()) return;
		if (on) {
			progressBar.setVisibility(View.VISIBLE);
			doneButton.setVisibility(View.GONE);
		} else {
			progressBar.setVisibility(View.GONE);
			doneButton.setVisibility(View.VISIBLE);
		}
		overlayView.setVisibility(on ? View.VISIBLE : View.GONE);
	}

	@Override
    public boolean onBackPressed() {
		wantToExit();
        // The fragment handles back itself through wantToExit and returns false.
        return false;
    }

	/**
	 * Chain: save, then fetch listings, then editItemsDone. An error at save or editItemsDone
	 * hides the progress bar and shows a toast. No error path is given for getListingsDone.
	 */
	private void done() {
		toggleProgressBar(true);
		getItemEditManager().save(0, new ItemEditorManager.CompletionListener() {
			@Override
			public void onCompletion() {
				getItemEditManager().getListingsDone(new ItemEditorManager.ListingsListener() {
					@Override
					public void onListingsDone(ItemEditorManager.BaseListings listings) {
					// Only an eBay listing sets the flag. Otherwise the nested completion below
					// does nothing, and finishing is left to the registered onCompletion.
					if (listings.containsOne(ShopListingAuthority.EBAY)) {
						listingDialogFirst = true;
					}
					getItemEditManager().editItemsDone(new ItemEditorManager.CompletionListener() {
						@Override
						public void onCompletion() {
							if (listingDialogFirst) {
								toggleProgressBar(false);
								getActivity().finish();
								// Passes the activity just after finish(); finish only schedules
								// closing, so the activity is still usable here.
								ActivityLauncher.launchEbayListingSubmitted(getActivity());
							}
						}

						@Override
						public void onError(@Nullable JSONObject ebayProcessingStatusError) {
							toggleProgressBar(false);
							showErrorToast(R.string.error_default_message);
						}
					});
					}
				});
			}

			@Override
			public void onError(@Nullable JSONObject itemEditorManagerError) {
				toggleProgressBar(false);
				showErrorToast(R.string.error_default_message);
			}
		});
	}

	/**
	 * Discards the edit through abortDeleteItems behind a progress dialog. The dialog is dismissed
	 * on both outcomes, but only success clears the eBay listing's processing flag and closes the
	 * screen.
	 */
	private void abort() {
		final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());
		getItemEditManager().abortDeleteItems(new ItemEditorManager.CompletionListener() {
			@Override
			public void onCompletion() {
				ProgressDialogLauncher.dismiss(dialog);
				if (item.getEbayShopListing() != null) {
					item.getEbayShopListing().setProcessing(false);
				}
				getActivity().finish();
			}

			@Override
			public void onError(@Nullable JSONObject itemEditorManagerError) {
				ProgressDialogLauncher.dismiss(dialog);
				showErrorToast(R.string.error_default_message);
			}
		});
	}

	@Override
	public void itemHasBeenDeleted() {
		item.delete(new RestListener() {
			@Override
			public void onSuccess(UpdateRecord updateRecord) {
				if (isResumed()) {
					getActivity().finish();
				}
			}
			@Override
			public void onFailure(UpdateRecord updateRecord) {
				if (isResumed()) {
					getActivity().finish();
				}
			}
		});
	}

	private void wantToExit() {
		KeyboardUtil.hideKeyboard(getActivity());
		// GONE done button means a save is running, so the user is asked to discard without a
		// change check.
		if (doneButton.getVisibility() == View.GONE) {
			askToCancel();
		} else {
			hasChanged(new ItemChangedDelegate() {
				@Override
				public void onItemChanged() {
					askToAbort();
				}
				@Override
				public void onItemNotChanged() {
					abort();
				}
			});
		}
	}

	/**
	 * This is registered through addCompletionListener in onViewCreated and is never removed, so
	 * this can still run while paused, hence the isResumed guard.
	 */
	public void onCompletion() {
		if (isResumed()) {
			if (!listingDialogFirst) {
				getActivity().finish();
			}
		}
	}

    public void onError(@Nullable JSONObject error) {
		toggleProgressBar(false);
		showErrorToast(R.string.error_default_message);
    }

	/**
	 * Saves first so the local item reflects the current edits, then compares its JSON string with
	 * oldJSON. A JSON error, or a missing id or local item, calls neither delegate method, so exit
	 * then does nothing.
	 */
	private void hasChanged(final ItemChangedDelegate itemChangedDelegate) {
		getItemEditManager().save(0, new ItemEditorManager.CompletionListener() {
			@Override
			public void onCompletion() {
				Integer localItemId = getLocalItemId();
				if (localItemId != null) {
					LocalItem localItem = getItemEditManager().getLocalItemFromId(localItemId);
					if (localItem != null) {
						try {
							String newJSON = localItem.writeToJson().toString();
							if (itemChangedDelegate != null) {
								if (!newJSON.equals(oldJSON)) {
									itemChangedDelegate.onItemChanged();
								} else {
									itemChangedDelegate.onItemNotChanged();
								}
							}
						} catch (JSONException e) {
							LogUtil.warn("JSON Error checking changed in edited item localItemId=" + localItemId);
							e.printStackTrace();
						}
					}
				}
			}

			@Override
			public void onError(@Nullable JSONObject itemEditorManagerError) {
				toggleProgressBar(false);
				showErrorToast(R.string.error_default_message);
			}
		});
	}

	/**
	 * Both prompts show the same discard sheet, whose action runs abort().
	 */
	private void askToAbort() {
		ActionSheetBuilder.Defaults.discardActionSheet(getContext(), () -> abort()).show();
	}

 	private void askToCancel() {
		ActionSheetBuilder.Defaults.discardActionSheet(getContext(), () -> abort()).show();
	}

	/**
	 * Returns null only when there are no arguments at all; Bundle.getInt yields 0 for an absent
	 * key.
	 */
	public Integer getLocalItemId() {
		Bundle args = getArguments();
		return args != null ? args.getInt("PARAM_LOCAL_ITEM_ID") : null;
	}

	@Override
	protected int getLeftNavIcon() {
		return R.drawable.icon_toolbar_closeorange;
	}
}
