/*
 * Binds BaseItemEditorFragment's title and description fields to the inflated layout and clears
 * them on unbind. The title is bound as optional, so findOptionalViewAsType leaves it null when
 * the layout lacks that id; the description is required and throws if missing.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class BaseItemEditorFragment_ViewBinding implements Unbinder {
  private BaseItemEditorFragment target;

  @UiThread
  public BaseItemEditorFragment_ViewBinding(BaseItemEditorFragment target, View source) {
    this.target = target;

    target.titleView = Utils.findOptionalViewAsType(source, R.id.title, "field 'titleView'", EditText.class);
    target.descriptionView = Utils.findRequiredViewAsType(source, R.id.description, "field 'descriptionView'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BaseItemEditorFragment target = this.target;
    // Calling unbind() twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleView = null;
    target.descriptionView = null;
  }
}
