/*
 * Frame layout showing one model and listening for its refreshes; it moves its listener
 * registration whenever the model changes.
 */
package com.valdato.snuppsdroid.data;

import android.content.Context;
import android.widget.FrameLayout;

import com.valdato.snuppsdroid.model.Model;
import com.valdato.snuppsdroid.model.RefreshListener;

public abstract class BottomSheetModelView<E extends Model> extends FrameLayout implements RefreshListener {
  private E model;

  public BottomSheetModelView(Context context) {
    super(context);
  }

  public E getModel() {
    return model;
  }

  protected void setModel(E model) {
    // Setting the same model again does nothing, so the listener is never added twice. A new model
    // that is stale is refreshed at once.
    if (model == this.model) {
      return;
    }

    if (this.model != null) {
      this.model.removeListener(this);
    }

    this.model = model;
    if (model != null) {
      model.addListener(this);
      if (model.isStale()) {
        refreshModel();
      }
    }
  }

  private void refreshModel() {
    model.refresh();
  }
}
