/*
 * Shows the signed-in user's items in a two-column selectable grid: all items, or only unshelved
 * ones if the PARAM_UNSHELVED argument is set. Selected items can be added or moved to a shelf, or
 * deleted permanently. Selection lives in the adapter. Its item ids are copied into the arguments
 * bundle on pause and before the shelf dialog, and read back when a new adapter is built. A shelf
 * picked from the bottom sheet, a newly created shelf, or a shelf returned for REQUEST_MOVE_SHELF
 * all lead to doAddItemsToShelf. Deletes and shelf saves detach the adapter from its list while
 * the work runs and reattach it when the work finishes.
 */
package com.valdato.snuppsdroid.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.BindViews;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.valdato.snuppsdroid.Bus;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SelectItemsAdapter;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.data.ItemManager;
import com.valdato.snuppsdroid.data.Listeners;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.decorator.CardPaddingDecorator;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.BaseChangeList;
import com.valdato.snuppsdroid.model.Change;
import com.valdato.snuppsdroid.model.ChangeModelList;
import com.valdato.snuppsdroid.model.ChangedListListener;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Items;
import com.valdato.snuppsdroid.model.ItemsUnshelved;
import com.valdato.snuppsdroid.model.ModelObject;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.presentation.shelf.CreateShelfBottomSheet;
import com.valdato.snuppsdroid.ui.Params;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.ActionSheet;
import com.valdato.snuppsdroid.widget.ActionSheetBuilder;
import com.valdato.snuppsdroid.widget.ActionSheetButtonType;
import com.valdato.snuppsdroid.widget.BottomSheetDialogFactory;
import com.valdato.snuppsdroid.widget.SelectShelvesBottomView;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public class EditItemsFragment extends BaseRecyclerFragment<ModelObject, SelectItemsAdapter>
    implements
        SelectItemsAdapter.ShelvesSelectionListener,
        ChangedListListener {

  /**
   * The same three buttons as the single fields below, grouped so that ENABLED and DISABLE can
   * switch them together.
   */
  @BindViews({R.id.move_item_shelf, R.id.add_item_shelf, R.id.delete_item_shelf})
  List<View> bottomButtons;

  @BindView(R.id.move_item_shelf)
  Button moveToButton;

  @BindView(R.id.add_item_shelf)
  Button addToButton;

  @BindView(R.id.delete_item_shelf)
  Button deleteButton;

  /**
   * Used through ButterKnife.apply to set every view's enabled flag to the passed Boolean; index
   * is ignored.
   */
  static final ButterKnife.Setter<View, Boolean> ENABLED =
      new ButterKnife.Setter<View, Boolean>() {
        @Override
        public final void set(View view, Boolean value, int index) {
          view.setEnabled(value);
        }
      };

  /**
   * Unconditional counterpart of ENABLED, used when the selection drops to zero or the unshelved
   * list empties.
   */
  static final ButterKnife.Action<View> DISABLE =
      new ButterKnife.Action<View>() {
        @Override
        public final void apply(View view, int index) {
          view.setEnabled(false);
        }
      };

  /**
   * Set in onCreateView from PARAM_UNSHELVED. It picks the model, which bottom button is hidden,
   * which cast getItemCollection uses, and whether the screen closes once its list is empty.
   */
  protected boolean unshelvedItems;

  /**
   * Arguments key holding the selected item ids between view lifecycles.
   */
  private static final String KEY_SELECTED_ITEMS = "KEY_SELECTED_ITEMS";

  /**
   * onCreateView reads PARAM_UNSHELVED from these arguments, so the intent must carry extras.
   */
  public static EditItemsFragment newInstance(Intent intent) {

    EditItemsFragment fragment = new EditItemsFragment();

    // forward extras from intent
    fragment.setArguments(intent.getExtras());

    return fragment;
  }

  private Unbinder unbinder;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Registered for the fragment's whole lifetime and paired with the unregister in onDestroy,
    // not with the view callbacks.
    Bus.register(this);
  }

  @Override
  public void onDestroy() {
    Bus.unregister(this);
    super.onDestroy();
  }

  @Nullable
  @Override
  public View onCreateView(
      LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    // The model is set before inflation. The setModel override also registers this fragment on the
    // matching item collection.
    unshelvedItems = getArguments().getBoolean("PARAM_UNSHELVED");
    if (unshelvedItems) {
      setModel(User.getMe().getItemsUnshelved());
    } else {
      setModel(User.getMe().getItems());
    }
    return inflater.inflate(R.layout.fragment_select_items, container, false);
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    unbinder = ButterKnife.bind(this, view);
    // INVISIBLE instead of GONE keeps the hidden button's space in the bottom row.
    if (unshelvedItems) {
      addToButton.setVisibility(View.INVISIBLE);
    } else {
      moveToButton.setVisibility(View.INVISIBLE);
    }
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // Pairs with the addListener in setModel, which runs on each onCreateView, so every view
    // creation adds once and every destruction removes once.
    getItemCollection().removeListener(this);
    unbinder.unbind();
  }

  @Override
  public void onPause() {
    super.onPause();
    // Saving the selection into the arguments lets makeAdapter restore it for a recreated view.
    setSelectedItemIds();
  }

  @OnClick({R.id.move_item_shelf, R.id.add_item_shelf})
  public void addToShelves(View view) {
    // Move and Add share this flow; only the analytics event differs by the clicked id.
    if (view.getId() == R.id.add_item_shelf) {
      EventUtil.trackEvent(getActivity(), "Select Add To");
    } else if (view.getId() == R.id.move_item_shelf) {
      EventUtil.trackEvent(getActivity(), "Select Move");
    }
    // Stored ids are refreshed first so that the dialog gets the current selection. Passing null
    // for alreadyIn excludes no shelf.
    setSelectedItemIds();
    // which shelf do we add items to?
    ArrayList<String> selectedItems = getSelectedItemIds();
    getSelectShelfDialog(selectedItems, null).show();
  }

  @OnClick(R.id.delete_item_shelf)
  public void onDeleteItems(View view) {
    EventUtil.trackEvent(getActivity(), "Select Delete");
    // Deleting needs a confirmation. Only the destructive button runs doDeleteItems; the negative
    // button does nothing.
    ActionSheetBuilder.create(view.getContext())
        .addTitleHint(R.string.item_delete_alert_message)
        .addButton(
            ActionSheetButtonType.BUTTON_TYPE_DESTRUCTIVE,
            R.drawable.icon_actionsheet_general_delete,
            R.string.action_delete_permanently,
            (actionSheet, button) -> onDeleteItemPermanentlyButtonClicked(actionSheet, button))
        .showNegativeButton()
        .show();
  }

  private boolean onDeleteItemPermanentlyButtonClicked(
      ActionSheet actionSheet, TitledImageButton button) {
    doDeleteItems();
    return true;
  }

  @Override
  protected int recyclerViewId() {
    return R.id.recycler_view;
  }

  @Override
  public void setModel(ModelObject model) {
    super.setModel(model);
    // Every model change registers this fragment on the collection; onDestroyView removes it.
    getItemCollection().addListener(this);
  }

  @Override
  protected int getLeftNavIcon() {
    return R.drawable.icon_toolbar_closeorange;
  }

  @Override
  protected CharSequence getFragmentTitle() {
    return getString(R.string.items_select_title);
  }

  @Override
  protected SelectItemsAdapter makeAdapter(Context context) {
    // The selection is seeded from stored ids, which getSelectedItemIds returns as null when the
    // arguments or the key are missing.
    SelectItemsAdapter adapter = new SelectItemsAdapter();
    adapter.setShelvesSelectionListener(this);
    adapter.setSelectedItems(getSelectedItemIds());
    return adapter;
  }

  @Override
  public void onSelectionChanged(int count) {
    // The adapter reports the new count here. Doing the work, for example: 1 logs "Select Single
    // Item", 3 logs "Select Multiple Item". Zero disables all three buttons and restores the
    // default title. Deletes and shelf saves also pass zero.
    invalidateOptionsMenu();

    updateTitle(count);
    if (count > 0) {
      if (count == 1) {
        EventUtil.trackEvent(getActivity(), "Select Single Item");
      } else {
        EventUtil.trackEvent(getActivity(), "Select Multiple Item");
      }

      ButterKnife.apply(bottomButtons, ENABLED, true);
    } else {
      ButterKnife.apply(bottomButtons, DISABLE);
    }
  }

  @Override
  public void onChangedList(BaseChangeList list, List<Change> changes) {
    // Only the menu is refreshed; the adapter keeps its own listener on the same collection.
    invalidateOptionsMenu();
  }

  @Override
  protected CardPaddingDecorator getSpaceDecoration() {
    // The same half screen padding is passed for both spacing arguments.
    int space = getResources().getDimensionPixelSize(R.dimen.screen_padding_half);
    return new CardPaddingDecorator(space, space, true);
  }

  @Override
  protected RecyclerView.LayoutManager makeLayoutManager(Context context) {
    return new GridLayoutManager(getActivity(), 2, GridLayoutManager.VERTICAL, false);
  }

  @Override
  protected BaseChangeList dataSource() {
    // Grid data comes from the collection chosen by unshelvedItems.
    return getItemCollection();
  }

  @Override
  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (resultCode == Activity.RESULT_OK && data != null) {
      // A RESULT_OK intent is expected to carry extras, because the bundle is used without a null
      // check.
      Bundle bundle = data.getExtras();
      if (bundle.containsKey("PARAM_SHELF_ID")) {
        String shelfId = bundle.getString("PARAM_SHELF_ID");
        // Only REQUEST_MOVE_SHELF adds the selected items to the returned shelf; other codes with a
        // shelf id are ignored.
        if (requestCode == Params.REQUEST_MOVE_SHELF) {
          // The shelf is looked up by the current user's id together with the returned shelf id.
          Shelf shelf = Shelf.get(User.getMe().getUserId(), shelfId);
          doAddItemsToShelf(shelf);
        }
      }
    }
  }

  protected void updateTitle(int selectedCount) {
    Context context = getContext();
    // A count of zero, or a detached fragment, falls back to the default title. Otherwise the
    // count both picks the plural form and fills its placeholder, e.g. 3 uses the many-items form
    // showing 3.
    if (context == null || selectedCount == 0) {
      updateFragmentTitle();
    } else {
      Resources resources = context.getResources();
      String title =
          resources.getQuantityString(
              R.plurals.items_selected_count_title, selectedCount, selectedCount);

      setFragmentTitle(title);
    }
  }

  /**
   * Valid only after onCreateView has set the model; the cast must match unshelvedItems.
   */
  protected final ChangeModelList<Item> getItemCollection() {
    if (unshelvedItems) {
      return ((ItemsUnshelved) model).getItems();
    } else {
      return ((Items) model).getItems();
    }
  }

  /**
   * This class always passes null for alreadyIn.
   */
  private BottomSheetDialog getSelectShelfDialog(
      ArrayList<String> preSelectedItems, @Nullable Set<String> alreadyIn) {
    Context context = getContext();

    SelectShelvesBottomView selectShelvesBottomView =
        new SelectShelvesBottomView(
            context, context.getString(R.string.shelf_select_action), preSelectedItems, alreadyIn);

    BottomSheetDialog dialog =
        BottomSheetDialogFactory.getBottomSheetDialog(context, selectShelvesBottomView);

    selectShelvesBottomView.setDelegate(
        new SelectShelvesBottomView.SelectShelvesDelegate() {
          @Override
          public void onDone() {}

          @Override
          public void onError(String error) {
            // TODO: Display error
          }

          @Override
          public void onCreateNewShelf() {
            // The picker is dismissed before the create sheet opens, so the two sheets are not
            // stacked.
            dialog.dismiss();
            showCreateShelfBottomSheet();
          }

          @Override
          public void onShelfSelected(Shelf shelf) {
            // The save starts before dismissal; the dialog does not wait for the network result.
            doAddItemsToShelf(shelf);
            dialog.dismiss();
          }

          @Override
          public void onCancel() {
            dialog.dismiss();
          }
        });

    return dialog;
  }

  private void showCreateShelfBottomSheet() {
    CreateShelfBottomSheet sheet = CreateShelfBottomSheet.newInstance();
    sheet.setDoneConsumer(shelf -> onShelfCreated(shelf));
    sheet.show(getChildFragmentManager(), sheet.getClass().getName());
  }

  private void onShelfCreated(Shelf shelf) {
    String userId = shelf.getUserId();
    // The new shelf goes to index 0 of the user's cached shelves before items are added to it.
    Shelves.get(userId).getShelves().add(0, shelf);
    doAddItemsToShelf(shelf);
  }

  private void doDeleteItems() {
    // deleteSize is captured first because each successful callback removes its item from the
    // selection. Completion is detected when processed reaches this count. Example: 3 selected and
    // 1 fails, so processed hits 3, the failed item stays selected, and the error toast shows.
    int deleteSize = adapter.getSelectedItems().size();
    final List<Item> processed = new ArrayList<>();
    // A one-element array lets the anonymous listener set a flag that a plain local could not be
    // reassigned for.
    final boolean[] didFail = {false};

    // Dont want to registered to item manager until we are done processing all the delete calls
    getItemCollection().removeListener(adapter);

    final MaterialDialog dialog = ProgressDialogLauncher.show(getActivity());

    for (Item item : adapter.getSelectedItems()) {
      ItemManager.deleteItem(
          item,
          new Listeners.CompletionListener() {
            @Override
            public void onCompletion(boolean success) {
              processed.add(item);
              if (!success) {
                didFail[0] = true;
              } else {
                adapter.getSelectedItems().remove(item);
              }
              if (processed.size() == deleteSize) {
                adapter.reloadData();
                // The adapter is reattached only once every delete has reported.
                getItemCollection().addListener(EditItemsFragment.this.adapter);

                if (!didFail[0]) {
                  ProgressDialogLauncher.dismiss(dialog);
                  // Title and buttons are reset only if the view still exists, since both touch
                  // bound views.
                  if (getView() != null) {
                    updateTitle(0);
                    onSelectionChanged(0);
                  }
                } else {
                  ProgressDialogLauncher.dismiss(dialog);
                  showErrorToast(R.string.error_default_message);
                }
              }
            }
          });
    }
  }

  /**
   * Writes straight into the arguments, so the fragment must have been given arguments.
   */
  private void setSelectedItemIds() {
    ArrayList<String> selectedItems = new ArrayList<String>();
    for (Item item : adapter.getSelectedItems()) {
      selectedItems.add(item.getItemId());
    }

    Bundle bundle = getArguments();
    bundle.putStringArrayList(KEY_SELECTED_ITEMS, selectedItems);
  }

  private ArrayList<String> getSelectedItemIds() {
    Bundle bundle = getArguments();
    if (bundle != null) {
      return bundle.getStringArrayList(KEY_SELECTED_ITEMS);
    }
    return null;
  }

  /**
   * Each item gets the shelf locally, the shelf's template flag is cleared, and the shelf is
   * saved. The adapter is detached from the shelf's items during the save.
   */
  private void doAddItemsToShelf(Shelf shelf) {
    for (Item item : adapter.getSelectedItems()) {
      item.addShelves(shelf);
    }

    shelf.setTemplate(false);

    shelf.getItems().removeListener(adapter);
    shelf.save(
        new RestListener() {
          @Override
          public void onFailure(UpdateRecord updates) {
            // Both callbacks act only while resumed; otherwise the adapter stays detached and
            // nothing is shown.
            if (isResumed()) {
              shelf.getItems().addListener(adapter);
              showErrorToast(R.string.error_default_message);
            }
          }

          @Override
          public void onSuccess(UpdateRecord updates) {
            if (isResumed()) {
              // The selection is cleared and the grid reloaded before the adapter is reattached.
              // onSelectionChanged(0) then disables the buttons.
              onItemsAddedToShelf(shelf);
              shelf.getItems().addListener(adapter);
              onSelectionChanged(0);
            }
          }
        });
  }

  private void onItemsAddedToShelf(Shelf shelf) {
    if (!isResumed()) {
      return;
    }
    adapter.getSelectedItems().clear();
    adapter.reloadData();

    updateTitle(0);

    // Only the unshelved variant closes itself, and only once its list is empty.
    if (unshelvedItems) {
      closeOnNoItems();
    }
  }

  private void closeOnNoItems() {
    if (adapter.getItemCount() == 0) {
      // The buttons are disabled before the activity finishes.
      ButterKnife.apply(bottomButtons, DISABLE);
      getActivity().finish();
    }
  }
}
