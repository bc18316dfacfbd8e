/*
 * Connects the group row holder's six fields to the views inside the row with ids interest_icon,
 * title, subtitle, check_box, container and privacy_indicator, checking each view's type. Unbind
 * nulls them all so the holder drops every view reference, and it may be called only once.
 */
package com.valdato.snuppsdroid.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.BaseImageView;

public class SelectGroupAdapter$GroupViewBinder$GroupViewHolder_ViewBinding implements Unbinder {
  private SelectGroupAdapter.GroupViewBinder.GroupViewHolder target;

  @UiThread
  public SelectGroupAdapter$GroupViewBinder$GroupViewHolder_ViewBinding(SelectGroupAdapter.GroupViewBinder.GroupViewHolder target,
      View source) {
    this.target = target;

    // Each lookup fails if the row layout lacks that id or the view has another type, so the field
    // types here must match both the layout and the holder's declarations.
    target.groupCoverView = Utils.findRequiredViewAsType(source, R.id.interest_icon, "field 'groupCoverView'", BaseImageView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.check_box, "field 'checkBox'", AppCompatCheckBox.class);
    // container is fetched as a plain View with no type check; the adapter only calls setSelected
    // on it.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.privacyIndicator = Utils.findRequiredViewAsType(source, R.id.privacy_indicator, "field 'privacyIndicator'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectGroupAdapter.GroupViewBinder.GroupViewHolder target = this.target;
    // A second unbind throws IllegalStateException rather than silently doing nothing, because the
    // target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.groupCoverView = null;
    target.title = null;
    target.subtitle = null;
    target.checkBox = null;
    target.container = null;
    target.privacyIndicator = null;
  }
}
