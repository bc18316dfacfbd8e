/*
 * Connects a ThreadFragment to its inflated layout. The constructor looks up each required view,
 * stores it in the fragment's fields, and routes clicks and text changes to the fragment's handler
 * methods. Views that carry listeners are also kept in this object's own fields, so unbind can
 * detach exactly those listeners later. The constructor runs on the UI thread once the layout
 * exists. unbind may be called only once; a second call throws because target is already null.
 */
package com.valdato.snuppsdroid.presentation.threads;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.MultiAutoCompleteTextView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.TitledImageButton;
import com.valdato.snuppsdroid.widget.SuperImageView;

public class ThreadFragment_ViewBinding implements Unbinder {
  private ThreadFragment target;

  private View view7f0804cd;

  private View view7f08040f;

  private View view7f080288;

  /**
   * Kept so that unbind can pass the same watcher instance to removeTextChangedListener, which
   * needs the exact object that was added.
   */
  private TextWatcher view7f080288TextWatcher;

  private View view7f0803d9;

  private View view7f0804cb;

  @UiThread
  public ThreadFragment_ViewBinding(final ThreadFragment target, View source) {
    this.target = target;

    View view;
    // The findRequired calls throw an exception naming the quoted field when the id is absent, so
    // the layout must contain every view looked up below.
    target.toolbarTitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitleTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_item_image, "field 'toolbarItemImageView'");
    target.toolbarItemImageView = Utils.castView(view, R.id.toolbar_item_image, "field 'toolbarItemImageView'", SuperImageView.class);
    view7f0804cd = view;
    // DebouncingOnClickListener filters rapid repeated clicks and calls doClick only for the
    // accepted one, which forwards the view to the fragment.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarItemImageClicked(p0);
      }
    });
    target.toolbarSubtitleTextView = Utils.findRequiredViewAsType(source, R.id.toolbar_subtitle, "field 'toolbarSubtitleTextView'", TextView.class);
    target.appBarLayout = Utils.findRequiredViewAsType(source, R.id.appbar_layout, "field 'appBarLayout'", AppBarLayout.class);
    target.toolbarScrim = Utils.findRequiredView(source, R.id.toolbar_scrim, "field 'toolbarScrim'");
    // The shop button's click is routed to onMarkAsSoldClicked, not to a handler named after the
    // button.
    view = Utils.findRequiredView(source, R.id.shop_button, "field 'shopButton' and method 'onMarkAsSoldClicked'");
    target.shopButton = Utils.castView(view, R.id.shop_button, "field 'shopButton'", TitledImageButton.class);
    view7f08040f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMarkAsSoldClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.leave_comment_text, "field 'inputMessageView' and method 'onMessageContentChanged'");
    target.inputMessageView = Utils.castView(view, R.id.leave_comment_text, "field 'inputMessageView'", MultiAutoCompleteTextView.class);
    view7f080288 = view;
    // Only onTextChanged is forwarded, with the text, start, replaced length and new length; the
    // before and after callbacks are empty, so the fragment sees nothing from them.
    view7f080288TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        target.onMessageContentChanged(p0, p1, p2, p3);
      }

      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f080288TextWatcher);
    view = Utils.findRequiredView(source, R.id.send_button, "field 'sendButton' and method 'onSendButtonClicked'");
    target.sendButton = Utils.castView(view, R.id.send_button, "field 'sendButton'", TitledImageButton.class);
    view7f0803d9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendButtonClicked(p0);
      }
    });
    target.messageInputRootView = Utils.findRequiredViewAsType(source, R.id.root_view, "field 'messageInputRootView'", ConstraintLayout.class);
    // This view is bound only for its click: the fragment gets no field for it, so unbind just
    // clears its listener.
    view = Utils.findRequiredView(source, R.id.toolbar_action_button, "method 'onToolbarActionButtonClicked'");
    view7f0804cb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onToolbarActionButtonClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ThreadFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before anything else makes a repeated unbind stop at the check above instead
    // of touching views that were already nulled.
    this.target = null;

    target.toolbarTitleTextView = null;
    target.toolbarItemImageView = null;
    target.toolbarSubtitleTextView = null;
    target.appBarLayout = null;
    target.toolbarScrim = null;
    target.shopButton = null;
    target.inputMessageView = null;
    target.sendButton = null;
    target.messageInputRootView = null;

    // Each anonymous listener holds the fragment through target. Detaching them stops these views
    // from keeping the fragment reachable.
    view7f0804cd.setOnClickListener(null);
    view7f0804cd = null;
    view7f08040f.setOnClickListener(null);
    view7f08040f = null;
    ((TextView) view7f080288).removeTextChangedListener(view7f080288TextWatcher);
    view7f080288TextWatcher = null;
    view7f080288 = null;
    view7f0803d9.setOnClickListener(null);
    view7f0803d9 = null;
    view7f0804cb.setOnClickListener(null);
    view7f0804cb = null;
  }
}
