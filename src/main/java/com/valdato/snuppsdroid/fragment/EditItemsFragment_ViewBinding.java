/*
 * Binds the select-items fragment's three bottom buttons: each goes into its own field, into the
 * bottomButtons list, and gets a click handler. Move and Add both call addToShelves with the
 * clicked view; Delete calls onDeleteItems. unbind clears the fields and listeners and can run
 * only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EditItemsFragment_ViewBinding implements Unbinder {
  private EditItemsFragment target;

  /**
   * Kept so that unbind can detach the move button's listener; view2131230843 and view2131231040
   * hold the add and delete buttons.
   */
  private View view2131231455;

  private View view2131230843;

  private View view2131231040;

  @UiThread
  public EditItemsFragment_ViewBinding(final EditItemsFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.move_item_shelf, "field 'moveToButton' and method 'addToShelves'");
    target.moveToButton = Utils.castView(view, R.id.move_item_shelf, "field 'moveToButton'", Button.class);
    view2131231455 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passing the clicked view lets addToShelves tell Move from Add by its id.
        target.addToShelves(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.add_item_shelf, "field 'addToButton' and method 'addToShelves'");
    target.addToButton = Utils.castView(view, R.id.add_item_shelf, "field 'addToButton'", Button.class);
    view2131230843 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addToShelves(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete_item_shelf, "field 'deleteButton' and method 'onDeleteItems'");
    target.deleteButton = Utils.castView(view, R.id.delete_item_shelf, "field 'deleteButton'", Button.class);
    view2131231040 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDeleteItems(p0);
      }
    });
    // The same three ids are looked up again to fill the list, and any null entries are dropped.
    target.bottomButtons = Utils.listFilteringNull(Utils.findRequiredView(source, R.id.move_item_shelf, "field 'bottomButtons'"), Utils.findRequiredView(source, R.id.add_item_shelf, "field 'bottomButtons'"), Utils.findRequiredView(source, R.id.delete_item_shelf, "field 'bottomButtons'"));
  }

  @Override
  @CallSuper
  public void unbind() {
    EditItemsFragment target = this.target;
    // A second call stops here with an explicit error, because target is cleared on the first
    // call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moveToButton = null;
    target.addToButton = null;
    target.deleteButton = null;
    target.bottomButtons = null;

    view2131231455.setOnClickListener(null);
    view2131231455 = null;
    view2131230843.setOnClickListener(null);
    view2131230843 = null;
    view2131231040.setOnClickListener(null);
    view2131231040 = null;
  }
}
