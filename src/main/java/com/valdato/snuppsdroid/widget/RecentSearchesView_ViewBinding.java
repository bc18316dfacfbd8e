package com.valdato.snuppsdroid.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class RecentSearchesView_ViewBinding implements Unbinder {
  private RecentSearchesView target;

  @UiThread
  public RecentSearchesView_ViewBinding(RecentSearchesView target) {
    this(target, target);
  }

  @UiThread
  public RecentSearchesView_ViewBinding(RecentSearchesView target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecentSearchesView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
