/*
 * Binds the share fragment's view fields from its inflated root and wires the done button to
 * onDoneClick, and unbind undoes both. The constructor looks up each required view by id and casts
 * it to the field's type. The description string names the field or method in the error raised
 * when a view is missing. The done button uses ButterKnife's DebouncingOnClickListener, which
 * drops rapid repeat clicks.
 */
package com.valdato.snuppsdroid.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.ui.SocialShareCheckableButton;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class ShareMyProfileFragment_ViewBinding implements Unbinder {
  private ShareMyProfileFragment target;

  /**
   * Kept so unbind can remove the click listener it was given.
   */
  private View actionDoneView;

  @UiThread
  public ShareMyProfileFragment_ViewBinding(final ShareMyProfileFragment target, View source) {
    this.target = target;

    target.imageView = Utils.findRequiredViewAsType(source, R.id.imageView, "field 'imageView'", RoundImageView.class);
    target.titleText = Utils.findRequiredViewAsType(source, R.id.title_text, "field 'titleText'", TextView.class);
    target.subtitleText = Utils.findRequiredViewAsType(source, R.id.subtitle_text, "field 'subtitleText'", TextView.class);
    target.contentText = Utils.findRequiredViewAsType(source, R.id.content_text, "field 'contentText'", TextView.class);
    target.actionShareFacebook = Utils.findRequiredViewAsType(source, R.id.action_share_facebook, "field 'actionShareFacebook'", SocialShareCheckableButton.class);
    target.actionShareTwitter = Utils.findRequiredViewAsType(source, R.id.action_share_twitter, "field 'actionShareTwitter'", SocialShareCheckableButton.class);
    target.actionShareInstagram = Utils.findRequiredViewAsType(source, R.id.action_share_instagram, "field 'actionShareInstagram'", SocialShareCheckableButton.class);
    // shareableView is a plain View field, so no type cast is needed.
    target.shareableView = Utils.findRequiredView(source, R.id.card_shareable_layout, "field 'shareableView'");
    actionDoneView = Utils.findRequiredView(source, R.id.action_done, "method 'onDoneClick'");
    actionDoneView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onDoneClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ShareMyProfileFragment target = this.target;
    // Unbinding is one-shot: target is cleared first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageView = null;
    target.titleText = null;
    target.subtitleText = null;
    target.contentText = null;
    target.actionShareFacebook = null;
    target.actionShareTwitter = null;
    target.actionShareInstagram = null;
    target.shareableView = null;

    // Removing the listener drops the reference to target held by the anonymous click listener.
    actionDoneView.setOnClickListener(null);
    actionDoneView = null;
  }
}
