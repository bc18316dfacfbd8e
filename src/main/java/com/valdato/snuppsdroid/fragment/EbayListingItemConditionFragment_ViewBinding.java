/*
 * Connects EbayListingItemConditionFragment to its inflated layout. The constructor looks up the
 * condition button, the description field and its layout by id, stores them in the fragment's
 * fields, and routes button clicks to onConditionClick through a debouncing listener. unbind
 * undoes all of this.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.TitleButton;

public class EbayListingItemConditionFragment_ViewBinding implements Unbinder {
  private EbayListingItemConditionFragment target;

  private View conditionButtonView;

  @UiThread
  public EbayListingItemConditionFragment_ViewBinding(final EbayListingItemConditionFragment target,
      View source) {
    this.target = target;

    View view;
    // The description string names the field and method; it appears in the error ButterKnife
    // throws when the id is absent from the layout.
    view = Utils.findRequiredView(source, R.id.condition_button, "field 'conditionButton' and method 'onConditionClick'");
    target.conditionButton = Utils.castView(view, R.id.condition_button, "field 'conditionButton'", TitleButton.class);
    // The view is kept so that unbind can detach its click listener.
    conditionButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onConditionClick(p0);
      }
    });
    target.conditionDescription = Utils.findRequiredViewAsType(source, R.id.condition_description, "field 'conditionDescription'", EditText.class);
    target.conditionDescriptionLayout = Utils.findRequiredViewAsType(source, R.id.condition_description_layout, "field 'conditionDescriptionLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EbayListingItemConditionFragment target = this.target;
    // target is nulled first, so a second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.conditionButton = null;
    target.conditionDescription = null;
    target.conditionDescriptionLayout = null;

    conditionButtonView.setOnClickListener(null);
    conditionButtonView = null;
  }
}
