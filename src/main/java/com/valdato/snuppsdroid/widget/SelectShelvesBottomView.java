/*
 * Shows a bottom sheet for choosing among the user's own shelves, in two modes set by the
 * constructor used. MULTI, built with an item, preselects the shelves the item is already on and
 * lets the user toggle several; Done writes the chosen shelves back to the item before notifying
 * the delegate. SINGLE, built with a title and item ids, hides Done and Cancel and shows a close
 * button. It previews the listed items and passes each tapped shelf straight to the delegate. Both
 * modes load Shelves.getMine() as the model before binding and setup.
 */
package com.valdato.snuppsdroid.widget;

import android.content.Context;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.SelectShelvesAdapter;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.util.StringUtil;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class SelectShelvesBottomView extends SelectorBottomSheetView<Shelves> implements SelectShelvesAdapter.SelectShelvesDelegate {

  @BindView(R.id.item_image_view)                     SuperImageView itemImageView;
  @BindView(R.id.item_title)                          TextView itemTitle;
  @BindView(R.id.item_subtitle)                       TextView groupTitle;
  @BindView(R.id.recycler_view)                       BaseRecyclerView recyclerView;
  @BindView(R.id.action_close)                        ImageButton actionClose;

  /**
   * Set first in each constructor, because setup and getAdapter branch on it.
   */
  private ShelfSelectionType selectionType;
  private Item item;
  private String title;
  private ArrayList<String> selectedItems;
  /**
   * Replaced by the constructor argument in SINGLE mode, where it may be null.
   */
  private Set<String> excludedShelfIds = new HashSet<>();
  /**
   * In MULTI mode, seeded from the item's current shelves and handed to the adapter;
   * onShelvesSelected later replaces it with the adapter's set.
   */
  private Set<String> selectedShelfIds = new HashSet<>();

  private SelectShelvesAdapter adapter;
  private SelectShelvesDelegate delegate;

  public SelectShelvesBottomView(Context context, Item item) {
    super(context);
    selectionType = ShelfSelectionType.MULTI;
    this.item = item;
    // Set before setup, which reads getModel().getShelves() as the list data.
    setModel(Shelves.getMine());
    ButterKnife.bind(this);
    setup();
  }

  public SelectShelvesBottomView(Context context, String title, ArrayList<String> selectedItems, @Nullable Set<String> excludedShelfIds) {
    super(context);
    selectionType = ShelfSelectionType.SINGLE;
    this.title = title;
    this.selectedItems = selectedItems;
    this.excludedShelfIds = excludedShelfIds;
    setModel(Shelves.getMine());
    ButterKnife.bind(this);
    setup();
  }

  @Override
  public void onRefresh(Model model) {
  }

  @Override
  public void onCancelClick(View view) {
    if (delegate != null) {
      delegate.onCancel();
    }
  }

  /**
   * The close button, shown only in SINGLE mode, takes the same path as cancel.
   */
  @OnClick(R.id.action_close)
  public void onCloseClick(View view) {
    onCancelClick(view);
  }

  @Override
  public void onDoneClick(View view) {
    // Only MULTI mode has an item. Each selected id is resolved against the current user's
    // shelves, and the list order follows the adapter's set.
    if(item != null) {
      List<Shelf> selectedShelves = new ArrayList<Shelf>();
      for (String shelfId : adapter.getSelectedShelfIds()) {
        selectedShelves.add(Shelf.get(User.getMe().getUserId(), shelfId));
      }
      this.item.setShelves(selectedShelves);
    }
    if (delegate != null) {
      delegate.onDone();
    }
  }

  @Override
  public boolean isAllowedToFinish() {
    // Done is enabled only when at least one shelf is chosen, so an item that already sits on
    // shelves opens with Done enabled.
    return !selectedShelfIds.isEmpty();
  }

  @Override public String getPickerTitle() {
    if(title == null)
      return getResources().getString(R.string.shelf_select_action);
    else
      return title;
  }

  @Override
  public SelectShelvesAdapter getAdapter() {
    // Built once and reused. SINGLE passes the excluded ids to the adapter, and MULTI passes the
    // preselected ids in the same argument position.
    if(adapter == null){
      switch(selectionType){
        case SINGLE:
          adapter = new SelectShelvesAdapter(selectionType,excludedShelfIds);
          break;
        case MULTI:
          if(item != null){
            for(Shelf shelf : item.getShelvesCopy()){
              selectedShelfIds.add(shelf.getShelfId());
            }
          }
          adapter = new SelectShelvesAdapter(selectionType, selectedShelfIds);
          break;
      }

      adapter.setDelegate(this);
    }
    return adapter;
  }

  @Override
  public void onShelvesSelected(Set<String> selectedShelves) {

    // Keeps the adapter's set as given, replacing the seeded set.
    this.selectedShelfIds = selectedShelves;
    actionDone.setEnabled(isAllowedToFinish());
  }

  @Override
  public void onShelfSelected(Shelf shelf) {
    if(delegate != null){
      delegate.onShelfSelected(shelf);
    }
  }

  @Override
  public void onCreateShelf() {
    onCreateShelfClick();
  }

  public void setDelegate(SelectShelvesDelegate delegate) {
    this.delegate = delegate;
  }

  public void setItem(Item item) {
    this.item = item;
  }

  @Override
  protected void setup() {
    super.setup();
    switch(selectionType) {
      case SINGLE:
        setupSingleSelction();
        break;
      case MULTI:
        setupMultiSelection();
        break;
    }
  }

  private void setupMultiSelection(){
    // With no item, nothing is filled in and the list gets no adapter.
    if(item != null){

      itemImageView.setModel(item.getDefaultItemView().getView());
      itemTitle.setText(item.getTitle());
      recyclerView.setAdapter(getAdapter());
      adapter.setDataSource(getModel().getShelves());
      recyclerView.setLayoutManager(getLayoutManager());
      actionDone.setEnabled(isAllowedToFinish());
    }
  }

  private void setupSingleSelction(){
    actionDone.setVisibility(View.GONE);
    actionCancel.setVisibility(View.GONE);
    actionClose.setVisibility(View.VISIBLE);

    // For example, ids ["a","b"] show item "a"'s image, a two-item count as the subtitle, and both
    // titles joined by the comma separator. Nothing is populated when selectedItems is null.
    if(selectedItems != null) {
      List<String> groupItemList = new ArrayList<>(selectedItems);
      Item item = Item.get(User.getMe().getUserId(),groupItemList.get(0));
      itemImageView.setModel(item.getBaseImageObject());
      groupTitle.setText(StringUtil.getItems(getResources(), groupItemList.size()));
      List<String> titles = new ArrayList<>();
      titles = new ArrayList<>(groupItemList.size());
      for(String itemId : groupItemList){
        String title = Item.get(User.getMe().getUserId(),itemId).getTitle();
        // A null or blank title shows the untitled label instead.
        if(title== null || title.equals("")){
          title = getResources().getString(R.string.item_untitled_title);
        }
        titles.add(title);
      }
      String joinedTitles = StringUtil.join(getContext().getString(R.string.comma_separator), titles);
      // Wrapped in strong tags and converted to spans so the whole joined title list renders bold.
      itemTitle.setText(StringUtil.htmlToSpannables("<strong>"+joinedTitles+"</strong>"));

      recyclerView.setAdapter(getAdapter());
      adapter.setDataSource(getModel().getShelves());
      recyclerView.setLayoutManager(getLayoutManager());
    }
  }

  private void onCreateShelfClick() {

    if (delegate != null) {
      delegate.onCreateNewShelf();
    }

  }

  @Override
  public int getContentLayout() {
    return R.layout.dialog_select_shelf_new;
  }

  /**
   * onShelfSelected is used in SINGLE mode, onDone in MULTI mode, and onCreateNewShelf when the
   * adapter asks to create a shelf.
   */
  public interface SelectShelvesDelegate {
    void onCancel();
    void onDone();
    void onError(String error);
    void onCreateNewShelf();
    void onShelfSelected(Shelf shelf);
  }

  public enum ShelfSelectionType {
    SINGLE,
    MULTI
  }
}
