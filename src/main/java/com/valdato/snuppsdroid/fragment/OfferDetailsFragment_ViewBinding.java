/*
 * Binds the offer details fragment's ten view fields under a root view and gives its four buttons
 * click listeners that call the fragment's handlers; unbind reverses both. Each button is found
 * once as a plain View and cast to Button for the fragment's field. The View is also kept in a
 * private field, so unbind can remove its listener after the fragment's fields are cleared.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class OfferDetailsFragment_ViewBinding implements Unbinder {
  private OfferDetailsFragment target;

  /**
   * These four views are held here rather than read back from the fragment, because unbind nulls
   * the fragment's fields before it removes the listeners.
   */
  private View actionViewProfileView;

  private View actionRejectOfferView;

  private View actionAcceptOfferView;

  private View actionCancelView;

  @UiThread
  public OfferDetailsFragment_ViewBinding(final OfferDetailsFragment target, View source) {
    this.target = target;

    View view;
    target.userAvatar = Utils.findRequiredViewAsType(source, R.id.user_avatar, "field 'userAvatar'", SuperImageView.class);
    target.userDisplayname = Utils.findRequiredViewAsType(source, R.id.user_displayname, "field 'userDisplayname'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.userBio = Utils.findRequiredViewAsType(source, R.id.user_bio, "field 'userBio'", TextView.class);
    // The description names both the field and the click method, so an error for a missing view
    // points to both uses.
    view = Utils.findRequiredView(source, R.id.action_view_profile, "field 'actionViewProfile' and method 'onViewProfile'");
    target.actionViewProfile = Utils.castView(view, R.id.action_view_profile, "field 'actionViewProfile'", Button.class);
    actionViewProfileView = view;
    // DebouncingOnClickListener ignores clicks that arrive before it re-enables itself, so a fast
    // double tap starts one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewProfile();
      }
    });
    target.statusOffer = Utils.findRequiredViewAsType(source, R.id.status_offer, "field 'statusOffer'", TitledImageButton.class);
    target.statusProfile = Utils.findRequiredViewAsType(source, R.id.status_profile, "field 'statusProfile'", TitledImageButton.class);
    view = Utils.findRequiredView(source, R.id.action_reject_offer, "field 'actionRejectOffer' and method 'onRejectOfferClicked'");
    target.actionRejectOffer = Utils.castView(view, R.id.action_reject_offer, "field 'actionRejectOffer'", Button.class);
    actionRejectOfferView = view;
    // This button only opens the confirmation sheet; the save itself runs from the sheet's
    // callback.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRejectOfferClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_accept_offer, "field 'actionAcceptOffer' and method 'onAcceptOfferClicked'");
    target.actionAcceptOffer = Utils.castView(view, R.id.action_accept_offer, "field 'actionAcceptOffer'", Button.class);
    actionAcceptOfferView = view;
    // Accept starts a save straight away, so debouncing limits a quick double tap to one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAcceptOfferClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.action_cancel, "field 'actionCancel' and method 'onCancel'");
    target.actionCancel = Utils.castView(view, R.id.action_cancel, "field 'actionCancel'", Button.class);
    actionCancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancel();
      }
    });
  }

  /**
   * Throws if already cleared; otherwise it nulls the fragment's fields and then removes each
   * listener, so the views stop referencing the fragment through the anonymous classes.
   */
  @Override
  @CallSuper
  public void unbind() {
    OfferDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvatar = null;
    target.userDisplayname = null;
    target.username = null;
    target.userBio = null;
    target.actionViewProfile = null;
    target.statusOffer = null;
    target.statusProfile = null;
    target.actionRejectOffer = null;
    target.actionAcceptOffer = null;
    target.actionCancel = null;

    actionViewProfileView.setOnClickListener(null);
    actionViewProfileView = null;
    actionRejectOfferView.setOnClickListener(null);
    actionRejectOfferView = null;
    actionAcceptOfferView.setOnClickListener(null);
    actionAcceptOfferView = null;
    actionCancelView.setOnClickListener(null);
    actionCancelView = null;
  }
}
