/*
 * Binds the walkthrough page fragment's views from its inflated layout into the fragment's fields,
 * and clears them again on unbind. The four scroll views and the image use optional lookups, so a
 * layout without those ids leaves the fields null. The message text view is required, and binding
 * fails if it is absent. After unbind the fragment holds no view references, and unbind may run
 * only once.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.AutoPanScrollView;

public class WalkthroughPageFragment_ViewBinding implements Unbinder {
  private WalkthroughPageFragment target;

  @UiThread
  public WalkthroughPageFragment_ViewBinding(WalkthroughPageFragment target, View source) {
    this.target = target;

    // These optional lookups assign null instead of failing when the layout variant has no such
    // id, so fragment code must null-check these fields.
    target.walkthroughScrollLeft = Utils.findOptionalViewAsType(source, R.id.walkthrough_scroll_left, "field 'walkthroughScrollLeft'", AutoPanScrollView.class);
    target.walkthroughScrollMiddle = Utils.findOptionalViewAsType(source, R.id.walkthrough_scroll_middle, "field 'walkthroughScrollMiddle'", AutoPanScrollView.class);
    target.walkthroughScrollRight = Utils.findOptionalViewAsType(source, R.id.walkthrough_scroll_right, "field 'walkthroughScrollRight'", AutoPanScrollView.class);
    target.walkthroughScroll = Utils.findOptionalViewAsType(source, R.id.walkthrough_scroll, "field 'walkthroughScroll'", AutoPanScrollView.class);
    target.walkthroughImage = Utils.findOptionalViewAsType(source, R.id.walkthrough_image, "field 'walkthroughImage'", ImageView.class);
    // This is a required lookup, so a layout without the message view fails here at bind time
    // rather than later on use.
    target.messageView = Utils.findRequiredViewAsType(source, R.id.walkthrough_message, "field 'messageView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalkthroughPageFragment target = this.target;
    // A second call throws instead of doing nothing, so each binding is unbound exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.walkthroughScrollLeft = null;
    target.walkthroughScrollMiddle = null;
    target.walkthroughScrollRight = null;
    target.walkthroughScroll = null;
    target.walkthroughImage = null;
    target.messageView = null;
  }
}
