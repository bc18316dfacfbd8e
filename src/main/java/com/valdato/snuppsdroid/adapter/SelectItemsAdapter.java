/*
 * Shows a single section of checkable items, with an optional shelf-edit header above them and an
 * optional delete-shelf button after them. reloadData rebuilds all row binders from the data
 * source and the two flags. The row binders' listeners write shared adapter state: selectedItems,
 * shelfTitle, privacyPublic and isNameExist. The owner reads that state back through getters.
 * Header and footer both depend on shelfModel, so set it and the flags before calling reloadData,
 * and set a selection listener before any checkbox can change.
 */
package com.valdato.snuppsdroid.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.adapter.builder.ModelDataBinder;
import com.valdato.snuppsdroid.adapter.builder.ModelRecyclerViewAdapter;
import com.valdato.snuppsdroid.adapter.builder.Section;
import com.valdato.snuppsdroid.adapter.builder.TypedDataBinder;
import com.valdato.snuppsdroid.analytics.EventUtil;
import com.valdato.snuppsdroid.model.Item;
import com.valdato.snuppsdroid.model.ModelObjectIds;
import com.valdato.snuppsdroid.model.Shelf;
import com.valdato.snuppsdroid.model.Shelves;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SelectItemsAdapter extends ModelRecyclerViewAdapter<Item> {
    /**
     * Stays null until the first header bind copies the shelf's name; from then on each title edit
     * overwrites it.
     */
    private String shelfTitle = null;
    /**
     * Result of the most recent name check run by the title watcher; it stays false until the
     * title text changes.
     */
    private boolean isNameExist = false;
    private Shelf shelfModel;
    /**
     * Insertion-ordered; adding an item equal to one already present leaves the set unchanged.
     */
    private Set<Item> selectedItems = new LinkedHashSet<>();
    private ShelvesSelectionListener shelvesSelectionListener;
    private BottomButtonListener bottomButtonListener;
    /**
     * True means public; the header switch shows the inverse, because a checked switch means
     * private.
     */
    private boolean privacyPublic = false;

    private boolean hasHeader = false;
    private boolean hasFooterButton = false;
    /**
     * Keeps one row id per shelf for the footer, so the same shelf gets the same id across
     * reloads.
     */
    private Map<Shelf, Long> deleteButtonIdMap = new HashMap<>();

    public interface ShelvesSelectionListener {
        void onSelectionChanged(int size);
    }

    public interface BottomButtonListener {
        void onButtonClicked();
    }

    @Override
    public void reloadData() {
        // A raw list, because it mixes item binders with the footer binder.
        List content = new ArrayList<>();

        for (Item item : getDataSource()) {
            content.add(new SelectableItemViewBinder(item));
        }

        // The delete button row is appended after every item row.
        if (hasFooterButton) {
            content.add(new DeleteShelfViewBinder(shelfModel));

        }

        // A null header yields a section with no header row.
        EditShelfHeaderViewBinder header = hasHeader ? new EditShelfHeaderViewBinder(shelfModel) : null;

        // The whole section is replaced, then a full refresh is requested.
        setSingleSection(new Section<>(header, content));
        notifyDataSetChanged();
    }

    public boolean isHasHeader() {
        return hasHeader;
    }

    public void setHasHeader(boolean hasHeader) {
        this.hasHeader = hasHeader;
    }

    public boolean isHasFooterButton() {
        return hasFooterButton;
    }

    public void setHasFooterButton(boolean hasFooterButton) {
        this.hasFooterButton = hasFooterButton;
    }

    public String getShelfTitle() {
        return shelfTitle;
    }

    public void setShelfTitle(String shelfTitle) {
        this.shelfTitle = shelfTitle;
    }

    public Shelf getShelfModel() {
        return shelfModel;
    }

    public void setShelfModel(Shelf shelfModel) {
        this.shelfModel = shelfModel;
    }

    public Set<Item> getSelectedItems() {
        return selectedItems;
    }

    /**
     * Each id is resolved with Item.get under the current user's id and added to the existing set,
     * which is not cleared. A null list is ignored. Neither the selection listener nor the rows
     * are refreshed here.
     */
    public void setSelectedItems(ArrayList<String> selectedItems) {
        if (selectedItems != null) {
            for (String item_id : selectedItems) {
                this.selectedItems.add(Item.get(User.getMe().getUserId(), item_id));
            }
        }
    }

    /**
     * There is no setter; only the header's privacy switch changes this value.
     */
    public boolean isPrivacyPublic() {
        return privacyPublic;
    }

    public ShelvesSelectionListener getShelvesSelectionListener() {
        return shelvesSelectionListener;
    }

    public void setShelvesSelectionListener(ShelvesSelectionListener shelvesSelectionListener) {
        this.shelvesSelectionListener = shelvesSelectionListener;
    }

    public BottomButtonListener getBottomButtonListener() {
        return bottomButtonListener;
    }

    public void setBottomButtonListener(BottomButtonListener bottomButtonListener) {
        this.bottomButtonListener = bottomButtonListener;

    }

    /*
     * Custom Cell
    **/

    final class EditShelfHeaderViewBinder extends ModelDataBinder<Shelf, EditShelfHeaderViewBinder.EditShelfHeaderViewHoler> {

        public EditShelfHeaderViewBinder(Shelf model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.edit_shelf_header_layout;
        }

        @Override
        public final EditShelfHeaderViewHoler newViewHolder(View view) {
            return new EditShelfHeaderViewHoler(view);
        }

        @Override
        public final void bindViewHolder(final EditShelfHeaderViewHoler viewHolder) {
            // Taken from the model until it has a name; later binds keep what the user entered.
            if (shelfTitle == null) {
                shelfTitle = shelfModel.getName();
                // Privacy is loaded from the model only together with the title, so once the title
                // is known a rebind keeps the switch's last choice.
                privacyPublic = shelfModel.getPrivacyPublic();
            }

            SharedPreferences sharedPreferences = viewHolder.itemView.getContext().getSharedPreferences("SHELF_TEMP_EDIT_DATA", Context.MODE_PRIVATE);

            // A non-empty title saved in the SHELF_TEMP_EDIT_DATA preferences wins for the text
            // field; an empty saved string falls back to shelfTitle. On a rebind of the same
            // holder, the previous watcher is still attached here, so this setText also updates
            // shelfTitle and isNameExist through it.
            if (sharedPreferences.contains("PARAM_SHELF_TITLE") && !sharedPreferences.getString("PARAM_SHELF_TITLE", "").isEmpty()) {
                viewHolder.mShelfTitle.setText(sharedPreferences.getString("PARAM_SHELF_TITLE", ""));
            } else {
                viewHolder.mShelfTitle.setText(shelfTitle);
            }

            // Example: privacyPublic false gives a checked switch and the private subtitle.
            viewHolder.mPrivate.setChecked(!privacyPublic);
            viewHolder.shelfSummary.setText(privacyPublic ? R.string.shelf_privacy_public_subtitle : R.string.shelf_privacy_private_subtitle);

            // Replaces any earlier listener on the switch. Example: checking it sets privacyPublic
            // to false, shows the private subtitle and tracks "Select Privacy Private".
            viewHolder.mPrivate.setOnCheckedChangeListener((button, isChecked) -> {
                privacyPublic = !isChecked;
                viewHolder.shelfSummary.setText(isChecked ? R.string.shelf_privacy_private_subtitle : R.string.shelf_privacy_public_subtitle);

                EventUtil.trackEvent(viewHolder.itemView.getContext(), isChecked ? "Select Privacy Private" : "Select Privacy Public");
            });

            // Detaches the watcher from this holder's previous bind; without this, each rebind
            // would stack another watcher on the same EditText.
            viewHolder.mShelfTitle.removeTextChangedListener(viewHolder.titleWatcher);
            viewHolder.titleWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    shelfTitle = viewHolder.mShelfTitle.getText().toString();
                    String shelfTitle = viewHolder.mShelfTitle.getText().toString();

                    // The check receives the typed title together with the edited shelf's id. Its
                    // result drives both the error view and isNameExist, which the owner reads
                    // through isNameExist().
                    boolean bIsNameTaken = Shelves.getMine().isNameTaken(shelfTitle, shelfModel.getShelfId());
                    viewHolder.shelfTitleErrorMsgView.setVisibility(bIsNameTaken ? View.VISIBLE : View.GONE);
                    isNameExist = bIsNameTaken;
                }

                @Override
                public void afterTextChanged(Editable s) {
                }
            };
            viewHolder.mShelfTitle.addTextChangedListener(viewHolder.titleWatcher);
        }

        final class EditShelfHeaderViewHoler extends RecyclerView.ViewHolder {
            @BindView(R.id.shelf_title) EditText mShelfTitle;
            @BindView(R.id.shelf_summary) TextView shelfSummary;
            @BindView(R.id.private_switch) CompoundButton mPrivate;
            @BindView(R.id.shelf_title_error) View shelfTitleErrorMsgView;
            /**
             * Kept on the holder so the next bind can remove exactly this watcher before adding a
             * new one.
             */
            TextWatcher titleWatcher;

            public EditShelfHeaderViewHoler(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    public boolean isNameExist() {
        return isNameExist;
    }

    final class SelectableItemViewBinder extends ModelDataBinder<Item, SelectableItemViewBinder.SelectableItemViewHolder> {
        public SelectableItemViewBinder(Item model) {
            super(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.layout_select_item;
        }

        @Override
        public final SelectableItemViewHolder newViewHolder(View view) {
            return new SelectableItemViewHolder(view);
        }

        @Override
        public final void bindViewHolder(final SelectableItemViewHolder viewHolder) {
            // A tap anywhere on the card toggles the checkbox, which runs the checked listener
            // below, so card taps and box taps share one path.
            viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    viewHolder.checkBox.toggle();
                }
            });
            viewHolder.imageView.setModel(model.getDefaultItemView().getView());
            viewHolder.title.setText(model.getTitle());

            // Set before the state is restored. If a recycled box flips, setSelectedItem runs for
            // this model; the new state matches membership, so the set is unchanged, but the
            // selection listener is still called.
            viewHolder.checkBox.setOnCheckedChangeListener((compoundButton, b) -> {
                setSelectedItem(b, model);
            });

            boolean isChecked = selectedItems.contains(model);
            viewHolder.checkBox.setChecked(isChecked);
        }

        final class SelectableItemViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.image_view) BaseSquareImageView imageView;
            @BindView(R.id.check_box) CheckBox checkBox;
            @BindView(R.id.card_view) CardView cardView;
            @BindView(R.id.item_title) TextView title;

            public SelectableItemViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }
    }

    /**
     * Adds or removes the item, then reports the new size on every call, even when the set did not
     * change. Example: two selected, one unchecked gives size 1. The selection listener must
     * already be set.
     */
    public void setSelectedItem(boolean isSelected, Item model) {
        if (isSelected) {
            selectedItems.add(model);
        } else {
            selectedItems.remove(model);
        }
        shelvesSelectionListener.onSelectionChanged(selectedItems.size());

    }

    final class DeleteShelfViewBinder extends TypedDataBinder<Shelf, DeleteShelfViewBinder.DeleteShelfViewHolder> {

        public DeleteShelfViewBinder(Shelf shelf) {
            super(shelf);
        }

        @Override
        public final long getViewId() {
            // The first call for a shelf draws a fresh id from ModelObjectIds and caches it; later
            // calls, even from new binders for the same shelf, return that cached id.
            if (!deleteButtonIdMap.containsKey(model)) {
                long lId = ModelObjectIds.getNewId();
                deleteButtonIdMap.put(model, lId);
                return lId;
            }
            return deleteButtonIdMap.get(model);
        }

        @Override
        public final int getLayoutRes() {
            return R.layout.button_footer;
        }

        @Override
        public final DeleteShelfViewHolder newViewHolder(View view) {
            return new DeleteShelfViewHolder(view);
        }

        @Override
        public final void bindViewHolder(DeleteShelfViewHolder viewHolder) {
            // If no listener is set at bind time, the button gets no click handler; a listener set
            // later takes effect only after a rebind.
            if (bottomButtonListener != null) {
                viewHolder.deletButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        bottomButtonListener.onButtonClicked();
                    }
                });
            }
        }

        final class DeleteShelfViewHolder extends RecyclerView.ViewHolder {
            @BindView(R.id.delete_shelf)
            Button deletButton;

            public DeleteShelfViewHolder(View itemView) {
                super(itemView);
                ButterKnife.bind(this, itemView);
            }
        }

    }
}
