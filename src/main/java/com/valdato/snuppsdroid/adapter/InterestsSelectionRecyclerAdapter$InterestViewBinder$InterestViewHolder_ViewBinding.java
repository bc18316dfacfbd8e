/*
 * Connects an interest row holder's four view fields to the views with matching ids under a source
 * view, and disconnects them later. The constructor fills every field at once, and unbind empties
 * them all. Only one unbind is allowed per binding.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseSquareImageView;

@SuppressWarnings("ALL")
public class InterestsSelectionRecyclerAdapter$InterestViewBinder$InterestViewHolder_ViewBinding implements Unbinder {
  private InterestsSelectionRecyclerAdapter.InterestViewBinder.InterestViewHolder target;

  @UiThread
  public InterestsSelectionRecyclerAdapter$InterestViewBinder$InterestViewHolder_ViewBinding(InterestsSelectionRecyclerAdapter.InterestViewBinder.InterestViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails at once if its id is missing under source or, for the typed calls, if the
    // view has a different class, so a layout change surfaces when the holder is built rather than
    // on first use.
    target.selectionContainer = Utils.findRequiredViewAsType(source, R.id.selection_container, "field 'selectionContainer'", LinearLayout.class);
    target.imageIcon = Utils.findRequiredViewAsType(source, R.id.interest_icon, "field 'imageIcon'", BaseSquareImageView.class);
    target.titleView = Utils.findRequiredViewAsType(source, R.id.item_subtitle, "field 'titleView'", TextView.class);
    // bottomView is looked up untyped, so any View class satisfies it.
    target.bottomView = Utils.findRequiredView(source, R.id.bottom_layout, "field 'bottomView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestsSelectionRecyclerAdapter.InterestViewBinder.InterestViewHolder target = this.target;
    // The target reference doubles as the "still bound" flag, so a second unbind throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so the holder is released even though its fields are
    // then emptied one by one.
    this.target = null;

    target.selectionContainer = null;
    target.imageIcon = null;
    target.titleView = null;
    target.bottomView = null;
  }
}
