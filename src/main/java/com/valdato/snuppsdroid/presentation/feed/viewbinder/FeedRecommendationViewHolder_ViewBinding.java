/*
 * Connects a FeedRecommendationViewHolder to the views of its row. The constructor finds the
 * subheader text, the nested RecyclerView and the view-all button by id in the source view and
 * stores them in the holder's fields. unbind() sets those fields back to null.
 * Utils.findRequiredViewAsType throws when an id is absent.
 */
package com.valdato.snuppsdroid.presentation.feed.viewbinder;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;

public class FeedRecommendationViewHolder_ViewBinding implements Unbinder {
  private FeedRecommendationViewHolder target;

  @UiThread
  public FeedRecommendationViewHolder_ViewBinding(FeedRecommendationViewHolder target, View source) {
    this.target = target;

    target.subHeaderName = Utils.findRequiredViewAsType(source, R.id.subheader_name, "field 'subHeaderName'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.viewAll = Utils.findRequiredViewAsType(source, R.id.action_viewall, "field 'viewAll'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedRecommendationViewHolder target = this.target;
    // The first unbind() clears target, so a second call on the same binding throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.subHeaderName = null;
    target.recyclerView = null;
    target.viewAll = null;
  }
}
