/*
 * Finds the private-details edit views under a root view, stores them in the fragment's fields and
 * sends their clicks to the fragment's handlers. unbind undoes both. The country label and its box
 * both call onCountryClick, the gender text and box call onGenderClick, and the birthday text and
 * box call onBirthdayClick. The postcode title, text and box only get fields, with no listener.
 * The constructor runs on the UI thread. unbind may run only once after it, because a second call
 * finds the target already null and throws.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class EditProfilePrivateDetailsFragment_ViewBinding implements Unbinder {
  /**
   * Holds the bound fragment until unbind. unbind sets it to null, and that null is how a repeated
   * unbind is detected.
   */
  private EditProfilePrivateDetailsFragment target;

  /**
   * Each clickable view is also kept here, so unbind can remove its listener. The target's own
   * field for that view is nulled first.
   */
  private View view7f08011f;

  private View view7f08016d;

  private View view7f0801db;

  private View view7f08016e;

  private View view7f08016c;

  private View view7f08016b;

  @UiThread
  public EditProfilePrivateDetailsFragment_ViewBinding(EditProfilePrivateDetailsFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method, and it goes into the exception thrown
    // when no view has this id.
    view = Utils.findRequiredView(source, R.id.country_name, "field 'countryName' and method 'onCountryClick'");
    // castView throws if the found view is not a TextView, so a layout type change fails at bind
    // time rather than at first use.
    target.countryName = Utils.castView(view, R.id.country_name, "field 'countryName'", TextView.class);
    view7f08011f = view;
    // The debouncing listener drops a repeat click that arrives before its posted re-enable runs.
    // This keeps a quick double tap from calling the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    // The enclosing box sends to the same handler as the label, so a tap on either one calls
    // onCountryClick.
    view = Utils.findRequiredView(source, R.id.edit_country_box, "field 'editCountryBox' and method 'onCountryClick'");
    target.editCountryBox = Utils.castView(view, R.id.edit_country_box, "field 'editCountryBox'", LinearLayout.class);
    view7f08016d = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCountryClick();
      }
    });
    // findRequiredViewAsType does the lookup and the cast in one call. It is used for views that
    // need a field but no listener.
    target.postCodeTitle = Utils.findRequiredViewAsType(source, R.id.post_code_title, "field 'postCodeTitle'", TextView.class);
    target.postCodeText = Utils.findRequiredViewAsType(source, R.id.post_code_text, "field 'postCodeText'", EditText.class);
    target.editPostcodeBox = Utils.findRequiredViewAsType(source, R.id.edit_postcode_box, "field 'editPostcodeBox'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.gender_text, "field 'genderText' and method 'onGenderClick'");
    target.genderText = Utils.castView(view, R.id.gender_text, "field 'genderText'", TextView.class);
    view7f0801db = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_gender_box, "field 'editGenderBox' and method 'onGenderClick'");
    target.editGenderBox = Utils.castView(view, R.id.edit_gender_box, "field 'editGenderBox'", LinearLayout.class);
    view7f08016e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onGenderClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birthday_text, "field 'editBirthdayText' and method 'onBirthdayClick'");
    target.editBirthdayText = Utils.castView(view, R.id.edit_birthday_text, "field 'editBirthdayText'", TextView.class);
    view7f08016c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.edit_birthday_box, "field 'editBirthdayBox' and method 'onBirthdayClick'");
    target.editBirthdayBox = Utils.castView(view, R.id.edit_birthday_box, "field 'editBirthdayBox'", LinearLayout.class);
    view7f08016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBirthdayClick();
      }
    });
  }

  /**
   * Must be called at most once. The second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    EditProfilePrivateDetailsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first makes any later unbind call fail at the null check above.
    this.target = null;

    // Drops the fragment's references to the views, so they are no longer used once the view
    // hierarchy is gone.
    target.countryName = null;
    target.editCountryBox = null;
    target.postCodeTitle = null;
    target.postCodeText = null;
    target.editPostcodeBox = null;
    target.genderText = null;
    target.editGenderBox = null;
    target.editBirthdayText = null;
    target.editBirthdayBox = null;

    // Each anonymous listener captured the target. Removing the listeners lets the views stop
    // referencing the fragment.
    view7f08011f.setOnClickListener(null);
    view7f08011f = null;
    view7f08016d.setOnClickListener(null);
    view7f08016d = null;
    view7f0801db.setOnClickListener(null);
    view7f0801db = null;
    view7f08016e.setOnClickListener(null);
    view7f08016e = null;
    view7f08016c.setOnClickListener(null);
    view7f08016c = null;
    view7f08016b.setOnClickListener(null);
    view7f08016b = null;
  }
}
