/*
 * Connects a PostSignUpAvatarFragment to the views under a source view. The constructor looks up
 * each required view by id and assigns the typed ones to the fragment's fields. It also attaches
 * debounced click listeners that call the fragment's handler methods, and it keeps every clicked
 * view here so the listener can be removed later. unbind must come after the constructor and only
 * once: it nulls the fragment's view fields and detaches every listener, and a second call throws
 * IllegalStateException.
 */
package com.valdato.snuppsdroid.gatekeeper;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.widget.RoundImageView;

public class PostSignUpAvatarFragment_ViewBinding implements Unbinder {
  /**
   * The fragment that receives the views and clicks. It is nulled by unbind, which is how a
   * repeated unbind is detected.
   */
  private PostSignUpAvatarFragment target;

  /**
   * Kept only so unbind can detach its listener. Both this view and chooseFromLibraryClickView
   * route taps to chooseFromLibrary.
   */
  private View avatarClickView;
  private View getStartedClickView;
  private View skipClickView;
  private View importFromFacebookClickView;
  private View importFromTwitterClickView;
  private View chooseFromLibraryClickView;
  private View takeAPictureClickView;

  @UiThread
  public PostSignUpAvatarFragment_ViewBinding(final PostSignUpAvatarFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails when the id is absent from source, and the description string names
    // the field and method in that error.
    view = Utils.findRequiredView(source, R.id.avatar, "field 'avatar' and method 'chooseFromLibrary'");
    target.avatar = Utils.castView(view, R.id.avatar, "field 'avatar'", RoundImageView.class);
    avatarClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFromLibrary();
      }
    });
    view = Utils.findRequiredView(source, R.id.get_started_button, "field 'getStartedButton' and method 'getStarted'");
    target.getStartedButton = Utils.castView(view, R.id.get_started_button, "field 'getStartedButton'", Button.class);
    getStartedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.getStarted();
      }
    });
    view = Utils.findRequiredView(source, R.id.skip_button, "field 'skipButton' and method 'skip'");
    target.skipButton = Utils.castView(view, R.id.skip_button, "field 'skipButton'", Button.class);
    skipClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.skip();
      }
    });
    // These text views get no listener, so no view reference is kept for them here.
    target.fullNameText = Utils.findRequiredViewAsType(source, R.id.full_name_text, "field 'fullNameText'", TextView.class);
    target.userNameText = Utils.findRequiredViewAsType(source, R.id.username_text, "field 'userNameText'", TextView.class);
    // This and the views below are bound for clicks only, so the fragment gets no field for them.
    view = Utils.findRequiredView(source, R.id.import_from_facebook, "method 'importFromFacebook'");
    importFromFacebookClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importFromFacebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.import_from_twitter, "method 'importFromTwitter'");
    importFromTwitterClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.importFromTwitter();
      }
    });
    view = Utils.findRequiredView(source, R.id.choose_from_library, "method 'chooseFromLibrary'");
    chooseFromLibraryClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.chooseFromLibrary();
      }
    });
    view = Utils.findRequiredView(source, R.id.take_a_picture, "method 'takeAPicture'");
    takeAPictureClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.takeAPicture();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PostSignUpAvatarFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.avatar = null;
    target.getStartedButton = null;
    target.skipButton = null;
    target.fullNameText = null;
    target.userNameText = null;

    // Each listener is an anonymous class holding target, so removing it stops the views from
    // keeping the fragment reachable.
    avatarClickView.setOnClickListener(null);
    avatarClickView = null;
    getStartedClickView.setOnClickListener(null);
    getStartedClickView = null;
    skipClickView.setOnClickListener(null);
    skipClickView = null;
    importFromFacebookClickView.setOnClickListener(null);
    importFromFacebookClickView = null;
    importFromTwitterClickView.setOnClickListener(null);
    importFromTwitterClickView = null;
    chooseFromLibraryClickView.setOnClickListener(null);
    chooseFromLibraryClickView = null;
    takeAPictureClickView.setOnClickListener(null);
    takeAPictureClickView = null;
  }
}
