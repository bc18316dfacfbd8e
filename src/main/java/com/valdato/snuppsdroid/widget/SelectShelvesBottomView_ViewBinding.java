/*
 * Connects SelectShelvesBottomView's view fields to views found inside a source view and routes
 * the close button's clicks to onCloseClick. Unbind undoes both. Each lookup is required, so a
 * missing or mistyped view throws an error that names the quoted field.
 */
package com.valdato.snuppsdroid.widget;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class SelectShelvesBottomView_ViewBinding implements Unbinder {
  private SelectShelvesBottomView target;

  /**
   * Holds the close button so unbind can remove its click listener.
   */
  private View view2131230753;

  @UiThread
  public SelectShelvesBottomView_ViewBinding(SelectShelvesBottomView target) {
    this(target, target);
  }

  @UiThread
  public SelectShelvesBottomView_ViewBinding(final SelectShelvesBottomView target, View source) {
    this.target = target;

    View view;
    target.itemImageView = Utils.findRequiredViewAsType(source, R.id.item_image_view, "field 'itemImageView'", SuperImageView.class);
    target.itemTitle = Utils.findRequiredViewAsType(source, R.id.item_title, "field 'itemTitle'", TextView.class);
    target.groupTitle = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'groupTitle'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", BaseRecyclerView.class);
    view = Utils.findRequiredView(source, R.id.action_close, "field 'actionClose' and method 'onCloseClick'");
    target.actionClose = Utils.castView(view, R.id.action_close, "field 'actionClose'", ImageButton.class);
    view2131230753 = view;
    // A debouncing listener drops rapid repeat clicks, so one burst of taps triggers onCloseClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectShelvesBottomView target = this.target;
    // Unbinding is allowed once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.itemImageView = null;
    target.itemTitle = null;
    target.groupTitle = null;
    target.recyclerView = null;
    target.actionClose = null;

    // Removing the listener drops its reference to the target, which the anonymous listener
    // captured.
    view2131230753.setOnClickListener(null);
    view2131230753 = null;
  }
}
