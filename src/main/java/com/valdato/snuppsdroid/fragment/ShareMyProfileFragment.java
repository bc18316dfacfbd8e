/*
 * Shows the signed-in user's profile card and lets them share it to Facebook, Twitter or
 * Instagram. On view creation it shows a loading dialog, sets the current user as the model and
 * resets the three share buttons, which all get one listener. Each resume requests an invite link,
 * and its text fills the card's message. When a share button becomes checked, the card view is
 * measured at a fixed square size and drawn to a bitmap. That bitmap goes straight to the Facebook
 * share dialog, or is written to a JPEG file whose URI goes to the tweet composer or to an
 * Instagram send intent.
 */
package com.valdato.snuppsdroid.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.Nullable;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.afollestad.materialdialogs.MaterialDialog;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.widget.ShareDialog;
import com.valdato.snuppsdroid.R;
import com.valdato.snuppsdroid.data.RestListener;
import com.valdato.snuppsdroid.data.UpdateRecord;
import com.valdato.snuppsdroid.dialog.ProgressDialogLauncher;
import com.valdato.snuppsdroid.model.AvatarImageObject;
import com.valdato.snuppsdroid.model.User;
import com.valdato.snuppsdroid.ui.SocialShareCheckableButton;
import com.valdato.snuppsdroid.util.FileUtil;
import com.valdato.snuppsdroid.util.LogUtil;
import com.valdato.snuppsdroid.widget.RoundImageView;
import com.twitter.sdk.android.tweetcomposer.TweetComposer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class ShareMyProfileFragment extends BaseModelFragment<User> {

  private Unbinder unbinder;

  /**
   * Picks the branch in onShareSocial; there is one value per share button.
   */
  static enum Type {
    FACEBOOK,
    TWITTER,
    INSTAGRAM;
  }

  /**
   * The card drawn into the shared bitmap by composeBitmap, so what it shows is what gets shared.
   */
  @BindView(R.id.card_shareable_layout)
  View shareableView;
  @BindView(R.id.imageView)
  RoundImageView imageView;

  @BindView(R.id.title_text)
  TextView titleText;
  @BindView(R.id.subtitle_text)
  TextView subtitleText;
  @BindView(R.id.content_text)
  TextView contentText;

  @BindView(R.id.action_share_facebook)
  SocialShareCheckableButton actionShareFacebook;
  @BindView(R.id.action_share_twitter)
  SocialShareCheckableButton actionShareTwitter;
  @BindView(R.id.action_share_instagram)
  SocialShareCheckableButton actionShareInstagram;

  /**
   * Created lazily by getOnSocialCheckedChangeListener, so all three buttons share this one
   * instance.
   */
  private SocialShareCheckableButton.OnSocialCheckedChangeListener onSocialCheckedChangeListener;

  private MaterialDialog dialog;
  /**
   * Starts empty so the card text can be filled before the invite link arrives. It is reset to
   * empty if the response has no usable "inviteURL".
   */
  private String inviteURL = "";

  public ShareMyProfileFragment() {
    super();
  }

  public static ShareMyProfileFragment newInstance() {
    return new ShareMyProfileFragment();
  }

  @Nullable
  @Override
  public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    View rootView = inflater.inflate(R.layout.layout_activity_share_my_profile, container, false);

    // The unbinder is kept so onDestroyView can release the bound views.
    unbinder = ButterKnife.bind(this, rootView);
    return rootView;
  }

  @Override
  public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // The loading dialog is shown here and dismissed by the invite-link callback in onResume or
    // when the view is destroyed, so it stays up until that request answers.
    dialog = ProgressDialogLauncher.getDialogBuilder(getContext(), getString(R.string.title_loading)).build();
    if (dialog != null) {
      dialog.show();
    }
    setModel(User.getMe());
    // Buttons are unchecked before the listener is attached, so this reset cannot start a share.
    actionShareFacebook.setChecked(false);
    actionShareTwitter.setChecked(false);
    actionShareInstagram.setChecked(false);
    actionShareFacebook.setOnSocialCheckedChangeListener(getOnSocialCheckedChangeListener());
    actionShareTwitter.setOnSocialCheckedChangeListener(getOnSocialCheckedChangeListener());
    actionShareInstagram.setOnSocialCheckedChangeListener(getOnSocialCheckedChangeListener());
  }

  @Override
  public void onDestroyView() {
    super.onDestroyView();
    // The dialog is dismissed here because a request callback that arrives while not resumed
    // returns early and never dismisses it.
    ProgressDialogLauncher.dismiss(dialog);
    unbinder.unbind();
  }

  @Override
  public void onResume() {
    super.onResume();

    // This runs on every resume, so the link is requested again after returning from a share app,
    // though the dialog is only shown once.
    getApplication().getRestApiManager().inviteLink(User.getMe().getUserId(), new RestListener() {
      @Override
      public void onSuccess(UpdateRecord record) {
        // A late answer after pausing is dropped so that views that may already be unbound are not
        // touched.
        if (!ShareMyProfileFragment.this.isResumed()) {
          return;
        }
        ProgressDialogLauncher.dismiss(dialog);
        JSONObject json = record.getResponse().getJson();
        try {
          // A missing key or a non-string value throws JSONException; the message is then shown
          // with an empty link.
          inviteURL = json.getString("inviteURL");
        } catch (JSONException e) {
          e.printStackTrace();
          inviteURL = "";
        }
        fillShareContent(inviteURL);
      }

      @Override
      public void onFailure(UpdateRecord record) {
        if (!ShareMyProfileFragment.this.isResumed()) {
          return;
        }
        ProgressDialogLauncher.dismiss(dialog);
        showErrorToast(R.string.error_default_message);
      }
    });
  }

  @OnClick(R.id.action_done)
  public void onDoneClick() {
    getActivity().finish();
  }

  @Override
  protected void refreshModel() {
    super.refreshModel();
    // The profile is refreshed as well, since the card's avatar comes from the profile's avatar
    // id.
    model.getProfile().refresh();
  }

  @Nullable
  @Override
  protected CharSequence getFragmentTitle() {
    return null;
  }

  @Override
  protected void fillView() {
    super.fillView();

    setupProfileCard();
  }

  private SocialShareCheckableButton.OnSocialCheckedChangeListener getOnSocialCheckedChangeListener() {
    if (onSocialCheckedChangeListener == null) {
      onSocialCheckedChangeListener = new SocialShareCheckableButton.OnSocialCheckedChangeListener() {
        @Override
        public void onCheckedChanged(SocialShareCheckableButton button, boolean checked) {
          // The checked argument is ignored and the button's own state is read; unchecking a
          // button does nothing.
          if (!button.isChecked()) {
            return;
          }
          switch (button.getId()) {
            case R.id.action_share_facebook:
              onShareSocial(Type.FACEBOOK);
              break;
            case R.id.action_share_twitter:
              onShareSocial(Type.TWITTER);
              break;
            case R.id.action_share_instagram:
              onShareSocial(Type.INSTAGRAM);
              break;
          }
        }
      };
    }

    return onSocialCheckedChangeListener;
  }

  private void onShareSocial(Type type) {
    // The send intent is used only by the Instagram branch; the other branches return early.
    Uri uri = null;
    Intent share = new Intent(Intent.ACTION_SEND);
    switch (type) {
      // Facebook takes the bitmap directly, with no file written.
      case FACEBOOK:
        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(composeBitmap())
                .build();
        SharePhotoContent content = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();
        ShareDialog shareDialog = new ShareDialog(this);
        shareDialog.show(content, ShareDialog.Mode.AUTOMATIC);
        return;

      case TWITTER:
        // Twitter reuses the same JPEG file as Instagram. If writing fails, the uri is null and
        // the tweet carries text only.
        uri = generateInstaUri(composeBitmap());
        TweetComposer.Builder builder = new TweetComposer.Builder(getContext())
                .text(getString(R.string.share_my_profile_message, inviteURL));
        if (uri != null) {
          builder.image(uri);
        }
        builder.show();
        return;

      case INSTAGRAM:
        PackageManager pm = getActivity().getPackageManager();
        // The launch intent only serves to check that Instagram is installed; if it is not, the
        // button is unchecked again.
        Intent instaIntent = pm.getLaunchIntentForPackage("com.instagram.android");
        if (instaIntent != null) {
          share.setType("image/*");
          share.setPackage("com.instagram.android");
          uri = generateInstaUri(composeBitmap());
          // If writing the image failed, no activity is started.
          if (uri != null) {
            share.putExtra(Intent.EXTRA_STREAM, uri);
            startActivity(share);
          }
        } else {
          actionShareInstagram.setChecked(false);
        }
        break;
    }

  }

  /**
   * Writes the bitmap as a JPEG at quality 85 to one fixed file in the app's external files
   * directory, replacing it on each call. It returns that file's URI from FileUtil, or null for a
   * null bitmap or any exception.
   */
  private Uri generateInstaUri(Bitmap bitmap) {
    if (bitmap == null) {
      return null;
    }
    FileOutputStream out = null;
    try {
      File imageFile = new File(getContext().getExternalFilesDir(null), "generatedInstaImage.jpg");
      out = new FileOutputStream(imageFile);
      if (bitmap == null) {
        return null;
      }
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, out);

      return FileUtil.getFileUri(getContext(), imageFile);
    } catch (Exception e) {
      LogUtil.error(e.getMessage());
    } finally {
      // Runs before the value from the try block reaches the caller, so the file is flushed and
      // closed before its URI is used.
      try {
        if (out != null) {
          out.flush();
          out.close();
        }
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private void setupProfileCard() {
    // Fills the card from the model: the display name, "@" plus the user name, and the avatar.
    titleText.setText(getModel().getDisplayName());
    subtitleText.setText("@" + getModel().getUser().getUserName());
    imageView.setModel(AvatarImageObject.get(getModel().getUserId(), getModel().getProfile().getAvatarId()));
    // inviteURL may still be empty here; the success callback fills the text again once the link
    // arrives.
    fillShareContent(inviteURL);
  }

  private void fillShareContent(final String url) {
    contentText.setText(getString(R.string.share_my_profile_message, url));
  }

  /**
   * Width and height come from the same dimension with EXACTLY specs. If it resolves to 600px, the
   * card is laid out at 600 by 600 at the origin and copied into a 600 by 600 bitmap.
   */
  private Bitmap composeBitmap() {

    final int cardWidth = getResources().getDimensionPixelSize(R.dimen.dimension_share_my_profile_card);
    final int cardHeight = getResources().getDimensionPixelSize(R.dimen.dimension_share_my_profile_card);

    shareableView.setDrawingCacheEnabled(true);
    shareableView.measure(
            View.MeasureSpec.makeMeasureSpec(cardWidth, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(cardHeight, View.MeasureSpec.EXACTLY));
    shareableView.layout(0, 0, shareableView.getMeasuredWidth(), shareableView.getMeasuredHeight());
    shareableView.buildDrawingCache(true);
    // A copy is taken because the drawing cache is dropped when caching is disabled on the next
    // line.
    Bitmap bitmap = Bitmap.createBitmap(shareableView.getDrawingCache());
    shareableView.setDrawingCacheEnabled(false);

    return bitmap;
  }
}
