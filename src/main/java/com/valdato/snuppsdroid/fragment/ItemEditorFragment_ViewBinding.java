/*
 * Generated ButterKnife binding that wires ItemEditorFragment's view fields and handlers to views
 * found by id in the inflated layout. The constructor first lets the base binding set up its own
 * views. It then looks up each required view, stores it on the target, and keeps a reference to
 * every view that gets a listener. unbind reverses this: it clears the target's fields, detaches
 * each listener, and then lets the base class release its bindings. A binding can be unbound only
 * once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.ItemOptionalsView;
import com.valdato.snuppsdroid.widget.Nagger;
import com.valdato.snuppsdroid.widget.SquareImageView;
import com.valdato.snuppsdroid.widget.TitleButton;

public class ItemEditorFragment_ViewBinding extends BaseItemEditorFragment_ViewBinding {
  private ItemEditorFragment target;

  /**
   * Views that carry a listener are held here so unbind can detach them; the delete view has no
   * target field, so this is its only reference.
   */
  private View shelvesButtonView;
  private View expandDetailButtonView;
  private View ratingButtonView;
  private View cropCoverButtonView;
  private View groupButtonView;
  private View twitterButtonView;
  private View facebookButtonView;
  private View acceptOfferSwitchButtonView;
  private View deleteButtonView;

  @UiThread
  public ItemEditorFragment_ViewBinding(final ItemEditorFragment target, View source) {
    // Base bindings are created before this class's own views are bound, and released after them
    // in unbind.
    super(target, source);

    this.target = target;

    View view;
    // Lookups throw IllegalStateException when the id is missing from the layout or the view has
    // another type, and the quoted text goes into the message.
    target.optionalsView = Utils.findRequiredViewAsType(source, R.id.optionals, "field 'optionalsView'", ItemOptionalsView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.image, "field 'imageView'", SquareImageView.class);
    view = Utils.findRequiredView(source, R.id.shelves, "field 'shelvesButton' and method 'onSelectShelvesClick'");
    target.shelvesButton = Utils.castView(view, R.id.shelves, "field 'shelvesButton'", TitleButton.class);
    shelvesButtonView = view;
    // DebouncingOnClickListener ignores clicks that arrive before its re-enable step runs on the
    // main thread, so a fast double tap triggers the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSelectShelvesClick(p0);
      }
    });
    target.ratingButtonFrame = Utils.findRequiredView(source, R.id.rating_button_frame, "field 'ratingButtonFrame'");
    view = Utils.findRequiredView(source, R.id.expand_details, "field 'expandDetailButton' and method 'onExpandDetailsClick'");
    target.expandDetailButton = Utils.castView(view, R.id.expand_details, "field 'expandDetailButton'", CheckedTextView.class);
    expandDetailButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpandDetailsClick();
      }
    });
    target.expandDetailsContainer = Utils.findRequiredViewAsType(source, R.id.expand_details_container, "field 'expandDetailsContainer'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.rating_button, "field 'ratingButton' and method 'onRatingClick'");
    // The rating button is stored as a plain View, so no cast is needed.
    target.ratingButton = view;
    ratingButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onRatingClick();
      }
    });
    target.ratingText = Utils.findRequiredViewAsType(source, R.id.rating_text, "field 'ratingText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.crop_cover_button, "field 'cropCoverButton' and method 'onCropCover'");
    target.cropCoverButton = Utils.castView(view, R.id.crop_cover_button, "field 'cropCoverButton'", ToggleButton.class);
    cropCoverButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCropCover();
      }
    });
    view = Utils.findRequiredView(source, R.id.group, "field 'groupButton' and method 'onGroupClick'");
    target.groupButton = Utils.castView(view, R.id.group, "field 'groupButton'", ToggleButton.class);
    groupButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // castParam converts the clicked view to ToggleButton for the handler and fails with a
        // descriptive message if the view is another type.
        target.onGroupClick(Utils.castParam(p0, "doClick", 0, "onGroupClick", 0, ToggleButton.class));
      }
    });
    // Twitter, Facebook and the accept-offer switch use check-change listeners instead of click
    // listeners, so their handlers run on every change of checked state, including changes made
    // from code.
    view = Utils.findRequiredView(source, R.id.twitter, "field 'twitterButton' and method 'onTwitterClick'");
    target.twitterButton = Utils.castView(view, R.id.twitter, "field 'twitterButton'", ToggleButton.class);
    twitterButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onTwitterClick(Utils.castParam(p0, "onCheckedChanged", 0, "onTwitterClick", 0, ToggleButton.class));
      }
    });
    view = Utils.findRequiredView(source, R.id.facebook, "field 'facebookButton' and method 'onFacebookClick'");
    target.facebookButton = Utils.castView(view, R.id.facebook, "field 'facebookButton'", ToggleButton.class);
    facebookButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onFacebookClick(Utils.castParam(p0, "onCheckedChanged", 0, "onFacebookClick", 0, ToggleButton.class));
      }
    });
    target.acceptOfferNagger = Utils.findRequiredViewAsType(source, R.id.acceptOfferNagger, "field 'acceptOfferNagger'", Nagger.class);
    view = Utils.findRequiredView(source, R.id.acceptOfferSwitch, "field 'acceptOfferSwitch' and method 'onAcceptOfferSwitchChanged'");
    target.acceptOfferSwitch = Utils.castView(view, R.id.acceptOfferSwitch, "field 'acceptOfferSwitch'", SwitchCompat.class);
    acceptOfferSwitchButtonView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is forwarded, not the button.
        target.onAcceptOfferSwitchChanged(p1);
      }
    });
    target.acceptOfferSwitchRow = Utils.findRequiredViewAsType(source, R.id.acceptOfferSwitchRow, "field 'acceptOfferSwitchRow'", ViewGroup.class);
    // Bound only for its click handler; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.delete, "method 'onItemDeleteClick'");
    deleteButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onItemDeleteClick(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ItemEditorFragment target = this.target;
    // target is nulled on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields leaves the fragment holding no references to the bound views.
    target.optionalsView = null;
    target.imageView = null;
    target.shelvesButton = null;
    target.ratingButtonFrame = null;
    target.expandDetailButton = null;
    target.expandDetailsContainer = null;
    target.ratingButton = null;
    target.ratingText = null;
    target.cropCoverButton = null;
    target.groupButton = null;
    target.twitterButton = null;
    target.facebookButton = null;
    target.acceptOfferNagger = null;
    target.acceptOfferSwitch = null;
    target.acceptOfferSwitchRow = null;

    // Each listener is removed through the same setter that attached it, which is why the compound
    // buttons use setOnCheckedChangeListener.
    shelvesButtonView.setOnClickListener(null);
    shelvesButtonView = null;
    expandDetailButtonView.setOnClickListener(null);
    expandDetailButtonView = null;
    ratingButtonView.setOnClickListener(null);
    ratingButtonView = null;
    cropCoverButtonView.setOnClickListener(null);
    cropCoverButtonView = null;
    groupButtonView.setOnClickListener(null);
    groupButtonView = null;
    ((CompoundButton) twitterButtonView).setOnCheckedChangeListener(null);
    twitterButtonView = null;
    ((CompoundButton) facebookButtonView).setOnCheckedChangeListener(null);
    facebookButtonView = null;
    ((CompoundButton) acceptOfferSwitchButtonView).setOnCheckedChangeListener(null);
    acceptOfferSwitchButtonView = null;
    deleteButtonView.setOnClickListener(null);
    deleteButtonView = null;

    // Base bindings are released last, in reverse of the constructor order.
    super.unbind();
  }
}
